/*
 * Gives direct access to the views of the bottom sheet properties layout. Either inflate overload
 * reads R.layout.layout_bottom_sheet_properties and hands its root to bind. bind looks up
 * seventeen descendants by id in a fixed order and passes them, with the root cast to
 * ConstraintLayout, to the private constructor. The instance only stores what bind found and does
 * nothing else with the views. A missing id or a root of another type makes bind throw, so no
 * binding exists with a null field.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;
import com.jaltafen.editor.custom.EditTextWithSuffix;

/**
 * Every public field is final and set once from bind, so each keeps pointing at a view of one
 * inflated tree for the life of the instance.
 */
public final class LayoutBottomSheetPropertiesBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextWithSuffix bottomSheetEditTextPositionLeft;

  @NonNull
  public final EditTextWithSuffix bottomSheetEditTextPositionTop;

  @NonNull
  public final EditTextWithSuffix bottomSheetEditTextRotation;

  @NonNull
  public final ImageView bottomSheetImageViewClose;

  @NonNull
  public final ImageView bottomSheetImageViewHeight;

  @NonNull
  public final ImageView bottomSheetImageViewLeft;

  @NonNull
  public final ImageView bottomSheetImageViewRotation;

  @NonNull
  public final ImageView bottomSheetImageViewTop;

  @NonNull
  public final ImageView bottomSheetImageViewWidth;

  @NonNull
  public final EditTextWithSuffix bottomSheetTextEditTextHeight;

  @NonNull
  public final EditTextWithSuffix bottomSheetTextEditTextWidth;

  @NonNull
  public final TextView bottomSheetTextViewFrame;

  @NonNull
  public final TextView bottomSheetTextViewReset;

  @NonNull
  public final TextView bottomSheetTextViewTitle;

  @NonNull
  public final ImageView propertiesImageViewLock;

  @NonNull
  public final View propertiesViewLowerDivider;

  @NonNull
  public final View propertiesViewUpperDivider;

  /**
   * Private so instances come only from bind, after every lookup has succeeded. Many parameters
   * share a type: seven ImageViews, five EditTextWithSuffix, three TextViews and two Views. The
   * argument order in bind must match this list exactly, because a swap would still compile and
   * would wire fields to the wrong views.
   */
  private LayoutBottomSheetPropertiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextWithSuffix bottomSheetEditTextPositionLeft,
      @NonNull EditTextWithSuffix bottomSheetEditTextPositionTop,
      @NonNull EditTextWithSuffix bottomSheetEditTextRotation,
      @NonNull ImageView bottomSheetImageViewClose, @NonNull ImageView bottomSheetImageViewHeight,
      @NonNull ImageView bottomSheetImageViewLeft,
      @NonNull ImageView bottomSheetImageViewRotation, @NonNull ImageView bottomSheetImageViewTop,
      @NonNull ImageView bottomSheetImageViewWidth,
      @NonNull EditTextWithSuffix bottomSheetTextEditTextHeight,
      @NonNull EditTextWithSuffix bottomSheetTextEditTextWidth,
      @NonNull TextView bottomSheetTextViewFrame, @NonNull TextView bottomSheetTextViewReset,
      @NonNull TextView bottomSheetTextViewTitle, @NonNull ImageView propertiesImageViewLock,
      @NonNull View propertiesViewLowerDivider, @NonNull View propertiesViewUpperDivider) {
    this.rootView = rootView;
    this.bottomSheetEditTextPositionLeft = bottomSheetEditTextPositionLeft;
    this.bottomSheetEditTextPositionTop = bottomSheetEditTextPositionTop;
    this.bottomSheetEditTextRotation = bottomSheetEditTextRotation;
    this.bottomSheetImageViewClose = bottomSheetImageViewClose;
    this.bottomSheetImageViewHeight = bottomSheetImageViewHeight;
    this.bottomSheetImageViewLeft = bottomSheetImageViewLeft;
    this.bottomSheetImageViewRotation = bottomSheetImageViewRotation;
    this.bottomSheetImageViewTop = bottomSheetImageViewTop;
    this.bottomSheetImageViewWidth = bottomSheetImageViewWidth;
    this.bottomSheetTextEditTextHeight = bottomSheetTextEditTextHeight;
    this.bottomSheetTextEditTextWidth = bottomSheetTextEditTextWidth;
    this.bottomSheetTextViewFrame = bottomSheetTextViewFrame;
    this.bottomSheetTextViewReset = bottomSheetTextViewReset;
    this.bottomSheetTextViewTitle = bottomSheetTextViewTitle;
    this.propertiesImageViewLock = propertiesImageViewLock;
    this.propertiesViewLowerDivider = propertiesViewLowerDivider;
    this.propertiesViewUpperDivider = propertiesViewUpperDivider;
  }

  /**
   * Returns the object bind received, so for a binding made by inflate this is the freshly
   * inflated root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the inflater no container to build layout params from, so the root's
   * layout_ attributes in the XML are not turned into params; the caller attaches the returned
   * root itself.
   */
  @NonNull
  public static LayoutBottomSheetPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so layout params are built for it. Attaching is left off here because
    // inflate with attach set returns the parent rather than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_properties, parent, false);
    // Attaching requires a non-null parent; true with null makes addView run on null and throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetPropertiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Breaking out of this labeled block skips the return and falls to the error path with id
    // still holding the failed lookup. Reaching the end of the block always returns, so the code
    // after it runs only on failure.
    missingId: {
      id = R.id.bottomSheetEditTextPositionLeft;
      // findChildViewById returns a generic type, so if the view under this id is not an
      // EditTextWithSuffix the assignment throws ClassCastException rather than taking the
      // missing-view path.
      EditTextWithSuffix bottomSheetEditTextPositionLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetEditTextPositionLeft == null) {
        break missingId;
      }

      id = R.id.bottomSheetEditTextPositionTop;
      EditTextWithSuffix bottomSheetEditTextPositionTop = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetEditTextPositionTop == null) {
        break missingId;
      }

      id = R.id.bottomSheetEditTextRotation;
      EditTextWithSuffix bottomSheetEditTextRotation = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetEditTextRotation == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewClose;
      ImageView bottomSheetImageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewClose == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewHeight;
      ImageView bottomSheetImageViewHeight = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewHeight == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewLeft;
      ImageView bottomSheetImageViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewLeft == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewRotation;
      ImageView bottomSheetImageViewRotation = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewRotation == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewTop;
      ImageView bottomSheetImageViewTop = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewTop == null) {
        break missingId;
      }

      id = R.id.bottomSheetImageViewWidth;
      ImageView bottomSheetImageViewWidth = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageViewWidth == null) {
        break missingId;
      }

      id = R.id.bottomSheetTextEditTextHeight;
      EditTextWithSuffix bottomSheetTextEditTextHeight = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTextEditTextHeight == null) {
        break missingId;
      }

      id = R.id.bottomSheetTextEditTextWidth;
      EditTextWithSuffix bottomSheetTextEditTextWidth = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTextEditTextWidth == null) {
        break missingId;
      }

      id = R.id.bottomSheetTextViewFrame;
      TextView bottomSheetTextViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTextViewFrame == null) {
        break missingId;
      }

      id = R.id.bottomSheetTextViewReset;
      TextView bottomSheetTextViewReset = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTextViewReset == null) {
        break missingId;
      }

      id = R.id.bottomSheetTextViewTitle;
      TextView bottomSheetTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTextViewTitle == null) {
        break missingId;
      }

      id = R.id.propertiesImageViewLock;
      ImageView propertiesImageViewLock = ViewBindings.findChildViewById(rootView, id);
      if (propertiesImageViewLock == null) {
        break missingId;
      }

      id = R.id.propertiesViewLowerDivider;
      View propertiesViewLowerDivider = ViewBindings.findChildViewById(rootView, id);
      if (propertiesViewLowerDivider == null) {
        break missingId;
      }

      // Lookups run top to bottom and stop at the first failure, so with both dividers absent the
      // error names propertiesViewLowerDivider and this one is never checked.
      id = R.id.propertiesViewUpperDivider;
      View propertiesViewUpperDivider = ViewBindings.findChildViewById(rootView, id);
      if (propertiesViewUpperDivider == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups pass; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new LayoutBottomSheetPropertiesBinding((ConstraintLayout) rootView,
          bottomSheetEditTextPositionLeft, bottomSheetEditTextPositionTop,
          bottomSheetEditTextRotation, bottomSheetImageViewClose, bottomSheetImageViewHeight,
          bottomSheetImageViewLeft, bottomSheetImageViewRotation, bottomSheetImageViewTop,
          bottomSheetImageViewWidth, bottomSheetTextEditTextHeight, bottomSheetTextEditTextWidth,
          bottomSheetTextViewFrame, bottomSheetTextViewReset, bottomSheetTextViewTitle,
          propertiesImageViewLock, propertiesViewLowerDivider, propertiesViewUpperDivider);
    }
    // getResourceName returns the package:type/entry form, so a missing lock icon gives a name
    // ending in id/propertiesImageViewLock.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null is what lets bind promise a @NonNull result to both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
