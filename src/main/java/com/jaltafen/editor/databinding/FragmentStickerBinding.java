/*
 * Binds the sticker fragment layout, a LinearLayout root with one required RecyclerView; inflate
 * creates it, and bind checks for the list before wrapping it.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class FragmentStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null after bind, so callers may set its adapter and layout manager without checks.
   */
  @NonNull
  public final RecyclerView stickerRecyclerView;

  private FragmentStickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stickerRecyclerView) {
    this.rootView = rootView;
    this.stickerRecyclerView = stickerRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater derives layout params from it; attaching, if asked, happens
    // through addView so that bind sees this layout's root.
    View root = inflater.inflate(R.layout.fragment_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stickerRecyclerView;
      RecyclerView stickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a LinearLayout.
      return new FragmentStickerBinding((LinearLayout) rootView, stickerRecyclerView);
    }
    // Only reached through a break, with id equal to R.id.stickerRecyclerView, the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
