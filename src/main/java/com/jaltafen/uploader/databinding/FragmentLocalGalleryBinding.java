/*
 * Binds the fragment_local_gallery layout, exposing its ConstraintLayout root and one frame
 * container. inflate builds the tree and passes it to bind, which either returns an instance with
 * the container set or throws with the container's resource name.
 */
package com.jaltafen.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.uploader.R;

public final class FragmentLocalGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mediaContainer;

  private FragmentLocalGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mediaContainer) {
    this.rootView = rootView;
    this.mediaContainer = mediaContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_local_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalGalleryBinding bind(@NonNull View rootView) {
    // With only one child to check, a single if replaces the labeled block, and the id is resolved
    // to a name only when the lookup fails.
    int id = R.id.mediaContainer;
    FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
    if (mediaContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast throws ClassCastException if the root is not a ConstraintLayout.
    return new FragmentLocalGalleryBinding((ConstraintLayout) rootView, mediaContainer);
  }
}
