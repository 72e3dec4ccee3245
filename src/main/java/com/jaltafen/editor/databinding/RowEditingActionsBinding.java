/*
 * Binds the editing action row: a ConstraintLayout root with an ImageView and a TextView. bind
 * uses the root itself as editingActionConstraintLayout, so getRoot() and that field refer to the
 * same view. It looks up only the ImageView and the TextView by ID, throwing on the first one
 * missing.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class RowEditingActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout editingActionConstraintLayout;

  @NonNull
  public final ImageView imageViewToolIcon;

  @NonNull
  public final TextView textViewAction;

  private RowEditingActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout editingActionConstraintLayout,
      @NonNull ImageView imageViewToolIcon, @NonNull TextView textViewAction) {
    this.rootView = rootView;
    this.editingActionConstraintLayout = editingActionConstraintLayout;
    this.imageViewToolIcon = imageViewToolIcon;
    this.textViewAction = textViewAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEditingActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEditingActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root comes back; a true attachToParent then adds it by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_editing_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEditingActionsBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource ID for the error message.
    int id;
    // The root cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any missing ID is checked.
    missingId: {
      // The root view itself is the editing action layout.
      ConstraintLayout editingActionConstraintLayout = (ConstraintLayout) rootView;

      // For example, if imageViewToolIcon is absent, id stays R.id.imageViewToolIcon and
      // textViewAction is never searched.
      id = R.id.imageViewToolIcon;
      ImageView imageViewToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewToolIcon == null) {
        break missingId;
      }

      id = R.id.textViewAction;
      TextView textViewAction = ViewBindings.findChildViewById(rootView, id);
      if (textViewAction == null) {
        break missingId;
      }

      return new RowEditingActionsBinding((ConstraintLayout) rootView,
          editingActionConstraintLayout, imageViewToolIcon, textViewAction);
    }
    // Only reached by a break; the message gives the resource name of the missing ImageView or
    // TextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
