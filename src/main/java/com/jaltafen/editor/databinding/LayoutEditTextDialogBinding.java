/*
 * Gives direct access to the views of the text editing dialog layout, whose root must be a
 * RelativeLayout. Either inflate overload reads R.layout.layout_edit_text_dialog and passes the
 * root to bind. bind looks up thirteen descendants by id in a fixed order, stops at the first one
 * absent and turns its id into the message of a NullPointerException. One more field,
 * editTextDialogParent, is taken from the root itself, so getRoot and that field return the same
 * object.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutEditTextDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView addTextColorPickerRecyclerView;

  @NonNull
  public final RelativeLayout addTextColorPickerRelativeLayout;

  @NonNull
  public final TextView addTextDoneTv;

  @NonNull
  public final EditText addTextEditText;

  /**
   * Not a separate view: bind assigns the root here too, so any change made through this field is
   * a change to getRoot().
   */
  @NonNull
  public final RelativeLayout editTextDialogParent;

  @NonNull
  public final ImageView editTextImageViewAlignment;

  @NonNull
  public final ImageView editTextImageViewColor;

  @NonNull
  public final ImageView editTextImageViewDecreaseSize;

  @NonNull
  public final ImageView editTextImageViewFont;

  @NonNull
  public final ImageView editTextImageViewIncreaseSizeSize;

  @NonNull
  public final RecyclerView editTextRecyclerViewFontOptions;

  /**
   * Declared as a ScrollView, matching the lookup in bind, so callers get ScrollView methods on it
   * and not RelativeLayout ones.
   */
  @NonNull
  public final ScrollView editTextRelativeLayoutBottomOptions;

  @NonNull
  public final RelativeLayout editTextRelativeLayoutFontOptions;

  @NonNull
  public final TextView editTextTextViewSize;

  /**
   * Private so only bind creates instances. Parameters repeat types: five ImageViews, four
   * RelativeLayouts counting the root and two RecyclerViews. The argument order in bind must
   * follow this list exactly, because a swap compiles and wires fields to the wrong views.
   */
  private LayoutEditTextDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView addTextColorPickerRecyclerView,
      @NonNull RelativeLayout addTextColorPickerRelativeLayout, @NonNull TextView addTextDoneTv,
      @NonNull EditText addTextEditText, @NonNull RelativeLayout editTextDialogParent,
      @NonNull ImageView editTextImageViewAlignment, @NonNull ImageView editTextImageViewColor,
      @NonNull ImageView editTextImageViewDecreaseSize, @NonNull ImageView editTextImageViewFont,
      @NonNull ImageView editTextImageViewIncreaseSizeSize,
      @NonNull RecyclerView editTextRecyclerViewFontOptions,
      @NonNull ScrollView editTextRelativeLayoutBottomOptions,
      @NonNull RelativeLayout editTextRelativeLayoutFontOptions,
      @NonNull TextView editTextTextViewSize) {
    this.rootView = rootView;
    this.addTextColorPickerRecyclerView = addTextColorPickerRecyclerView;
    this.addTextColorPickerRelativeLayout = addTextColorPickerRelativeLayout;
    this.addTextDoneTv = addTextDoneTv;
    this.addTextEditText = addTextEditText;
    this.editTextDialogParent = editTextDialogParent;
    this.editTextImageViewAlignment = editTextImageViewAlignment;
    this.editTextImageViewColor = editTextImageViewColor;
    this.editTextImageViewDecreaseSize = editTextImageViewDecreaseSize;
    this.editTextImageViewFont = editTextImageViewFont;
    this.editTextImageViewIncreaseSizeSize = editTextImageViewIncreaseSizeSize;
    this.editTextRecyclerViewFontOptions = editTextRecyclerViewFontOptions;
    this.editTextRelativeLayoutBottomOptions = editTextRelativeLayoutBottomOptions;
    this.editTextRelativeLayoutFontOptions = editTextRelativeLayoutFontOptions;
    this.editTextTextViewSize = editTextTextViewSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, and the
   * caller attaches the root itself.
   */
  @NonNull
  public static LayoutEditTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the inflated root that bind needs, not the parent;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_edit_text_dialog, parent, false);
    // Needs a non-null parent when true, otherwise addView runs on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTextDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Breaking out of this block skips the return, with id left at the lookup that failed; code
    // after the block runs only then.
    missingId: {
      id = R.id.add_text_color_picker_recycler_view;
      RecyclerView addTextColorPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addTextColorPickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.add_text_color_picker_relative_layout;
      RelativeLayout addTextColorPickerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (addTextColorPickerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.add_text_done_tv;
      TextView addTextDoneTv = ViewBindings.findChildViewById(rootView, id);
      if (addTextDoneTv == null) {
        break missingId;
      }

      id = R.id.add_text_edit_text;
      // The variable's type fixes the expected class: a view under this id that is not an EditText
      // throws ClassCastException here, not the missing-view error.
      EditText addTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (addTextEditText == null) {
        break missingId;
      }

      // This is the root itself, so there is no lookup and no id is recorded. If the root is not a
      // RelativeLayout this cast throws ClassCastException after the first four lookups have
      // already passed.
      RelativeLayout editTextDialogParent = (RelativeLayout) rootView;

      id = R.id.editTextImageViewAlignment;
      ImageView editTextImageViewAlignment = ViewBindings.findChildViewById(rootView, id);
      if (editTextImageViewAlignment == null) {
        break missingId;
      }

      id = R.id.editTextImageViewColor;
      ImageView editTextImageViewColor = ViewBindings.findChildViewById(rootView, id);
      if (editTextImageViewColor == null) {
        break missingId;
      }

      id = R.id.editTextImageViewDecreaseSize;
      ImageView editTextImageViewDecreaseSize = ViewBindings.findChildViewById(rootView, id);
      if (editTextImageViewDecreaseSize == null) {
        break missingId;
      }

      id = R.id.editTextImageViewFont;
      ImageView editTextImageViewFont = ViewBindings.findChildViewById(rootView, id);
      if (editTextImageViewFont == null) {
        break missingId;
      }

      id = R.id.editTextImageViewIncreaseSizeSize;
      ImageView editTextImageViewIncreaseSizeSize = ViewBindings.findChildViewById(rootView, id);
      if (editTextImageViewIncreaseSizeSize == null) {
        break missingId;
      }

      id = R.id.editTextRecyclerViewFontOptions;
      RecyclerView editTextRecyclerViewFontOptions = ViewBindings.findChildViewById(rootView, id);
      if (editTextRecyclerViewFontOptions == null) {
        break missingId;
      }

      id = R.id.editTextRelativeLayoutBottomOptions;
      // The view with this id must be a ScrollView for the assignment to succeed.
      ScrollView editTextRelativeLayoutBottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (editTextRelativeLayoutBottomOptions == null) {
        break missingId;
      }

      id = R.id.editTextRelativeLayoutFontOptions;
      RelativeLayout editTextRelativeLayoutFontOptions = ViewBindings.findChildViewById(rootView, id);
      if (editTextRelativeLayoutFontOptions == null) {
        break missingId;
      }

      id = R.id.editTextTextViewSize;
      TextView editTextTextViewSize = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextViewSize == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as editTextDialogParent, so both fields hold one
      // object.
      return new LayoutEditTextDialogBinding((RelativeLayout) rootView,
          addTextColorPickerRecyclerView, addTextColorPickerRelativeLayout, addTextDoneTv,
          addTextEditText, editTextDialogParent, editTextImageViewAlignment, editTextImageViewColor,
          editTextImageViewDecreaseSize, editTextImageViewFont, editTextImageViewIncreaseSizeSize,
          editTextRecyclerViewFontOptions, editTextRelativeLayoutBottomOptions,
          editTextRelativeLayoutFontOptions, editTextTextViewSize);
    }
    // Example: if only editTextTextViewSize is absent, the twelve earlier lookups pass, id holds
    // R.id.editTextTextViewSize, and the message ends with id/editTextTextViewSize.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull promise to both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
