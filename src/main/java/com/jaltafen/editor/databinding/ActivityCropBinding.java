/*
 * Inflates or binds the crop screen layout and keeps typed references to its root RelativeLayout
 * and three required children. inflate builds the tree unattached, optionally adds it to the
 * parent, then passes it to bind. bind looks up each child by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView cropImageViewBackAction;

  @NonNull
  public final TextView cropTextViewCropAction;

  private ActivityCropBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView cropImageViewBackAction, @NonNull TextView cropTextViewCropAction) {
    this.rootView = rootView;
    this.container = container;
    this.cropImageViewBackAction = cropImageViewBackAction;
    this.cropTextViewCropAction = cropTextViewCropAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false so bind gets the layout root rather than the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding the missing ID for the
    // error below.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cropImageViewBackAction;
      ImageView cropImageViewBackAction = ViewBindings.findChildViewById(rootView, id);
      if (cropImageViewBackAction == null) {
        break missingId;
      }

      id = R.id.cropTextViewCropAction;
      TextView cropTextViewCropAction = ViewBindings.findChildViewById(rootView, id);
      if (cropTextViewCropAction == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast assumes the layout root is a
      // RelativeLayout.
      return new ActivityCropBinding((RelativeLayout) rootView, container, cropImageViewBackAction,
          cropTextViewCropAction);
    }
    // The resource name turns the numeric ID into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
