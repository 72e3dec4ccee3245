package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

/**
 * A view binding for the layout_bottom_sheet_color.xml layout.
 */
public final class LayoutBottomSheetColorBinding implements ViewBinding {
    /**
     * The root view of the layout_bottom_sheet_color.xml layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The view with ID bottomSheetImageViewClose.
     */
    @NonNull
    public final ImageView bottomSheetImageViewClose;
    /**
     * The view with ID bottomSheetRecyclerViewColorList.
     */
    @NonNull
    public final RecyclerView bottomSheetRecyclerViewColorList;

    /**
     * Only bind creates instances, after both views are found, so neither public field is null.
     */
    private LayoutBottomSheetColorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bottomSheetImageViewClose,
            @NonNull RecyclerView bottomSheetRecyclerViewColorList) {
        this.rootView = rootView;
        this.bottomSheetImageViewClose = bottomSheetImageViewClose;
        this.bottomSheetRecyclerViewColorList = bottomSheetRecyclerViewColorList;
    }

    /**
     * Inflates the layout_bottom_sheet_color.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static LayoutBottomSheetColorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout_bottom_sheet_color.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent An optional parent used for the root view's layout parameters.
     * @param attachToParent Whether the inflated root view is added to {@code parent}.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static LayoutBottomSheetColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the inflater returns the sheet's root rather than
        // the parent; parent only supplies layout parameters.
        final View root = inflater.inflate(R.layout.layout_bottom_sheet_color, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view.
     *
     * @param view The root view of the inflated hierarchy.
     * @return A binding to the inflated layout.
     * @throws NullPointerException if a view with an expected ID could not be found.
     */
    @NonNull
    public static LayoutBottomSheetColorBinding bind(@NonNull View view) {
        int id;
        // id is set before each lookup, so on break it names the first view not found; the close
        // button is checked before the color list.
        missingId: {
            id = R.id.bottomSheetImageViewClose;
            ImageView bottomSheetImageViewClose = ViewBindings.findChildViewById(view, id);
            if (bottomSheetImageViewClose == null) {
                break missingId;
            }

            id = R.id.bottomSheetRecyclerViewColorList;
            RecyclerView bottomSheetRecyclerViewColorList = ViewBindings.findChildViewById(view, id);
            if (bottomSheetRecyclerViewColorList == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; another type throws ClassCastException here.
            return new LayoutBottomSheetColorBinding((ConstraintLayout) view,
                    bottomSheetImageViewClose, bottomSheetRecyclerViewColorList);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
