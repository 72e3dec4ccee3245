/*
 * Binds the fragment_remote_login layout, exposing its RelativeLayout root, a connect button, an
 * inner frame container and a message text view as typed fields. inflate builds the tree and calls
 * bind. bind finds the three children in order and sets main to the root itself, so main and
 * getRoot return the same view. The first missing child stops bind with an exception naming it.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.uploader.R;

public final class FragmentRemoteLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is looked up under the id button_connect_photos, so a failure message names that id
   * and not the field name.
   */
  @NonNull
  public final AppCompatButton buttonConnectPhotos;

  @NonNull
  public final FrameLayout innerContainer;

  @NonNull
  public final TextView loginTextViewMessage;

  @NonNull
  public final RelativeLayout main;

  private FragmentRemoteLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonConnectPhotos, @NonNull FrameLayout innerContainer,
      @NonNull TextView loginTextViewMessage, @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.buttonConnectPhotos = buttonConnectPhotos;
    this.innerContainer = innerContainer;
    this.loginTextViewMessage = loginTextViewMessage;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the result is its own root. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_remote_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteLoginBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the id that is reported.
    int id;
    // id is set before each lookup so that a break reports the exact child that was missing.
    missingId: {
      id = R.id.button_connect_photos;
      AppCompatButton buttonConnectPhotos = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectPhotos == null) {
        break missingId;
      }

      id = R.id.innerContainer;
      FrameLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.loginTextViewMessage;
      TextView loginTextViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginTextViewMessage == null) {
        break missingId;
      }

      // main is taken from the root rather than searched for, because the child search covers only
      // descendants and never matches the root.
      RelativeLayout main = (RelativeLayout) rootView;

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new FragmentRemoteLoginBinding((RelativeLayout) rootView, buttonConnectPhotos,
          innerContainer, loginTextViewMessage, main);
    }
    // If the connect button is missing, the first lookup breaks and the message names
    // button_connect_photos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
