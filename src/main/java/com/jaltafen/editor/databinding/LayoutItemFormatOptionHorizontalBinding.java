/*
 * Binds the horizontal format-option item layout. inflate builds the view tree and passes its root
 * to bind, which finds three required children by ID and stores them with the root in final
 * fields. A binding exists only once every child is found, so callers can read its fields without
 * null checks.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutItemFormatOptionHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formatLinearLayout;

  @NonNull
  public final HorizontalScrollView formatRecyclerView;

  @NonNull
  public final TextView formatTextViewType;

  private LayoutItemFormatOptionHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formatLinearLayout, @NonNull HorizontalScrollView formatRecyclerView,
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
  public static LayoutItemFormatOptionHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFormatOptionHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout root itself comes back, while parent still
    // shapes its layout params. Attaching, if asked for, is done by hand next, and in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_item_format_option_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFormatOptionHorizontalBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource ID for the error message.
    int id;
    // Each lookup sets id first, so a break leaves it naming the view not found. For example, with
    // formatRecyclerView absent, id is R.id.formatRecyclerView and formatTextViewType is never
    // looked up.
    missingId: {
      id = R.id.formatLinearLayout;
      LinearLayout formatLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (formatLinearLayout == null) {
        break missingId;
      }

      id = R.id.formatRecyclerView;
      HorizontalScrollView formatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formatRecyclerView == null) {
        break missingId;
      }

      id = R.id.formatTextViewType;
      TextView formatTextViewType = ViewBindings.findChildViewById(rootView, id);
      if (formatTextViewType == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new LayoutItemFormatOptionHorizontalBinding((LinearLayout) rootView, formatLinearLayout,
          formatRecyclerView, formatTextViewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
