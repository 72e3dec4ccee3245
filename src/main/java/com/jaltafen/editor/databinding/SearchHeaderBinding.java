/*
 * Wraps the search_header layout so callers get its root ConstraintLayout and the search
 * SearchView as typed fields. Both inflate overloads build the view tree and hand it to bind,
 * which looks the SearchView up by ID and throws a NullPointerException naming the resource when
 * it is absent.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class SearchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView bottomSheetSearchViewSearchStickers;

  private SearchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView bottomSheetSearchViewSearchStickers) {
    this.rootView = rootView;
    this.bottomSheetSearchViewSearchStickers = bottomSheetSearchViewSearchStickers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and attaching is done separately below, so a true
    // attachToParent needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one failure exit: a missing view breaks past the return and lands on
    // the error path below.
    missingId: {
      id = R.id.bottomSheetSearchViewSearchStickers;
      SearchView bottomSheetSearchViewSearchStickers = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSearchViewSearchStickers == null) {
        break missingId;
      }

      // The root is cast without a check, so a root view that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SearchHeaderBinding((ConstraintLayout) rootView, bottomSheetSearchViewSearchStickers);
    }
    // The numeric ID is turned into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
