package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

/**
 * A view binding for the item_popup_list.xml layout.
 */
public final class ItemPopupListBinding implements ViewBinding {
    /**
     * The root view of the item_popup_list.xml layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The view with ID divider.
     */
    @NonNull
    public final View divider;
    /**
     * The view with ID imageViewEdit.
     */
    @NonNull
    public final ImageView imageViewEdit;
    /**
     * The view with ID relativeLayout1.
     */
    @NonNull
    public final ConstraintLayout relativeLayout1;
    /**
     * The view with ID relativeLayout2.
     */
    @NonNull
    public final RelativeLayout relativeLayout2;
    /**
     * The view with ID tvEdit.
     */
    @NonNull
    public final TextView tvEdit;

    /**
     * Reached only from bind once every lookup has succeeded, so none of the fields is null.
     */
    private ItemPopupListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView imageViewEdit, @NonNull ConstraintLayout relativeLayout1,
            @NonNull RelativeLayout relativeLayout2, @NonNull TextView tvEdit) {
        this.rootView = rootView;
        this.divider = divider;
        this.imageViewEdit = imageViewEdit;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.tvEdit = tvEdit;
    }

    /**
     * Inflates the item_popup_list.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static ItemPopupListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the item_popup_list.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent An optional parent used for the root view's layout parameters.
     * @param attachToParent Whether the inflated root view is added to {@code parent}.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static ItemPopupListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the inflater returns the layout's own root instead
        // of the parent; parent only supplies layout parameters.
        final View root = inflater.inflate(R.layout.item_popup_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise this throws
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
    public static ItemPopupListBinding bind(@NonNull View view) {
        int id;
        // id is set before each lookup, so on break it holds the ID of the first missing view.
        // Lookups run in field order, which decides which ID is reported when several are missing.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.imageViewEdit;
            ImageView imageViewEdit = ViewBindings.findChildViewById(view, id);
            if (imageViewEdit == null) {
                break missingId;
            }

            // relativeLayout1 is the root view itself, not a child, so it is cast rather than
            // looked up and can never be missing. It is the same object as rootView.
            ConstraintLayout relativeLayout1 = (ConstraintLayout) view;

            id = R.id.relativeLayout2;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(view, id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = R.id.tvEdit;
            TextView tvEdit = ViewBindings.findChildViewById(view, id);
            if (tvEdit == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException,
            // already at the cast above.
            return new ItemPopupListBinding((ConstraintLayout) view, divider, imageViewEdit,
                    relativeLayout1, relativeLayout2, tvEdit);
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
