/*
 * Wraps the gallery bottom-sheet layout and exposes its close icon, title and recycler view as
 * typed fields. inflate creates the tree from R.layout.layout_bottom_sheet_gallery and always
 * finishes through bind, which callers may also use on an existing tree. bind either finds every
 * required child and returns the holder, or throws a NullPointerException carrying the resource
 * name of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutBottomSheetGalleryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bottomSheetButtonClose;

    /**
     * Same object as rootView, taken from the root in bind rather than found by id.
     */
    @NonNull
    public final ConstraintLayout bottomSheetConstraintLayoutRoot;

    @NonNull
    public final TextView bottomSheetTextViewTitle;

    @NonNull
    public final RecyclerView galleryRecyclerView;

    /**
     * Only bind calls this, so each field is known to be non-null once an instance exists.
     */
    private LayoutBottomSheetGalleryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bottomSheetButtonClose,
            @NonNull ConstraintLayout bottomSheetConstraintLayoutRoot,
            @NonNull TextView bottomSheetTextViewTitle, @NonNull RecyclerView galleryRecyclerView) {
        this.rootView = rootView;
        this.bottomSheetButtonClose = bottomSheetButtonClose;
        this.bottomSheetConstraintLayoutRoot = bottomSheetConstraintLayoutRoot;
        this.bottomSheetTextViewTitle = bottomSheetTextViewTitle;
        this.galleryRecyclerView = galleryRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBottomSheetGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBottomSheetGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params; attaching happens separately below, so
        // bind always receives the layout's root.
        View root = inflater.inflate(R.layout.layout_bottom_sheet_gallery, parent, false);
        // Here parent must be non-null, because addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBottomSheetGalleryBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Children are checked in this order. If the close icon and the recycler view are both
            // missing, the break happens at the close icon and only its id is named.
            id = R.id.bottomSheetButtonClose;
            ImageView bottomSheetButtonClose = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetButtonClose == null) {
                break missingId;
            }

            // The root is cast instead of looked up, so a non-ConstraintLayout root throws
            // ClassCastException before the remaining lookups.
            ConstraintLayout bottomSheetConstraintLayoutRoot = (ConstraintLayout) rootView;

            id = R.id.bottomSheetTextViewTitle;
            TextView bottomSheetTextViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetTextViewTitle == null) {
                break missingId;
            }

            id = R.id.galleryRecyclerView;
            RecyclerView galleryRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (galleryRecyclerView == null) {
                break missingId;
            }

            return new LayoutBottomSheetGalleryBinding((ConstraintLayout) rootView,
                    bottomSheetButtonClose, bottomSheetConstraintLayoutRoot,
                    bottomSheetTextViewTitle, galleryRecyclerView);
        }
        // Only reached via a break; id is the failed lookup and becomes the readable resource name
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
