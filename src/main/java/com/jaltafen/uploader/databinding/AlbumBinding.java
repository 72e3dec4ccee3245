/*
 * Binds the album layout, whose root is a CardView holding an image and a title, and exposes them
 * as typed fields. inflate creates the layout and calls bind. bind finds both children, and if
 * either is missing it throws with that child's resource name, so a returned instance holds both
 * views.
 */
package com.jaltafen.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.uploader.R;

public final class AlbumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final TextView albumTitle;

  private AlbumBinding(@NonNull CardView rootView, @NonNull ImageView albumImage,
      @NonNull TextView albumTitle) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.albumTitle = albumTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the layout root is returned. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the id that is reported.
    int id;
    // The image is checked before the title, so when both are missing only albumImage is reported.
    missingId: {
      id = R.id.albumImage;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.albumTitle;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new AlbumBinding((CardView) rootView, albumImage, albumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
