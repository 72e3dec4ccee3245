/*
 * Wraps a layout whose root view is itself a Chip, so there are no child lookups. bind casts the
 * root and stores it both as the root and as reportFilterChipStatusRejected, making the two the
 * same object.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltafen.editor.R;
import com.google.android.material.chip.Chip;

public final class LayoutFilterChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip reportFilterChipStatusRejected;

  private LayoutFilterChipBinding(@NonNull Chip rootView,
      @NonNull Chip reportFilterChipStatusRejected) {
    this.rootView = rootView;
    this.reportFilterChipStatusRejected = reportFilterChipStatusRejected;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_filter_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterChipBinding bind(@NonNull View rootView) {
    // Casting null to Chip would succeed silently, so without this check a null root would be
    // stored in both fields; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here; with no id lookup there is no
    // missing-view message.
    Chip reportFilterChipStatusRejected = (Chip) rootView;

    return new LayoutFilterChipBinding((Chip) rootView, reportFilterChipStatusRejected);
  }
}
