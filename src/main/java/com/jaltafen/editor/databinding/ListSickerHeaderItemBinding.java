/*
 * Binds the list_sicker_header_item layout: a LinearLayout root holding two TextViews and a nested
 * RecyclerView. inflate builds the tree and bind finds btnMore, itemTitle and recyclerViewList in
 * that order, so a returned binding exposes all three as non-null fields.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class ListSickerHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RecyclerView recyclerViewList;

  private ListSickerHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMore,
      @NonNull TextView itemTitle, @NonNull RecyclerView recyclerViewList) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.itemTitle = itemTitle;
    this.recyclerViewList = recyclerViewList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSickerHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor sized by a container's layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSickerHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_sicker_header_item, parent, false);
    // parent must be non-null when attachToParent is true. Inflation itself never attaches, so the
    // root is added once, here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSickerHeaderItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource ID for the error message.
    int id;
    // A miss breaks out before later lookups. For example, with itemTitle absent, id stays
    // R.id.itemTitle and recyclerViewList is never searched.
    missingId: {
      id = R.id.btnMore;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewList;
      RecyclerView recyclerViewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewList == null) {
        break missingId;
      }

      return new ListSickerHeaderItemBinding((LinearLayout) rootView, btnMore, itemTitle,
          recyclerViewList);
    }
    // Only reached by a break; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
