/*
 * Binds the fragment_album_picker layout, exposing its RelativeLayout root, a recycler view, a
 * text view and a frame container as typed fields. inflate creates the tree and passes it to bind.
 * bind looks up three children in order. The main field is not looked up; it is the root view
 * itself, so the same object is reachable through both main and getRoot. Any missing child stops
 * bind with an exception naming it.
 */
package com.jaltafen.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.uploader.R;

public final class FragmentAlbumPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final TextView albumTextView;

  /**
   * main refers to the same view object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final FrameLayout mediaContainer;

  private FragmentAlbumPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView albumRecyclerView, @NonNull TextView albumTextView,
      @NonNull RelativeLayout main, @NonNull FrameLayout mediaContainer) {
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.albumTextView = albumTextView;
    this.main = main;
    this.mediaContainer = mediaContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not computed against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent; parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_album_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumPickerBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the id that is reported.
    int id;
    // After a break, id still holds the last id tried, which is the one reported.
    missingId: {
      id = R.id.albumRecyclerView;
      RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      id = R.id.albumTextView;
      TextView albumTextView = ViewBindings.findChildViewById(rootView, id);
      if (albumTextView == null) {
        break missingId;
      }

      // main is taken from the root and not searched for, because findChildViewById looks only
      // among the root's descendants and would not match the root.
      RelativeLayout main = (RelativeLayout) rootView;

      // mediaContainer is checked last, so it is reported only if the recycler view and text view
      // were both found.
      id = R.id.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new FragmentAlbumPickerBinding((RelativeLayout) rootView, albumRecyclerView,
          albumTextView, main, mediaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
