/*
 * Wraps the layout_item_font_selection layout, a RelativeLayout root with one text view used as a
 * font preview. The inflate overloads inflate the tree unattached, attach it on request, and pass
 * it to bind. bind finds the preview by id and returns the binding, or throws a
 * NullPointerException naming the id when it is missing.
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

public final class LayoutItemFontSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fontPreview;

  private LayoutItemFontSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fontPreview) {
    this.rootView = rootView;
    this.fontPreview = fontPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFontSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFontSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params match it. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_item_font_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFontSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fontPreview;
      // Null when no view under the root carries this id, which sends control to the error path
      // below.
      TextView fontPreview = ViewBindings.findChildViewById(rootView, id);
      if (fontPreview == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup, so a non-RelativeLayout root throws
      // ClassCastException only once fontPreview has been found.
      return new LayoutItemFontSelectionBinding((RelativeLayout) rootView, fontPreview);
    }
    // With the single lookup, id can only be the fontPreview id, so a failure always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
