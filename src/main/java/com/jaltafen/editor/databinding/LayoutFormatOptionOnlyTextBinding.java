/*
 * Binds the layout_format_option_only_text layout, a LinearLayout root with two text views for
 * sizes in ml and oz. The inflate overloads inflate without attaching, add the root to the parent
 * if asked, and call bind. bind casts the root first, then looks up both text views in turn. Only
 * when both are found does it call the private constructor; a missing one raises a
 * NullPointerException naming its id.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutFormatOptionOnlyTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final LinearLayout formatOptionRelativeLayoutType;

  @NonNull
  public final TextView formatOptionTextViewSizeMl;

  @NonNull
  public final TextView formatOptionTextViewSizeOz;

  private LayoutFormatOptionOnlyTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formatOptionRelativeLayoutType,
      @NonNull TextView formatOptionTextViewSizeMl,
      @NonNull TextView formatOptionTextViewSizeOz) {
    this.rootView = rootView;
    this.formatOptionRelativeLayoutType = formatOptionRelativeLayoutType;
    this.formatOptionTextViewSizeMl = formatOptionTextViewSizeMl;
    this.formatOptionTextViewSizeOz = formatOptionTextViewSizeOz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormatOptionOnlyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormatOptionOnlyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root.
    // When attachToParent is true, a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.layout_format_option_only_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormatOptionOnlyTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails at once with
      // ClassCastException. id is assigned before each break, so the error path always has an id
      // to name.
      LinearLayout formatOptionRelativeLayoutType = (LinearLayout) rootView;

      id = R.id.formatOptionTextViewSizeMl;
      TextView formatOptionTextViewSizeMl = ViewBindings.findChildViewById(rootView, id);
      if (formatOptionTextViewSizeMl == null) {
        break missingId;
      }

      id = R.id.formatOptionTextViewSizeOz;
      TextView formatOptionTextViewSizeOz = ViewBindings.findChildViewById(rootView, id);
      if (formatOptionTextViewSizeOz == null) {
        break missingId;
      }

      return new LayoutFormatOptionOnlyTextBinding((LinearLayout) rootView,
          formatOptionRelativeLayoutType, formatOptionTextViewSizeMl, formatOptionTextViewSizeOz);
    }
    // Example: formatOptionTextViewSizeMl found and formatOptionTextViewSizeOz missing leaves id
    // at the oz id, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
