package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

/**
 * A view binding for the layout_bottom_sheet_alignment.xml layout.
 */
public final class LayoutBottomSheetAlignmentBinding implements ViewBinding {
    /**
     * The root view of the layout_bottom_sheet_alignment.xml layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The view with ID bottomSheetImageViewCenterAlign.
     */
    @NonNull
    public final ImageView bottomSheetImageViewCenterAlign;
    /**
     * The view with ID bottomSheetImageViewClose.
     */
    @NonNull
    public final ImageView bottomSheetImageViewClose;
    /**
     * The view with ID bottomSheetImageViewLeftAlign.
     */
    @NonNull
    public final ImageView bottomSheetImageViewLeftAlign;
    /**
     * The view with ID bottomSheetImageViewRightAlign.
     */
    @NonNull
    public final ImageView bottomSheetImageViewRightAlign;

    /**
     * Reached only from bind after all four buttons are found, so every public field is non-null.
     */
    private LayoutBottomSheetAlignmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bottomSheetImageViewCenterAlign,
            @NonNull ImageView bottomSheetImageViewClose,
            @NonNull ImageView bottomSheetImageViewLeftAlign,
            @NonNull ImageView bottomSheetImageViewRightAlign) {
        this.rootView = rootView;
        this.bottomSheetImageViewCenterAlign = bottomSheetImageViewCenterAlign;
        this.bottomSheetImageViewClose = bottomSheetImageViewClose;
        this.bottomSheetImageViewLeftAlign = bottomSheetImageViewLeftAlign;
        this.bottomSheetImageViewRightAlign = bottomSheetImageViewRightAlign;
    }

    /**
     * Inflates the layout_bottom_sheet_alignment.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static LayoutBottomSheetAlignmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout_bottom_sheet_alignment.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent An optional parent used for the root view's layout parameters.
     * @param attachToParent Whether the inflated root view is added to {@code parent}.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static LayoutBottomSheetAlignmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false here even when attaching, so the inflater returns the
        // sheet's root rather than the parent; parent only supplies layout parameters.
        final View root = inflater.inflate(R.layout.layout_bottom_sheet_alignment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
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
    public static LayoutBottomSheetAlignmentBinding bind(@NonNull View view) {
        int id;
        // Each lookup writes its ID to id first, so breaking out leaves id naming the first view
        // not found. Lookups run in field order, so with several views absent the center button's
        // ID is reported before the close, left or right ones.
        missingId: {
            id = R.id.bottomSheetImageViewCenterAlign;
            ImageView bottomSheetImageViewCenterAlign = ViewBindings.findChildViewById(view, id);
            if (bottomSheetImageViewCenterAlign == null) {
                break missingId;
            }

            id = R.id.bottomSheetImageViewClose;
            ImageView bottomSheetImageViewClose = ViewBindings.findChildViewById(view, id);
            if (bottomSheetImageViewClose == null) {
                break missingId;
            }

            id = R.id.bottomSheetImageViewLeftAlign;
            ImageView bottomSheetImageViewLeftAlign = ViewBindings.findChildViewById(view, id);
            if (bottomSheetImageViewLeftAlign == null) {
                break missingId;
            }

            id = R.id.bottomSheetImageViewRightAlign;
            ImageView bottomSheetImageViewRightAlign = ViewBindings.findChildViewById(view, id);
            if (bottomSheetImageViewRightAlign == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type fails this cast with
            // ClassCastException rather than the NullPointerException below.
            return new LayoutBottomSheetAlignmentBinding((ConstraintLayout) view,
                    bottomSheetImageViewCenterAlign, bottomSheetImageViewClose,
                    bottomSheetImageViewLeftAlign, bottomSheetImageViewRightAlign);
        }
        // Turns the numeric ID into its resource name so the message names the missing view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
