/*
 * Holds typed references to the root and the four buttons of the activity_image_picker layout, so
 * callers use fields instead of repeated id lookups. Callers either call inflate, which builds the
 * layout and passes it to bind, or call bind on a view tree that was inflated elsewhere. bind
 * searches the root's descendants in a fixed order and stops at the first id it cannot find, so
 * any instance it returns has every button set.
 */
package com.jaltafen.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.uploader.R;

public final class ActivityImagePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * All four button fields are final and set once in the private constructor, so bind is the only
   * way to obtain a populated instance.
   */
  @NonNull
  public final Button buttonFacebook;

  @NonNull
  public final Button buttonGooglePhotos;

  @NonNull
  public final Button buttonInstagram;

  @NonNull
  public final Button buttonMyDevice;

  private ActivityImagePickerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button buttonFacebook, @NonNull Button buttonGooglePhotos,
      @NonNull Button buttonInstagram, @NonNull Button buttonMyDevice) {
    this.rootView = rootView;
    this.buttonFacebook = buttonFacebook;
    this.buttonGooglePhotos = buttonGooglePhotos;
    this.buttonInstagram = buttonInstagram;
    this.buttonMyDevice = buttonMyDevice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that the result is the layout's own root and not
    // the parent; parent is still passed so the root gets layout params that suit it. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePickerBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the id that is reported.
    int id;
    // A lookup that returns null breaks out of this block to the throw below. The block returns
    // only when all four buttons are found.
    missingId: {
      id = R.id.buttonFacebook;
      Button buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.buttonGooglePhotos;
      Button buttonGooglePhotos = ViewBindings.findChildViewById(rootView, id);
      if (buttonGooglePhotos == null) {
        break missingId;
      }

      id = R.id.buttonInstagram;
      Button buttonInstagram = ViewBindings.findChildViewById(rootView, id);
      if (buttonInstagram == null) {
        break missingId;
      }

      id = R.id.buttonMyDevice;
      Button buttonMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyDevice == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a LinearLayoutCompat.
      return new ActivityImagePickerBinding((LinearLayoutCompat) rootView, buttonFacebook,
          buttonGooglePhotos, buttonInstagram, buttonMyDevice);
    }
    // Turns the numeric id into its resource name for the message. For example, if only the
    // Instagram button is missing, the lookup breaks at the third step and the message names
    // buttonInstagram.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
