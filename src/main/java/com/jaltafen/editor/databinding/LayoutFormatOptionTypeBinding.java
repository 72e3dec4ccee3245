/*
 * Binds the layout_format_option_type layout, a LinearLayout root with an icon ImageView and a
 * type text view. The inflate overloads inflate without attaching, add the root to the parent if
 * requested, then call bind. bind finds the icon, casts the root, and finds the text view. It
 * calls the private constructor only when both children exist; the first missing one is reported
 * by resource name in a NullPointerException.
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

public final class LayoutFormatOptionTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView formatOptionImageViewTypeIcon;

  /**
   * The root LinearLayout, cast in bind; the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout formatOptionRelativeLayoutType;

  @NonNull
  public final TextView formatOptionTextViewType;

  private LayoutFormatOptionTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView formatOptionImageViewTypeIcon,
      @NonNull LinearLayout formatOptionRelativeLayoutType,
      @NonNull TextView formatOptionTextViewType) {
    this.rootView = rootView;
    this.formatOptionImageViewTypeIcon = formatOptionImageViewTypeIcon;
    this.formatOptionRelativeLayoutType = formatOptionRelativeLayoutType;
    this.formatOptionTextViewType = formatOptionTextViewType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormatOptionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormatOptionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root matching layout params.
    // The explicit addView then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_format_option_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormatOptionTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.formatOptionImageViewTypeIcon;
      ImageView formatOptionImageViewTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (formatOptionImageViewTypeIcon == null) {
        break missingId;
      }
      // The cast comes after the icon lookup, so a root of another type with an icon child fails
      // here with ClassCastException.
      LinearLayout formatOptionRelativeLayoutType = (LinearLayout) rootView;

      id = R.id.formatOptionTextViewType;
      TextView formatOptionTextViewType = ViewBindings.findChildViewById(rootView, id);
      if (formatOptionTextViewType == null) {
        break missingId;
      }

      return new LayoutFormatOptionTypeBinding((LinearLayout) rootView,
          formatOptionImageViewTypeIcon, formatOptionRelativeLayoutType, formatOptionTextViewType);
    }
    // Example: icon present, formatOptionTextViewType missing. id holds the type text view's id,
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
