/*
 * Provides typed references to the layout_format_option_text_price layout: a RelativeLayout root
 * with a price text view and a type-name text view. The inflate overloads create the tree
 * unattached, attach it when asked, and pass it to bind. bind casts the root, then finds the price
 * and type-name views. It builds the binding only if both exist and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutFormatOptionTextPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root cast to RelativeLayout in bind; it is the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout formatOptionRelativeLayoutType;

  @NonNull
  public final TextView formatOptionTextViewPrice;

  @NonNull
  public final TextView formatOptionTextViewTypeName;

  private LayoutFormatOptionTextPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout formatOptionRelativeLayoutType,
      @NonNull TextView formatOptionTextViewPrice, @NonNull TextView formatOptionTextViewTypeName) {
    this.rootView = rootView;
    this.formatOptionRelativeLayoutType = formatOptionRelativeLayoutType;
    this.formatOptionTextViewPrice = formatOptionTextViewPrice;
    this.formatOptionTextViewTypeName = formatOptionTextViewTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormatOptionTextPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormatOptionTextPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so its layout params suit the parent.
    // The optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_format_option_text_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormatOptionTextPriceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast precedes both lookups, so a wrong root type fails with ClassCastException before
      // either id is tried.
      RelativeLayout formatOptionRelativeLayoutType = (RelativeLayout) rootView;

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

      return new LayoutFormatOptionTextPriceBinding((RelativeLayout) rootView,
          formatOptionRelativeLayoutType, formatOptionTextViewPrice, formatOptionTextViewTypeName);
    }
    // Example: price found, type name missing. id was last set to formatOptionTextViewTypeName, so
    // that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
