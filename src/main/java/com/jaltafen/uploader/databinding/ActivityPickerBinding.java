/*
 * Exposes the LinearLayout root of the activity_picker layout together with its tab layout, view
 * pager, toolbar and toolbar title as typed fields. inflate creates the view tree and hands it to
 * bind. bind finds each child among the root's descendants in a fixed order and throws on the
 * first one that is missing. A returned instance therefore has all four views, but nothing in this
 * class connects the tabs to the pager.
 */
package com.jaltafen.uploader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltafen.uploader.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout pickerTabLayout;

  @NonNull
  public final ViewPager2 pickerViewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The constructor is private, so instances come only from bind after all lookups succeed.
   */
  private ActivityPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout pickerTabLayout, @NonNull ViewPager2 pickerViewPager,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.pickerTabLayout = pickerTabLayout;
    this.pickerViewPager = pickerViewPager;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; when attachToParent is true it is
    // added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickerBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the id that is reported.
    int id;
    // The id is assigned before each lookup, so after a break it still names the child that
    // failed. For example, if the toolbar is absent, id is R.id.toolbar and the title is never
    // looked up.
    missingId: {
      id = R.id.pickerTabLayout;
      TabLayout pickerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickerTabLayout == null) {
        break missingId;
      }

      id = R.id.pickerViewPager;
      ViewPager2 pickerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (pickerViewPager == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPickerBinding((LinearLayout) rootView, pickerTabLayout, pickerViewPager,
          toolbar, toolbarTitle);
    }
    // The resource name is looked up only on the failure path, so bind does no name lookups when
    // every view is found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
