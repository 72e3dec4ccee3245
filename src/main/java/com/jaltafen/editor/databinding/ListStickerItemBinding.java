/*
 * Binds the sticker list item layout: a LinearLayout root with a badge TextView, an ImageView and
 * a price TextView. inflate creates the tree and bind resolves the three children by ID in field
 * order, throwing on the first missing one, so callers get either a complete binding or an
 * exception.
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

public final class ListStickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView stickerTextViewPrice;

  private ListStickerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeTextView,
      @NonNull ImageView itemImage, @NonNull TextView stickerTextViewPrice) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
    this.itemImage = itemImage;
    this.stickerTextViewPrice = stickerTextViewPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the root as the return value; the optional addView below then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStickerItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource ID for the error message.
    int id;
    // For example, if badgeTextView is present but itemImage is not, the break leaves id at
    // R.id.itemImage and stickerTextViewPrice is skipped.
    missingId: {
      id = R.id.badgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.stickerTextViewPrice;
      TextView stickerTextViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (stickerTextViewPrice == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; any other root type throws ClassCastException here.
      return new ListStickerItemBinding((LinearLayout) rootView, badgeTextView, itemImage,
          stickerTextViewPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
