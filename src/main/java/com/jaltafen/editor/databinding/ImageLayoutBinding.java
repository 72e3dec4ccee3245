package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

/**
 * A view binding for the image_layout.xml layout.
 */
public final class ImageLayoutBinding implements ViewBinding {
    /**
     * The root view of the image_layout.xml layout.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * The view with ID imageView.
     */
    @NonNull
    public final ImageView imageView;
    /**
     * The view with ID imageViewPlus.
     */
    @NonNull
    public final ImageView imageViewPlus;

    /**
     * Only bind creates instances, and only after both child views are found, so the public fields
     * are never null.
     */
    private ImageLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
            @NonNull ImageView imageViewPlus) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.imageViewPlus = imageViewPlus;
    }

    /**
     * Inflates the image_layout.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static ImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the image_layout.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent An optional parent used for the root view's layout parameters.
     * @param attachToParent Whether the inflated root view is added to {@code parent}.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static ImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the inflater returns the layout's own root rather
        // than the parent; parent only supplies layout parameters here.
        final View root = inflater.inflate(R.layout.image_layout, parent, false);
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
    public static ImageLayoutBinding bind(@NonNull View view) {
        int id;
        // Each step stores its ID in id before searching, so breaking out of this block leaves id
        // naming the first view not found, which the message below reports.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageViewPlus;
            ImageView imageViewPlus = ViewBindings.findChildViewById(view, id);
            if (imageViewPlus == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type fails here with ClassCastException,
            // not the NullPointerException below.
            return new ImageLayoutBinding((FrameLayout) view, imageView, imageViewPlus);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
