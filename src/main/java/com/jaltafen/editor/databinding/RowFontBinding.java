/*
 * Binds the font row layout: a ConstraintLayout root with two ImageViews. inflate builds the tree
 * and bind finds ImageViewFontName, then fontImageViewSelected, by ID, so a returned binding holds
 * both as non-null fields.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class RowFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImageViewFontName;

  @NonNull
  public final ImageView fontImageViewSelected;

  private RowFontBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ImageViewFontName,
      @NonNull ImageView fontImageViewSelected) {
    this.rootView = rootView;
    this.ImageViewFontName = ImageViewFontName;
    this.fontImageViewSelected = fontImageViewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the root comes back; when the caller's flag is true,
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.row_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFontBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource ID for the error message.
    int id;
    missingId: {
      // If this view is absent, id stays R.id.ImageViewFontName and fontImageViewSelected is never
      // looked up.
      id = R.id.ImageViewFontName;
      ImageView imageViewFontName = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFontName == null) {
        break missingId;
      }

      id = R.id.fontImageViewSelected;
      ImageView fontImageViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (fontImageViewSelected == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the cast throws ClassCastException otherwise.
      return new RowFontBinding((ConstraintLayout) rootView, imageViewFontName,
          fontImageViewSelected);
    }
    // Only reached by a break; turns id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
