/*
 * Gives typed access to the layout_format_option_image_text_description_info layout: a
 * RelativeLayout root with an image view and three text views for info, price and type name. The
 * inflate overloads create the tree detached, attach it when asked, and pass it to bind. bind
 * finds the image, info, price and type-name views in that order, stopping at the first missing
 * one. It calls the private constructor only when all four are found, so every field of a returned
 * binding is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutFormatOptionImageTextDescriptionInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView formatOptionImageView;

  /**
   * Alias of the root, cast in bind; it and getRoot refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout formatOptionRelativeLayoutType;

  @NonNull
  public final TextView formatOptionTextViewInfo;

  @NonNull
  public final TextView formatOptionTextViewPrice;

  @NonNull
  public final TextView formatOptionTextViewTypeName;

  /**
   * Reached only from bind, after all four child lookups have returned non-null views.
   */
  private LayoutFormatOptionImageTextDescriptionInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView formatOptionImageView,
      @NonNull RelativeLayout formatOptionRelativeLayoutType,
      @NonNull TextView formatOptionTextViewInfo, @NonNull TextView formatOptionTextViewPrice,
      @NonNull TextView formatOptionTextViewTypeName) {
    this.rootView = rootView;
    this.formatOptionImageView = formatOptionImageView;
    this.formatOptionRelativeLayoutType = formatOptionRelativeLayoutType;
    this.formatOptionTextViewInfo = formatOptionTextViewInfo;
    this.formatOptionTextViewPrice = formatOptionTextViewPrice;
    this.formatOptionTextViewTypeName = formatOptionTextViewTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormatOptionImageTextDescriptionInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormatOptionImageTextDescriptionInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching it, so its layout params fit the
    // parent. Adding it is left to the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_format_option_image_text_description_info, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormatOptionImageTextDescriptionInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order decides the error: if both the price and the type-name views are missing,
    // the break happens at price, and only that id is reported.
    missingId: {
      id = R.id.formatOptionImageView;
      ImageView formatOptionImageView = ViewBindings.findChildViewById(rootView, id);
      if (formatOptionImageView == null) {
        break missingId;
      }
      // Cast after the image lookup, so a non-RelativeLayout root with a valid image child throws
      // ClassCastException rather than the missing-view exception.
      RelativeLayout formatOptionRelativeLayoutType = (RelativeLayout) rootView;

      id = R.id.formatOptionTextViewInfo;
      TextView formatOptionTextViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (formatOptionTextViewInfo == null) {
        break missingId;
      }

      id = R.id.formatOptionTextViewPrice;
      TextView formatOptionTextViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (formatOptionTextViewPrice == null) {
        break missingId;
      }

      id = R.id.formatOptionTextViewTypeName;
      TextView formatOptionTextViewTypeName = ViewBindings.findChildViewById(rootView, id);
      if (formatOptionTextViewTypeName == null) {
        break missingId;
      }

      return new LayoutFormatOptionImageTextDescriptionInfoBinding((RelativeLayout) rootView,
          formatOptionImageView, formatOptionRelativeLayoutType, formatOptionTextViewInfo,
          formatOptionTextViewPrice, formatOptionTextViewTypeName);
    }
    // Example: image and info found, formatOptionTextViewPrice missing. id holds the price id when
    // the block is left, and getResourceName turns it into the full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
