/*
 * Wraps the layout_format_option_text_description_info layout, a RelativeLayout root with info,
 * price and type-name text views. The inflate overloads inflate the tree detached, attach it on
 * request, and delegate to bind. bind casts the root first, then resolves the three text views in
 * order, leaving at the first miss. It reaches the private constructor only when all are present,
 * so a returned binding has no null fields. A missing view yields a NullPointerException with that
 * view's resource name.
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

public final class LayoutFormatOptionTextDescriptionInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root RelativeLayout, obtained by casting rootView in bind; identical to what getRoot
   * returns.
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
   * Called only by bind, once every lookup has produced a non-null view.
   */
  private LayoutFormatOptionTextDescriptionInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout formatOptionRelativeLayoutType,
      @NonNull TextView formatOptionTextViewInfo, @NonNull TextView formatOptionTextViewPrice,
      @NonNull TextView formatOptionTextViewTypeName) {
    this.rootView = rootView;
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
  public static LayoutFormatOptionTextDescriptionInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormatOptionTextDescriptionInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent to the inflater lets the root's layout attributes resolve against it,
    // while attachToRoot stays false so attaching happens only through addView. That call requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_format_option_text_description_info, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormatOptionTextDescriptionInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any id is checked.
      RelativeLayout formatOptionRelativeLayoutType = (RelativeLayout) rootView;

      // Lookups go info, price, type name. With several views missing, only the first in this
      // order is reported.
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

      return new LayoutFormatOptionTextDescriptionInfoBinding((RelativeLayout) rootView,
          formatOptionRelativeLayoutType, formatOptionTextViewInfo, formatOptionTextViewPrice,
          formatOptionTextViewTypeName);
    }
    // Example: info present, price missing. The break leaves id at formatOptionTextViewPrice, and
    // the exception names that id even if type name is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
