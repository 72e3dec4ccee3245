/*
 * Typed access to the custom progress layout: a ConstraintLayout root holding one ProgressBar. The
 * inflate overloads inflate the layout, add the root to the parent by hand when asked, and pass it
 * to bind, which finds the bar by id or fails.
 */
package com.jaltafen.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.uploader.R;

public final class LayoutCustomProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar updateProgressBar;

  private LayoutCustomProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar updateProgressBar) {
    this.rootView = rootView;
    this.updateProgressBar = updateProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.layout_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If updateProgressBar is absent the block is left and the exception names that id's resource
    // name.
    missingId: {
      id = R.id.updateProgressBar;
      ProgressBar updateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressBar == null) {
        break missingId;
      }

      // Binding a root that is not a ConstraintLayout fails at this cast.
      return new LayoutCustomProgressBinding((ConstraintLayout) rootView, updateProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
