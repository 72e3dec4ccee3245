/*
 * Binds the editor fragment layout: a RelativeLayout root holding the photo editing surface,
 * background and foreground images, an action list, a page switcher and price views. inflate
 * creates the tree and passes its root to bind, which looks up thirteen required children in
 * declaration order and stops at the first absent one, so the failure names only that id. One
 * field is not looked up: editorFrameLayoutTopView is the root cast to RelativeLayout, so it is
 * the same object that getRoot returns. Every field is final and set once by the private
 * constructor.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ZoomableViewGroup;

public final class FragmentEditorBinding implements ViewBinding {
  /**
   * The view bind received; both getRoot and editorFrameLayoutTopView return this object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout backgroundFrameLayout;

  @NonNull
  public final ImageView backgroundImageView;

  /**
   * Filled in bind from the root view itself, not from a child lookup, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final RelativeLayout editorFrameLayoutTopView;

  @NonNull
  public final TextView editorPriceTextView;

  @NonNull
  public final RecyclerView editorRecyclerViewActions;

  @NonNull
  public final LinearLayout editorRelativeLayoutPageSwitcherAll;

  @NonNull
  public final LinearLayout editorRelativeLayoutPageSwitcherSelected;

  @NonNull
  public final RelativeLayout editorRelativeLayoutPrice;

  @NonNull
  public final RelativeLayout editorRelativelayoutContainer;

  /**
   * Found by id among the root's descendants, so it is a different view from the binding root
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout editorRelativelayoutRootView;

  @NonNull
  public final TextView editorTextViewPageSelected;

  @NonNull
  public final ImageView foregroundImageView;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final ZoomableViewGroup topView;

  /**
   * Private: instances come only from bind, which ensures that every argument is non-null.
   */
  private FragmentEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout backgroundFrameLayout, @NonNull ImageView backgroundImageView,
      @NonNull RelativeLayout editorFrameLayoutTopView, @NonNull TextView editorPriceTextView,
      @NonNull RecyclerView editorRecyclerViewActions,
      @NonNull LinearLayout editorRelativeLayoutPageSwitcherAll,
      @NonNull LinearLayout editorRelativeLayoutPageSwitcherSelected,
      @NonNull RelativeLayout editorRelativeLayoutPrice,
      @NonNull RelativeLayout editorRelativelayoutContainer,
      @NonNull RelativeLayout editorRelativelayoutRootView,
      @NonNull TextView editorTextViewPageSelected, @NonNull ImageView foregroundImageView,
      @NonNull PhotoEditorView photoEditorView, @NonNull ZoomableViewGroup topView) {
    this.rootView = rootView;
    this.backgroundFrameLayout = backgroundFrameLayout;
    this.backgroundImageView = backgroundImageView;
    this.editorFrameLayoutTopView = editorFrameLayoutTopView;
    this.editorPriceTextView = editorPriceTextView;
    this.editorRecyclerViewActions = editorRecyclerViewActions;
    this.editorRelativeLayoutPageSwitcherAll = editorRelativeLayoutPageSwitcherAll;
    this.editorRelativeLayoutPageSwitcherSelected = editorRelativeLayoutPageSwitcherSelected;
    this.editorRelativeLayoutPrice = editorRelativeLayoutPrice;
    this.editorRelativelayoutContainer = editorRelativelayoutContainer;
    this.editorRelativelayoutRootView = editorRelativelayoutRootView;
    this.editorTextViewPageSelected = editorTextViewPageSelected;
    this.foregroundImageView = foregroundImageView;
    this.photoEditorView = photoEditorView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent; the returned root carries no parent-derived layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is required here even when attaching: with true the inflater returns parent, and bind
    // would search the parent's tree instead of this layout.
    View root = inflater.inflate(R.layout.fragment_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the views are already inside the parent when the
    // caller gets them.
    return bind(root);
  }

  @NonNull
  public static FragmentEditorBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding that lookup's resource
    // id, and reaching the return means all thirteen were found.
    missingId: {
      id = R.id.backgroundFrameLayout;
      FrameLayout backgroundFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFrameLayout == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // The cast happens partway through the sequence, so a root of the wrong type throws
      // ClassCastException before the remaining eleven ids are checked.
      RelativeLayout editorFrameLayoutTopView = (RelativeLayout) rootView;

      id = R.id.editorPriceTextView;
      TextView editorPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (editorPriceTextView == null) {
        break missingId;
      }

      id = R.id.editorRecyclerViewActions;
      RecyclerView editorRecyclerViewActions = ViewBindings.findChildViewById(rootView, id);
      if (editorRecyclerViewActions == null) {
        break missingId;
      }

      id = R.id.editorRelativeLayoutPageSwitcherAll;
      LinearLayout editorRelativeLayoutPageSwitcherAll = ViewBindings.findChildViewById(rootView, id);
      if (editorRelativeLayoutPageSwitcherAll == null) {
        break missingId;
      }

      id = R.id.editorRelativeLayoutPageSwitcherSelected;
      LinearLayout editorRelativeLayoutPageSwitcherSelected = ViewBindings.findChildViewById(rootView, id);
      if (editorRelativeLayoutPageSwitcherSelected == null) {
        break missingId;
      }

      id = R.id.editorRelativeLayoutPrice;
      RelativeLayout editorRelativeLayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (editorRelativeLayoutPrice == null) {
        break missingId;
      }

      id = R.id.editorRelativelayoutContainer;
      RelativeLayout editorRelativelayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorRelativelayoutContainer == null) {
        break missingId;
      }

      id = R.id.editorRelativelayoutRootView;
      RelativeLayout editorRelativelayoutRootView = ViewBindings.findChildViewById(rootView, id);
      if (editorRelativelayoutRootView == null) {
        break missingId;
      }

      id = R.id.editorTextViewPageSelected;
      TextView editorTextViewPageSelected = ViewBindings.findChildViewById(rootView, id);
      if (editorTextViewPageSelected == null) {
        break missingId;
      }

      id = R.id.foregroundImageView;
      ImageView foregroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (foregroundImageView == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      // findChildViewById is generic, so the returned view is cast to PhotoEditorView on
      // assignment; a view of another class under this id would throw ClassCastException here
      // rather than a missing-id error.
      PhotoEditorView photoEditorView = ViewBindings.findChildViewById(rootView, id);
      if (photoEditorView == null) {
        break missingId;
      }

      // Last lookup. If topView and foregroundImageView were both absent, the earlier
      // foregroundImageView check breaks first, so only that id is reported.
      id = R.id.topView;
      ZoomableViewGroup topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout goes in twice: once as rootView, and again as
      // editorFrameLayoutTopView in the fourth argument.
      return new FragmentEditorBinding((RelativeLayout) rootView, backgroundFrameLayout,
          backgroundImageView, editorFrameLayoutTopView, editorPriceTextView,
          editorRecyclerViewActions, editorRelativeLayoutPageSwitcherAll,
          editorRelativeLayoutPageSwitcherSelected, editorRelativeLayoutPrice,
          editorRelativelayoutContainer, editorRelativelayoutRootView, editorTextViewPageSelected,
          foregroundImageView, photoEditorView, topView);
    }
    // Reports the id that failed, e.g. "com.jaltafen.editor:id/topView". It is thrown as
    // NullPointerException, not as a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
