/*
 * Binds the web view fragment layout, a ConstraintLayout root with one required WebView; inflate
 * builds the tree, and bind checks for the WebView before wrapping both.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one child this binding exposes; it is never null once bind returns.
   */
  @NonNull
  public final WebView editorWebView;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView editorWebView) {
    this.rootView = rootView;
    this.editorWebView = editorWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's root; attaching with true would hand
    // parent to bind instead.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editorWebView;
      // Searches among the root's descendants for this id; a null result breaks out so the error
      // below can name it.
      WebView editorWebView = ViewBindings.findChildViewById(rootView, id);
      if (editorWebView == null) {
        break missingId;
      }

      return new FragmentWebViewBinding((ConstraintLayout) rootView, editorWebView);
    }
    // Converts the failing numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
