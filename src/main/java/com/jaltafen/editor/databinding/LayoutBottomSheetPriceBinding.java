/*
 * Wraps the inflated R.layout.layout_bottom_sheet_price tree and exposes its ConstraintLayout root
 * plus fifteen descendants as final fields: image views, text views, linear and relative layouts,
 * and a NestedScrollView. inflate builds the tree and passes the root to bind. bind looks up each
 * child by id and stops with a NullPointerException naming the first id it cannot find; otherwise
 * it runs the private constructor. So a held binding never has a null field.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutBottomSheetPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomSheetButtonClose;

  @NonNull
  public final ImageView bottomSheetButtonPlaceHolder;

  /**
   * Holds the same view as rootView: bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout bottomSheetConstraintLayoutRoot;

  @NonNull
  public final TextView bottomSheetTextViewTitle;

  /**
   * Typed as TextView, so the view with this id in the layout must be a TextView or subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final TextView priceButtonBasket;

  @NonNull
  public final ImageView priceImageViewBannerImage;

  /**
   * This field and the next are typed LinearLayout while priceRelativeLayoutContainer is a
   * RelativeLayout; these types must match the lookups in bind and the views in the layout.
   */
  @NonNull
  public final LinearLayout priceRelativeLayoutAddon;

  @NonNull
  public final LinearLayout priceRelativeLayoutBanner;

  @NonNull
  public final RelativeLayout priceRelativeLayoutContainer;

  @NonNull
  public final TextView priceTextViewBanner;

  @NonNull
  public final TextView priceTextViewProductFormat;

  @NonNull
  public final TextView priceTextViewProductName;

  @NonNull
  public final TextView priceTextViewProductPrice;

  @NonNull
  public final TextView priceTextViewTotalPrice;

  @NonNull
  public final TextView priceTextViewTotalPriceAmount;

  @NonNull
  public final NestedScrollView scrollViewPrice;

  /**
   * Private and only called by bind, after every argument has been found and checked for null.
   */
  private LayoutBottomSheetPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomSheetButtonClose, @NonNull ImageView bottomSheetButtonPlaceHolder,
      @NonNull ConstraintLayout bottomSheetConstraintLayoutRoot,
      @NonNull TextView bottomSheetTextViewTitle, @NonNull TextView priceButtonBasket,
      @NonNull ImageView priceImageViewBannerImage,
      @NonNull LinearLayout priceRelativeLayoutAddon,
      @NonNull LinearLayout priceRelativeLayoutBanner,
      @NonNull RelativeLayout priceRelativeLayoutContainer, @NonNull TextView priceTextViewBanner,
      @NonNull TextView priceTextViewProductFormat, @NonNull TextView priceTextViewProductName,
      @NonNull TextView priceTextViewProductPrice, @NonNull TextView priceTextViewTotalPrice,
      @NonNull TextView priceTextViewTotalPriceAmount, @NonNull NestedScrollView scrollViewPrice) {
    this.rootView = rootView;
    this.bottomSheetButtonClose = bottomSheetButtonClose;
    this.bottomSheetButtonPlaceHolder = bottomSheetButtonPlaceHolder;
    this.bottomSheetConstraintLayoutRoot = bottomSheetConstraintLayoutRoot;
    this.bottomSheetTextViewTitle = bottomSheetTextViewTitle;
    this.priceButtonBasket = priceButtonBasket;
    this.priceImageViewBannerImage = priceImageViewBannerImage;
    this.priceRelativeLayoutAddon = priceRelativeLayoutAddon;
    this.priceRelativeLayoutBanner = priceRelativeLayoutBanner;
    this.priceRelativeLayoutContainer = priceRelativeLayoutContainer;
    this.priceTextViewBanner = priceTextViewBanner;
    this.priceTextViewProductFormat = priceTextViewProductFormat;
    this.priceTextViewProductName = priceTextViewProductName;
    this.priceTextViewProductPrice = priceTextViewProductPrice;
    this.priceTextViewTotalPrice = priceTextViewTotalPrice;
    this.priceTextViewTotalPriceAmount = priceTextViewTotalPriceAmount;
    this.scrollViewPrice = scrollViewPrice;
  }

  /**
   * Returns the outermost layout view, which is also the object held in
   * bottomSheetConstraintLayoutRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and unattached; the root's layout attributes take effect only
    // once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout rather than the parent, while a non-null
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_price, parent, false);
    // A true attachToParent requires a non-null parent; with parent null this throws
    // NullPointerException before bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all fifteen ids among its descendants.
   */
  @NonNull
  public static LayoutBottomSheetPriceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup breaks out with id still holding the id that failed, and the code after the
    // block reports it.
    missingId: {
      // Two lookups run before the root is cast. So a root missing bottomSheetButtonClose reports
      // that id even when the root is not a ConstraintLayout.
      id = R.id.bottomSheetButtonClose;
      ImageView bottomSheetButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetButtonClose == null) {
        break missingId;
      }

      id = R.id.bottomSheetButtonPlaceHolder;
      ImageView bottomSheetButtonPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetButtonPlaceHolder == null) {
        break missingId;
      }

      // A root that has both button ids but is not a ConstraintLayout fails here with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout bottomSheetConstraintLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.bottomSheetTextViewTitle;
      TextView bottomSheetTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTextViewTitle == null) {
        break missingId;
      }

      id = R.id.priceButtonBasket;
      TextView priceButtonBasket = ViewBindings.findChildViewById(rootView, id);
      if (priceButtonBasket == null) {
        break missingId;
      }

      id = R.id.priceImageViewBannerImage;
      ImageView priceImageViewBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (priceImageViewBannerImage == null) {
        break missingId;
      }

      id = R.id.priceRelativeLayoutAddon;
      LinearLayout priceRelativeLayoutAddon = ViewBindings.findChildViewById(rootView, id);
      if (priceRelativeLayoutAddon == null) {
        break missingId;
      }

      id = R.id.priceRelativeLayoutBanner;
      LinearLayout priceRelativeLayoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (priceRelativeLayoutBanner == null) {
        break missingId;
      }

      id = R.id.priceRelativeLayoutContainer;
      RelativeLayout priceRelativeLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceRelativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.priceTextViewBanner;
      TextView priceTextViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewBanner == null) {
        break missingId;
      }

      id = R.id.priceTextViewProductFormat;
      TextView priceTextViewProductFormat = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewProductFormat == null) {
        break missingId;
      }

      id = R.id.priceTextViewProductName;
      TextView priceTextViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewProductName == null) {
        break missingId;
      }

      id = R.id.priceTextViewProductPrice;
      TextView priceTextViewProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewProductPrice == null) {
        break missingId;
      }

      id = R.id.priceTextViewTotalPrice;
      TextView priceTextViewTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewTotalPrice == null) {
        break missingId;
      }

      id = R.id.priceTextViewTotalPriceAmount;
      TextView priceTextViewTotalPriceAmount = ViewBindings.findChildViewById(rootView, id);
      if (priceTextViewTotalPriceAmount == null) {
        break missingId;
      }

      // Last check: if only scrollViewPrice is missing, all fourteen earlier lookups pass and the
      // message ends with id/scrollViewPrice.
      id = R.id.scrollViewPrice;
      NestedScrollView scrollViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewPrice == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; several share the TextView type,
      // so a swap would still compile but bind the wrong views.
      return new LayoutBottomSheetPriceBinding((ConstraintLayout) rootView, bottomSheetButtonClose,
          bottomSheetButtonPlaceHolder, bottomSheetConstraintLayoutRoot, bottomSheetTextViewTitle,
          priceButtonBasket, priceImageViewBannerImage, priceRelativeLayoutAddon,
          priceRelativeLayoutBanner, priceRelativeLayoutContainer, priceTextViewBanner,
          priceTextViewProductFormat, priceTextViewProductName, priceTextViewProductPrice,
          priceTextViewTotalPrice, priceTextViewTotalPriceAmount, scrollViewPrice);
    }
    // Reached only by a break; the numeric id is converted into a name of the form
    // package:id/entry so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
