/*
 * Inflates or binds the preview screen layout and exposes its root RelativeLayout plus ten
 * required children, including a RadioGroup with two RadioButtons, a FragmentContainerView, a
 * ViewPager2 and a Toolbar. Both inflate overloads end in bind, which looks up each child by ID in
 * a fixed order; only when all ten are found does it call the private constructor. A missing child
 * makes bind throw a NullPointerException whose message is the resource name of the first ID not
 * found.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltafen.editor.R;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout preview2D3DContainer;

  @NonNull
  public final FrameLayout preview2DContainer;

  @NonNull
  public final FragmentContainerView preview2DFragment;

  @NonNull
  public final TextView previewButtonBasket;

  @NonNull
  public final RadioButton previewRadioButton2D;

  @NonNull
  public final RadioButton previewRadioButton3D;

  @NonNull
  public final RadioGroup previewRadioGroup;

  @NonNull
  public final ViewPager2 previewViewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private and reached only from bind once every argument has been found, so each public field is
   * non-null.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout preview2D3DContainer, @NonNull FrameLayout preview2DContainer,
      @NonNull FragmentContainerView preview2DFragment, @NonNull TextView previewButtonBasket,
      @NonNull RadioButton previewRadioButton2D, @NonNull RadioButton previewRadioButton3D,
      @NonNull RadioGroup previewRadioGroup, @NonNull ViewPager2 previewViewPager,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.preview2D3DContainer = preview2D3DContainer;
    this.preview2DContainer = preview2DContainer;
    this.preview2DFragment = preview2DFragment;
    this.previewButtonBasket = previewButtonBasket;
    this.previewRadioButton2D = previewRadioButton2D;
    this.previewRadioButton3D = previewRadioButton3D;
    this.previewRadioGroup = previewRadioGroup;
    this.previewViewPager = previewViewPager;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so bind always gets the layout root; a given
    // parent only shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order follows the fields; e.g. if the first three are found but previewButtonBasket
    // is absent, id holds that ID when the break runs and the message names it.
    missingId: {
      id = R.id.preview2D3DContainer;
      RelativeLayout preview2D3DContainer = ViewBindings.findChildViewById(rootView, id);
      if (preview2D3DContainer == null) {
        break missingId;
      }

      id = R.id.preview2DContainer;
      FrameLayout preview2DContainer = ViewBindings.findChildViewById(rootView, id);
      if (preview2DContainer == null) {
        break missingId;
      }

      // The view with this ID must be a FragmentContainerView, or the typed assignment throws
      // ClassCastException.
      id = R.id.preview2DFragment;
      FragmentContainerView preview2DFragment = ViewBindings.findChildViewById(rootView, id);
      if (preview2DFragment == null) {
        break missingId;
      }

      id = R.id.previewButtonBasket;
      TextView previewButtonBasket = ViewBindings.findChildViewById(rootView, id);
      if (previewButtonBasket == null) {
        break missingId;
      }

      id = R.id.previewRadioButton2D;
      RadioButton previewRadioButton2D = ViewBindings.findChildViewById(rootView, id);
      if (previewRadioButton2D == null) {
        break missingId;
      }

      id = R.id.previewRadioButton3D;
      RadioButton previewRadioButton3D = ViewBindings.findChildViewById(rootView, id);
      if (previewRadioButton3D == null) {
        break missingId;
      }

      id = R.id.previewRadioGroup;
      RadioGroup previewRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewRadioGroup == null) {
        break missingId;
      }

      id = R.id.previewViewPager;
      ViewPager2 previewViewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewViewPager == null) {
        break missingId;
      }

      // Uses the same toolbar and toolbarTitle IDs as the info binding; each binding searches only
      // under its own root.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Every child resolved; the cast assumes the layout root is a RelativeLayout.
      return new ActivityPreviewBinding((RelativeLayout) rootView, preview2D3DContainer,
          preview2DContainer, preview2DFragment, previewButtonBasket, previewRadioButton2D,
          previewRadioButton3D, previewRadioGroup, previewViewPager, toolbar, toolbarTitle);
    }
    // Turns the numeric ID into its resource name for a readable exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
