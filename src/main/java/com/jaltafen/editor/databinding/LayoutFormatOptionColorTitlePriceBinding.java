/*
 * Wraps the layout_format_option_color_title_price layout, a RelativeLayout root holding a color
 * picker view and price and type-name text views, so callers reach these views through final
 * fields. Both inflate overloads build the tree unattached, optionally add it to the parent, then
 * hand it to bind. bind resolves each child id in a fixed order and only then calls the private
 * constructor, so every returned binding has all fields set. A missing child ends bind with a
 * NullPointerException naming that id instead.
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

public final class LayoutFormatOptionColorTitlePriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by the id color_picker_view and typed as a plain View, so the lookup accepts
   * whatever view class the layout puts there.
   */
  @NonNull
  public final View colorPickerView;

  /**
   * Not a looked-up child: this is the root cast to RelativeLayout, the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout formatOptionRelativeLayoutType;

  @NonNull
  public final TextView formatOptionTextViewPrice;

  @NonNull
  public final TextView formatOptionTextViewTypeName;

  private LayoutFormatOptionColorTitlePriceBinding(@NonNull RelativeLayout rootView,
      @NonNull View colorPickerView, @NonNull RelativeLayout formatOptionRelativeLayoutType,
      @NonNull TextView formatOptionTextViewPrice, @NonNull TextView formatOptionTextViewTypeName) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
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
  public static LayoutFormatOptionColorTitlePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormatOptionColorTitlePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout attributes resolve against the
    // parent's layout params while deferring the attach to the lines below. With attachToParent
    // true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_format_option_color_title_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormatOptionColorTitlePriceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.color_picker_view;
      View colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }
      // The cast runs only after the color picker lookup, so a root that is not a RelativeLayout
      // throws ClassCastException here, not the missing-view error.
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

      return new LayoutFormatOptionColorTitlePriceBinding((RelativeLayout) rootView,
          colorPickerView, formatOptionRelativeLayoutType, formatOptionTextViewPrice,
          formatOptionTextViewTypeName);
    }
    // Example: a tree with color_picker_view but without formatOptionTextViewPrice breaks with id
    // holding the price id, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
