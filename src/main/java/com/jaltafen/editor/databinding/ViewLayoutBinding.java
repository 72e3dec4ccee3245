/*
 * Wraps the view_layout layout, whose root FrameLayout is itself the container, so bind needs no
 * child lookup and only checks for null and casts.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltafen.editor.R;

public final class ViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContainer;

  private ViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutContainer) {
    this.rootView = rootView;
    this.frameLayoutContainer = frameLayoutContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, inflation never attaches, and a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected with a message naming the argument, before the cast can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the same object as the root, so frameLayoutContainer and getRoot() return
    // one view; a non-FrameLayout root throws ClassCastException.
    FrameLayout frameLayoutContainer = (FrameLayout) rootView;

    return new ViewLayoutBinding((FrameLayout) rootView, frameLayoutContainer);
  }
}
