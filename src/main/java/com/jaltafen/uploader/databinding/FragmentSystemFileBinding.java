/*
 * Binds the fragment_system_file layout, which has no required children. Both the root and main
 * refer to the same RelativeLayout. inflate builds the tree and passes it to bind, which only
 * checks for null and casts.
 */
package com.jaltafen.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltafen.uploader.R;

public final class FragmentSystemFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout main;

  private FragmentSystemFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_system_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemFileBinding bind(@NonNull View rootView) {
    // There are no child lookups that would fail first, so this explicit check turns a null root
    // into an exception with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RelativeLayout; main and the stored
    // root are the same object.
    RelativeLayout main = (RelativeLayout) rootView;

    return new FragmentSystemFileBinding((RelativeLayout) rootView, main);
  }
}
