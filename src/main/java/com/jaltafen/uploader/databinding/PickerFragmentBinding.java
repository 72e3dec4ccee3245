/*
 * Typed access to the picker fragment layout, which exposes only its ConstraintLayout root; the
 * inflate overloads and bind all yield that root wrapped in a binding.
 */
package com.jaltafen.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltafen.uploader.R;

public final class PickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PickerFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerFragmentBinding bind(@NonNull View rootView) {
    // With no child views to look up, the only check is for a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    return new PickerFragmentBinding((ConstraintLayout) rootView);
  }
}
