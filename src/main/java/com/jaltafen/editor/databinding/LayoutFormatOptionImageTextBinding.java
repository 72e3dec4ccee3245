/*
 * Holds typed references into the layout_format_option_image_text layout, whose LinearLayout root
 * contains an icon ImageView and a text view. The inflate overloads inflate without attaching, add
 * the root to the parent only on request, and delegate to bind. bind looks up the icon, then the
 * text, and builds the binding only when both exist. Otherwise it throws a NullPointerException
 * carrying the resource name of the first id not found.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutFormatOptionImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formatOptionImageViewPhotoAreaIcon;

  /**
   * The root LinearLayout itself, reached by a cast in bind. It is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout formatOptionRelativeLayoutType;

  @NonNull
  public final TextView formatOptionTextViewPhotoArea;

  private LayoutFormatOptionImageTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView formatOptionImageViewPhotoAreaIcon,
      @NonNull LinearLayout formatOptionRelativeLayoutType,
      @NonNull TextView formatOptionTextViewPhotoArea) {
    this.rootView = rootView;
    this.formatOptionImageViewPhotoAreaIcon = formatOptionImageViewPhotoAreaIcon;
    this.formatOptionRelativeLayoutType = formatOptionRelativeLayoutType;
    this.formatOptionTextViewPhotoArea = formatOptionTextViewPhotoArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormatOptionImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormatOptionImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params match it.
    // attachToParent true with a null parent would fail in addView.
    View root = inflater.inflate(R.layout.layout_format_option_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormatOptionImageTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.formatOptionImageViewPhotoAreaIcon;
      // findChildViewById returns null when no view under the root has this id, which is the case
      // that triggers the break.
      ImageView formatOptionImageViewPhotoAreaIcon = ViewBindings.findChildViewById(rootView, id);
      if (formatOptionImageViewPhotoAreaIcon == null) {
        break missingId;
      }
      // The root is cast only after the icon lookup succeeds. A root of another type fails here
      // with ClassCastException.
      LinearLayout formatOptionRelativeLayoutType = (LinearLayout) rootView;

      id = R.id.formatOptionTextViewPhotoArea;
      TextView formatOptionTextViewPhotoArea = ViewBindings.findChildViewById(rootView, id);
      if (formatOptionTextViewPhotoArea == null) {
        break missingId;
      }

      return new LayoutFormatOptionImageTextBinding((LinearLayout) rootView,
          formatOptionImageViewPhotoAreaIcon, formatOptionRelativeLayoutType,
          formatOptionTextViewPhotoArea);
    }
    // Example: with the icon present but formatOptionTextViewPhotoArea absent, id was last set to
    // the text id, so the exception names that text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
