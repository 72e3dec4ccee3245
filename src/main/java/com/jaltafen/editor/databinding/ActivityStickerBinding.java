/*
 * Holds typed references to the views of the sticker screen layout, so callers need no
 * findViewById calls or casts. A caller gets an instance from inflate, which inflates the layout
 * resource and hands its root to bind, or calls bind directly on an existing root. bind looks up
 * each required child in a fixed order and throws as soon as one is missing, so a built instance
 * always has every field set. getRoot returns the same root that bind received, and no field
 * changes after construction.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class ActivityStickerBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot exposes it, and bottomSheetConstraintLayoutRoot points at
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomSheetButtonBack;

  @NonNull
  public final ImageView bottomSheetButtonClose;

  /**
   * Not found by id: bind fills it with the root view itself cast to ConstraintLayout, so it
   * always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout bottomSheetConstraintLayoutRoot;

  @NonNull
  public final EditText bottomSheetEditTextSearchStickers;

  @NonNull
  public final ImageView bottomSheetTextViewShutterStock;

  @NonNull
  public final TextView bottomSheetTextViewTitle;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NestedScrollView stickerNestedScrollView;

  private ActivityStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomSheetButtonBack, @NonNull ImageView bottomSheetButtonClose,
      @NonNull ConstraintLayout bottomSheetConstraintLayoutRoot,
      @NonNull EditText bottomSheetEditTextSearchStickers,
      @NonNull ImageView bottomSheetTextViewShutterStock, @NonNull TextView bottomSheetTextViewTitle,
      @NonNull FrameLayout container, @NonNull NestedScrollView stickerNestedScrollView) {
    this.rootView = rootView;
    this.bottomSheetButtonBack = bottomSheetButtonBack;
    this.bottomSheetButtonClose = bottomSheetButtonClose;
    this.bottomSheetConstraintLayoutRoot = bottomSheetConstraintLayoutRoot;
    this.bottomSheetEditTextSearchStickers = bottomSheetEditTextSearchStickers;
    this.bottomSheetTextViewShutterStock = bottomSheetTextViewShutterStock;
    this.bottomSheetTextViewTitle = bottomSheetTextViewTitle;
    this.container = container;
    this.stickerNestedScrollView = stickerNestedScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. With true, inflate would
    // return the parent rather than the new root, and bind would search the wrong view. Passing
    // parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.activity_sticker, parent, false);
    // A null parent with attachToParent true throws at addView, so callers must pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a break out of the block leaves it at the first
    // missing id, which the exception reports.
    int id;
    missingId: {
      id = R.id.bottomSheetButtonBack;
      ImageView bottomSheetButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetButtonBack == null) {
        break missingId;
      }

      id = R.id.bottomSheetButtonClose;
      ImageView bottomSheetButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetButtonClose == null) {
        break missingId;
      }

      // Cast, not lookup; if the root is not a ConstraintLayout this throws ClassCastException
      // here, before the remaining ids are checked.
      ConstraintLayout bottomSheetConstraintLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.bottomSheetEditTextSearchStickers;
      EditText bottomSheetEditTextSearchStickers = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetEditTextSearchStickers == null) {
        break missingId;
      }

      id = R.id.bottomSheetTextViewShutterStock;
      ImageView bottomSheetTextViewShutterStock = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTextViewShutterStock == null) {
        break missingId;
      }

      id = R.id.bottomSheetTextViewTitle;
      TextView bottomSheetTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTextViewTitle == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.stickerNestedScrollView;
      NestedScrollView stickerNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stickerNestedScrollView == null) {
        break missingId;
      }

      return new ActivityStickerBinding((ConstraintLayout) rootView, bottomSheetButtonBack,
          bottomSheetButtonClose, bottomSheetConstraintLayoutRoot, bottomSheetEditTextSearchStickers,
          bottomSheetTextViewShutterStock, bottomSheetTextViewTitle, container,
          stickerNestedScrollView);
    }
    // getResourceName gives the "package:type/entry" form, e.g. "com.jaltafen.editor:id/container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
