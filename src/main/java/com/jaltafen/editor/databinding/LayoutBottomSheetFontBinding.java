package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

/**
 * A view binding for the layout_bottom_sheet_font.xml layout.
 */
public final class LayoutBottomSheetFontBinding implements ViewBinding {
    /**
     * The root view of the layout_bottom_sheet_font.xml layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The view with ID bottomSheetEditTextSearchFont.
     */
    @NonNull
    public final EditText bottomSheetEditTextSearchFont;
    /**
     * The view with ID bottomSheetImageViewClose.
     */
    @NonNull
    public final ImageView bottomSheetImageViewClose;
    /**
     * The view with ID bottomSheetRecyclerViewFontList.
     */
    @NonNull
    public final RecyclerView bottomSheetRecyclerViewFontList;
    /**
     * The view with ID bottomSheetTextViewTitle.
     */
    @NonNull
    public final TextView bottomSheetTextViewTitle;

    /**
     * Only bind creates instances, after all four views are found, so every public field is
     * non-null.
     */
    private LayoutBottomSheetFontBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText bottomSheetEditTextSearchFont,
            @NonNull ImageView bottomSheetImageViewClose,
            @NonNull RecyclerView bottomSheetRecyclerViewFontList,
            @NonNull TextView bottomSheetTextViewTitle) {
        this.rootView = rootView;
        this.bottomSheetEditTextSearchFont = bottomSheetEditTextSearchFont;
        this.bottomSheetImageViewClose = bottomSheetImageViewClose;
        this.bottomSheetRecyclerViewFontList = bottomSheetRecyclerViewFontList;
        this.bottomSheetTextViewTitle = bottomSheetTextViewTitle;
    }

    /**
     * Inflates the layout_bottom_sheet_font.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static LayoutBottomSheetFontBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout_bottom_sheet_font.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent An optional parent used for the root view's layout parameters.
     * @param attachToParent Whether the inflated root view is added to {@code parent}.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static LayoutBottomSheetFontBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false even when attaching, so the inflater returns the
        // sheet's root rather than the parent; parent only supplies layout parameters.
        final View root = inflater.inflate(R.layout.layout_bottom_sheet_font, parent, false);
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
    public static LayoutBottomSheetFontBinding bind(@NonNull View view) {
        int id;
        // id is updated before each lookup, so on break it holds the ID of the first view not
        // found. Lookups follow field order: search box, close button, font list, then title.
        missingId: {
            id = R.id.bottomSheetEditTextSearchFont;
            EditText bottomSheetEditTextSearchFont = ViewBindings.findChildViewById(view, id);
            if (bottomSheetEditTextSearchFont == null) {
                break missingId;
            }

            id = R.id.bottomSheetImageViewClose;
            ImageView bottomSheetImageViewClose = ViewBindings.findChildViewById(view, id);
            if (bottomSheetImageViewClose == null) {
                break missingId;
            }

            id = R.id.bottomSheetRecyclerViewFontList;
            RecyclerView bottomSheetRecyclerViewFontList = ViewBindings.findChildViewById(view, id);
            if (bottomSheetRecyclerViewFontList == null) {
                break missingId;
            }

            id = R.id.bottomSheetTextViewTitle;
            TextView bottomSheetTextViewTitle = ViewBindings.findChildViewById(view, id);
            if (bottomSheetTextViewTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type fails this cast with
            // ClassCastException.
            return new LayoutBottomSheetFontBinding((ConstraintLayout) view,
                    bottomSheetEditTextSearchFont, bottomSheetImageViewClose,
                    bottomSheetRecyclerViewFontList, bottomSheetTextViewTitle);
        }
        // Resolves the numeric ID to its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
