/*
 * Binds the vertical format-option item layout, which has a ScrollView where the horizontal
 * binding has a HorizontalScrollView. inflate builds the tree from
 * R.layout.layout_item_format_option_vertical, and bind resolves three required children, so a
 * returned binding holds only non-null views.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutItemFormatOptionVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formatLinearLayout;

  @NonNull
  public final ScrollView formatRecyclerView;

  @NonNull
  public final TextView formatTextViewType;

  private LayoutItemFormatOptionVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formatLinearLayout, @NonNull ScrollView formatRecyclerView,
      @NonNull TextView formatTextViewType) {
    this.rootView = rootView;
    this.formatLinearLayout = formatLinearLayout;
    this.formatRecyclerView = formatRecyclerView;
    this.formatTextViewType = formatTextViewType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFormatOptionVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container; the
    // caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFormatOptionVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_format_option_vertical, parent, false);
    // Only valid with a non-null parent, since addView is called on it directly. The inflate call
    // above never attaches, so the view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFormatOptionVerticalBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource ID for the error message.
    int id;
    // The lookups run in field order and stop at the first miss, so only one missing ID is
    // reported even if several are absent.
    missingId: {
      id = R.id.formatLinearLayout;
      LinearLayout formatLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (formatLinearLayout == null) {
        break missingId;
      }

      id = R.id.formatRecyclerView;
      ScrollView formatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formatRecyclerView == null) {
        break missingId;
      }

      id = R.id.formatTextViewType;
      TextView formatTextViewType = ViewBindings.findChildViewById(rootView, id);
      if (formatTextViewType == null) {
        break missingId;
      }

      return new LayoutItemFormatOptionVerticalBinding((LinearLayout) rootView, formatLinearLayout,
          formatRecyclerView, formatTextViewType);
    }
    // Reached only through a break; getResourceName turns the int ID into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
