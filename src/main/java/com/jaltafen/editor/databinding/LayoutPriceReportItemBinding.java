/*
 * Binds the price report row, a RelativeLayout root with two required TextViews. inflate builds
 * the tree and bind finds both children by ID, throwing with the resource name of the first
 * missing one, so every binding returned holds both views.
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

public final class LayoutPriceReportItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView priceTextViewAddonPrice;

  @NonNull
  public final TextView priceTextViewAddonType;

  private LayoutPriceReportItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView priceTextViewAddonPrice, @NonNull TextView priceTextViewAddonType) {
    this.rootView = rootView;
    this.priceTextViewAddonPrice = priceTextViewAddonPrice;
    this.priceTextViewAddonType = priceTextViewAddonType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPriceReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPriceReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned rather than parent because attaching is left false here and done by
    // hand below when asked. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_price_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPriceReportItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource ID for the error message.
    int id;
    // priceTextViewAddonPrice is looked up before priceTextViewAddonType, so if both are absent
    // the error names the price view.
    missingId: {
      id = R.id.priceTextViewAddonPrice;
      TextView priceTextViewAddonPrice = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewAddonPrice == null) {
        break missingId;
      }

      id = R.id.priceTextViewAddonType;
      TextView priceTextViewAddonType = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewAddonType == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; otherwise this cast throws
      // ClassCastException.
      return new LayoutPriceReportItemBinding((RelativeLayout) rootView,
          priceTextViewAddonPrice, priceTextViewAddonType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
