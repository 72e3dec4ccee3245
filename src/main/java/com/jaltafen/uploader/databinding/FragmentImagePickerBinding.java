/*
 * Binds the fragment_image_picker layout by exposing its RelativeLayout root, a select-all check
 * box, an album-name text view and a recycler view as typed fields. inflate builds the layout and
 * passes it to bind. bind looks up the three children in a fixed order and throws with the
 * resource name of the first one it cannot find, so a returned instance has all of them.
 */
package com.jaltafen.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.uploader.R;

public final class FragmentImagePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox imagePickerCheckBoxSelectAll;

  @NonNull
  public final TextView imageTextViewAlbumName;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private, so only bind creates instances, after each child has been found.
   */
  private FragmentImagePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox imagePickerCheckBoxSelectAll,
      @NonNull TextView imageTextViewAlbumName, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imagePickerCheckBoxSelectAll = imagePickerCheckBoxSelectAll;
    this.imageTextViewAlbumName = imageTextViewAlbumName;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the call returns the layout root and not the parent.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePickerBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the id that is reported.
    int id;
    // Each null result jumps to the throw below, with id still set to the child that was being
    // looked up.
    missingId: {
      id = R.id.imagePickerCheckBoxSelectAll;
      CheckBox imagePickerCheckBoxSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerCheckBoxSelectAll == null) {
        break missingId;
      }

      id = R.id.imageTextViewAlbumName;
      TextView imageTextViewAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (imageTextViewAlbumName == null) {
        break missingId;
      }

      // The recycler view is checked last. For example, if only it is missing, the two earlier
      // lookups succeed and the message names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentImagePickerBinding((RelativeLayout) rootView,
          imagePickerCheckBoxSelectAll, imageTextViewAlbumName, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
