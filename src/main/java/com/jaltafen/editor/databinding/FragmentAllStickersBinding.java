/*
 * Binds the all-stickers fragment layout, whose LinearLayoutCompat root holds one required
 * RecyclerView; inflate creates the tree and hands it to bind, which fails at once if the list is
 * absent.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class FragmentAllStickersBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Set once in the constructor and never null, so callers can attach an adapter right after
   * binding.
   */
  @NonNull
  public final RecyclerView galleryRecyclerView;

  private FragmentAllStickersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView galleryRecyclerView) {
    this.rootView = rootView;
    this.galleryRecyclerView = galleryRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching happens separately so that
    // bind gets the inflated root.
    View root = inflater.inflate(R.layout.fragment_all_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllStickersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.galleryRecyclerView;
      RecyclerView galleryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecyclerView == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a missing list is reported as a missing id before
      // any cast error can occur.
      return new FragmentAllStickersBinding((LinearLayoutCompat) rootView, galleryRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
