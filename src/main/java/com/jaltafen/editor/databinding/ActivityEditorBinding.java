/*
 * Inflates or binds the editor screen layout and exposes its root ConstraintLayout plus eleven
 * required children: six ImageViews, three RelativeLayouts, a TextView and a ViewPager2. The two
 * inflate overloads funnel into bind, which resolves each child by ID in declaration order, and
 * only a fully resolved set reaches the private constructor. If any lookup fails, bind throws a
 * NullPointerException carrying the resource name of that ID, so a layout edit that drops or
 * renames one of these views fails at binding time.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltafen.editor.R;

public final class ActivityEditorBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; private, so callers reach it only through
   * the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editorButtonAddToCart;

  @NonNull
  public final ImageView editorButtonMore;

  @NonNull
  public final ImageView editorButtonPreview;

  @NonNull
  public final ImageView editorImageViewRedo;

  @NonNull
  public final ImageView editorImageViewSaveExit;

  @NonNull
  public final ImageView editorImageViewUndo;

  @NonNull
  public final RelativeLayout editorLinearLayoutPreview;

  @NonNull
  public final RelativeLayout editorRelativelayoutSaveExit;

  @NonNull
  public final RelativeLayout editorRelativelayoutUndoRedo;

  @NonNull
  public final TextView editorTextViewGenericButton;

  @NonNull
  public final ViewPager2 editorViewPager;

  /**
   * Private: instances come only from bind, after every child reference has been found non-null.
   */
  private ActivityEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editorButtonAddToCart, @NonNull ImageView editorButtonMore,
      @NonNull ImageView editorButtonPreview, @NonNull ImageView editorImageViewRedo,
      @NonNull ImageView editorImageViewSaveExit, @NonNull ImageView editorImageViewUndo,
      @NonNull RelativeLayout editorLinearLayoutPreview,
      @NonNull RelativeLayout editorRelativelayoutSaveExit,
      @NonNull RelativeLayout editorRelativelayoutUndoRedo,
      @NonNull TextView editorTextViewGenericButton, @NonNull ViewPager2 editorViewPager) {
    this.rootView = rootView;
    this.editorButtonAddToCart = editorButtonAddToCart;
    this.editorButtonMore = editorButtonMore;
    this.editorButtonPreview = editorButtonPreview;
    this.editorImageViewRedo = editorImageViewRedo;
    this.editorImageViewSaveExit = editorImageViewSaveExit;
    this.editorImageViewUndo = editorImageViewUndo;
    this.editorLinearLayoutPreview = editorLinearLayoutPreview;
    this.editorRelativelayoutSaveExit = editorRelativelayoutSaveExit;
    this.editorRelativelayoutUndoRedo = editorRelativelayoutUndoRedo;
    this.editorTextViewGenericButton = editorTextViewGenericButton;
    this.editorViewPager = editorViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and its layout parameters are
    // not generated from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root's layout parameters come from the
    // parent while bind still receives the root itself.
    View root = inflater.inflate(R.layout.activity_editor, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view; e.g. if the
    // editorImageViewRedo view is absent, the first three lookups pass and the message names
    // editorImageViewRedo.
    missingId: {
      id = R.id.editorButtonAddToCart;
      ImageView editorButtonAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (editorButtonAddToCart == null) {
        break missingId;
      }

      id = R.id.editorButtonMore;
      ImageView editorButtonMore = ViewBindings.findChildViewById(rootView, id);
      if (editorButtonMore == null) {
        break missingId;
      }

      id = R.id.editorButtonPreview;
      ImageView editorButtonPreview = ViewBindings.findChildViewById(rootView, id);
      if (editorButtonPreview == null) {
        break missingId;
      }

      id = R.id.editorImageViewRedo;
      ImageView editorImageViewRedo = ViewBindings.findChildViewById(rootView, id);
      if (editorImageViewRedo == null) {
        break missingId;
      }

      id = R.id.editorImageViewSaveExit;
      ImageView editorImageViewSaveExit = ViewBindings.findChildViewById(rootView, id);
      if (editorImageViewSaveExit == null) {
        break missingId;
      }

      id = R.id.editorImageViewUndo;
      ImageView editorImageViewUndo = ViewBindings.findChildViewById(rootView, id);
      if (editorImageViewUndo == null) {
        break missingId;
      }

      id = R.id.editorLinearLayoutPreview;
      // The view with this ID must actually be a RelativeLayout, or the typed assignment throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout editorLinearLayoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (editorLinearLayoutPreview == null) {
        break missingId;
      }

      id = R.id.editorRelativelayoutSaveExit;
      RelativeLayout editorRelativelayoutSaveExit = ViewBindings.findChildViewById(rootView, id);
      if (editorRelativelayoutSaveExit == null) {
        break missingId;
      }

      id = R.id.editorRelativelayoutUndoRedo;
      RelativeLayout editorRelativelayoutUndoRedo = ViewBindings.findChildViewById(rootView, id);
      if (editorRelativelayoutUndoRedo == null) {
        break missingId;
      }

      id = R.id.editorTextViewGenericButton;
      TextView editorTextViewGenericButton = ViewBindings.findChildViewById(rootView, id);
      if (editorTextViewGenericButton == null) {
        break missingId;
      }

      id = R.id.editorViewPager;
      ViewPager2 editorViewPager = ViewBindings.findChildViewById(rootView, id);
      if (editorViewPager == null) {
        break missingId;
      }

      // All eleven children resolved; the cast assumes the layout root is a ConstraintLayout.
      return new ActivityEditorBinding((ConstraintLayout) rootView, editorButtonAddToCart,
          editorButtonMore, editorButtonPreview, editorImageViewRedo, editorImageViewSaveExit,
          editorImageViewUndo, editorLinearLayoutPreview, editorRelativelayoutSaveExit,
          editorRelativelayoutUndoRedo, editorTextViewGenericButton, editorViewPager);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
