/*
 * Wraps one inflated bottom-sheet layout and exposes its ConstraintLayout root plus eleven
 * ImageViews and ten LinearLayouts as final fields, so callers reach each child without searching
 * by id again. Both inflate overloads build the tree from R.layout.layout_bottom_sheet_position
 * and hand the root to bind. bind looks up every child by id and checks that each one exists; only
 * then does it run the private constructor. Because bind is the only route to an instance, every
 * field of a binding a caller holds is filled, and a layout that lacks one of the ids fails at
 * bind time rather than at first use.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutBottomSheetPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not a descendant: bind casts rootView instead of searching for it,
   * so this field and rootView hold the same view.
   */
  @NonNull
  public final ConstraintLayout bottomSheetConstraintLayoutRoot;

  /**
   * Each ImageView and LinearLayout field below is a descendant that bind found under the id of
   * the same name; none can be null once the object exists.
   */
  @NonNull
  public final ImageView bottomSheetImageViewBack;

  @NonNull
  public final ImageView bottomSheetImageViewBackward;

  @NonNull
  public final ImageView bottomSheetImageViewBottom;

  @NonNull
  public final ImageView bottomSheetImageViewCenter;

  @NonNull
  public final ImageView bottomSheetImageViewClose;

  @NonNull
  public final ImageView bottomSheetImageViewForward;

  @NonNull
  public final ImageView bottomSheetImageViewFront;

  @NonNull
  public final ImageView bottomSheetImageViewLeft;

  @NonNull
  public final ImageView bottomSheetImageViewMiddle;

  @NonNull
  public final ImageView bottomSheetImageViewRight;

  @NonNull
  public final ImageView bottomSheetImageViewTop;

  @NonNull
  public final LinearLayout bottomSheetLinearLayoutBack;

  @NonNull
  public final LinearLayout bottomSheetLinearLayoutBackward;

  @NonNull
  public final LinearLayout bottomSheetLinearLayoutBottom;

  @NonNull
  public final LinearLayout bottomSheetLinearLayoutCenter;

  @NonNull
  public final LinearLayout bottomSheetLinearLayoutForward;

  @NonNull
  public final LinearLayout bottomSheetLinearLayoutFront;

  @NonNull
  public final LinearLayout bottomSheetLinearLayoutLeft;

  @NonNull
  public final LinearLayout bottomSheetLinearLayoutMiddle;

  @NonNull
  public final LinearLayout bottomSheetLinearLayoutRight;

  @NonNull
  public final LinearLayout bottomSheetLinearLayoutTop;

  /**
   * Private, so bind is the only caller; it stores references that bind has already checked for
   * null and does no lookups of its own.
   */
  private LayoutBottomSheetPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetConstraintLayoutRoot,
      @NonNull ImageView bottomSheetImageViewBack, @NonNull ImageView bottomSheetImageViewBackward,
      @NonNull ImageView bottomSheetImageViewBottom,
      @NonNull ImageView bottomSheetImageViewCenter,
      @NonNull ImageView bottomSheetImageViewClose,
      @NonNull ImageView bottomSheetImageViewForward,
      @NonNull ImageView bottomSheetImageViewFront, @NonNull ImageView bottomSheetImageViewLeft,
      @NonNull ImageView bottomSheetImageViewMiddle, @NonNull ImageView bottomSheetImageViewRight,
      @NonNull ImageView bottomSheetImageViewTop,
      @NonNull LinearLayout bottomSheetLinearLayoutBack,
      @NonNull LinearLayout bottomSheetLinearLayoutBackward,
      @NonNull LinearLayout bottomSheetLinearLayoutBottom,
      @NonNull LinearLayout bottomSheetLinearLayoutCenter,
      @NonNull LinearLayout bottomSheetLinearLayoutForward,
      @NonNull LinearLayout bottomSheetLinearLayoutFront,
      @NonNull LinearLayout bottomSheetLinearLayoutLeft,
      @NonNull LinearLayout bottomSheetLinearLayoutMiddle,
      @NonNull LinearLayout bottomSheetLinearLayoutRight,
      @NonNull LinearLayout bottomSheetLinearLayoutTop) {
    this.rootView = rootView;
    this.bottomSheetConstraintLayoutRoot = bottomSheetConstraintLayoutRoot;
    this.bottomSheetImageViewBack = bottomSheetImageViewBack;
    this.bottomSheetImageViewBackward = bottomSheetImageViewBackward;
    this.bottomSheetImageViewBottom = bottomSheetImageViewBottom;
    this.bottomSheetImageViewCenter = bottomSheetImageViewCenter;
    this.bottomSheetImageViewClose = bottomSheetImageViewClose;
    this.bottomSheetImageViewForward = bottomSheetImageViewForward;
    this.bottomSheetImageViewFront = bottomSheetImageViewFront;
    this.bottomSheetImageViewLeft = bottomSheetImageViewLeft;
    this.bottomSheetImageViewMiddle = bottomSheetImageViewMiddle;
    this.bottomSheetImageViewRight = bottomSheetImageViewRight;
    this.bottomSheetImageViewTop = bottomSheetImageViewTop;
    this.bottomSheetLinearLayoutBack = bottomSheetLinearLayoutBack;
    this.bottomSheetLinearLayoutBackward = bottomSheetLinearLayoutBackward;
    this.bottomSheetLinearLayoutBottom = bottomSheetLinearLayoutBottom;
    this.bottomSheetLinearLayoutCenter = bottomSheetLinearLayoutCenter;
    this.bottomSheetLinearLayoutForward = bottomSheetLinearLayoutForward;
    this.bottomSheetLinearLayoutFront = bottomSheetLinearLayoutFront;
    this.bottomSheetLinearLayoutLeft = bottomSheetLinearLayoutLeft;
    this.bottomSheetLinearLayoutMiddle = bottomSheetLinearLayoutMiddle;
    this.bottomSheetLinearLayoutRight = bottomSheetLinearLayoutRight;
    this.bottomSheetLinearLayoutTop = bottomSheetLinearLayoutTop;
  }

  /**
   * Returns the outermost view of the layout, the one a caller places on screen; it is the same
   * ConstraintLayout held in bottomSheetConstraintLayoutRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so the root's own layout attributes are not turned into layout
   * params until the view is added somewhere.
   */
  @NonNull
  public static LayoutBottomSheetPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. This way a non-null parent only supplies layout params,
    // and root stays the inflated layout rather than the parent, which bind needs. The addView
    // below then does the attaching.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_position, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent this call throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child id is missing, the layout is already in the
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a ConstraintLayout with every listed id among its
   * descendants; inflate calls this, and a caller holding an already built tree can call it
   * directly.
   */
  @NonNull
  public static LayoutBottomSheetPositionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below while id
    // still holds the id that failed; reaching the return means all twenty-one lookups succeeded.
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout fails here with
      // ClassCastException before any child is searched, not with the missing-view error.
      ConstraintLayout bottomSheetConstraintLayoutRoot = (ConstraintLayout) rootView;

      // findChildViewById searches the views under rootView and returns null when none carries the
      // id; the order of these lookups decides which id is reported when several are missing.
      id = R.id.bottomSheetImageViewBack;
      ImageView bottomSheetImageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewBack == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewBackward;
      ImageView bottomSheetImageViewBackward = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewBackward == null) {
        break missingId;
      }

      // Example: if the layout has the Back and Backward image views but no Bottom one, the two
      // earlier checks pass, this one breaks out, and the message ends with
      // id/bottomSheetImageViewBottom.
      id = R.id.bottomSheetImageViewBottom;
      ImageView bottomSheetImageViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewBottom == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewCenter;
      ImageView bottomSheetImageViewCenter = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewCenter == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewClose;
      ImageView bottomSheetImageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewClose == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewForward;
      ImageView bottomSheetImageViewForward = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewForward == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewFront;
      ImageView bottomSheetImageViewFront = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewFront == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewLeft;
      ImageView bottomSheetImageViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewLeft == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewMiddle;
      ImageView bottomSheetImageViewMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewMiddle == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewRight;
      ImageView bottomSheetImageViewRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewRight == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewTop;
      ImageView bottomSheetImageViewTop = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewTop == null) {
        break missingId;
      }

      // The LinearLayout lookups follow the same pattern. If a view carries one of these ids but
      // is of another type, this assignment fails with ClassCastException instead of the
      // missing-view error.
      id = R.id.bottomSheetLinearLayoutBack;
      LinearLayout bottomSheetLinearLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLinearLayoutBack == null) {
        break missingId;
      }

      id = R.id.bottomSheetLinearLayoutBackward;
      LinearLayout bottomSheetLinearLayoutBackward = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLinearLayoutBackward == null) {
        break missingId;
      }

      id = R.id.bottomSheetLinearLayoutBottom;
      LinearLayout bottomSheetLinearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLinearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.bottomSheetLinearLayoutCenter;
      LinearLayout bottomSheetLinearLayoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLinearLayoutCenter == null) {
        break missingId;
      }

      id = R.id.bottomSheetLinearLayoutForward;
      LinearLayout bottomSheetLinearLayoutForward = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLinearLayoutForward == null) {
        break missingId;
      }

      id = R.id.bottomSheetLinearLayoutFront;
      LinearLayout bottomSheetLinearLayoutFront = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLinearLayoutFront == null) {
        break missingId;
      }

      id = R.id.bottomSheetLinearLayoutLeft;
      LinearLayout bottomSheetLinearLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLinearLayoutLeft == null) {
        break missingId;
      }

      id = R.id.bottomSheetLinearLayoutMiddle;
      LinearLayout bottomSheetLinearLayoutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLinearLayoutMiddle == null) {
        break missingId;
      }

      id = R.id.bottomSheetLinearLayoutRight;
      LinearLayout bottomSheetLinearLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLinearLayoutRight == null) {
        break missingId;
      }

      id = R.id.bottomSheetLinearLayoutTop;
      LinearLayout bottomSheetLinearLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLinearLayoutTop == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Most of them share two
      // types, so swapping two would still compile but bind the wrong views to fields.
      return new LayoutBottomSheetPositionBinding((ConstraintLayout) rootView,
          bottomSheetConstraintLayoutRoot, bottomSheetImageViewBack, bottomSheetImageViewBackward,
          bottomSheetImageViewBottom, bottomSheetImageViewCenter, bottomSheetImageViewClose,
          bottomSheetImageViewForward, bottomSheetImageViewFront, bottomSheetImageViewLeft,
          bottomSheetImageViewMiddle, bottomSheetImageViewRight, bottomSheetImageViewTop,
          bottomSheetLinearLayoutBack, bottomSheetLinearLayoutBackward,
          bottomSheetLinearLayoutBottom, bottomSheetLinearLayoutCenter,
          bottomSheetLinearLayoutForward, bottomSheetLinearLayoutFront,
          bottomSheetLinearLayoutLeft, bottomSheetLinearLayoutMiddle,
          bottomSheetLinearLayoutRight, bottomSheetLinearLayoutTop);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to handle a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
