/*
 * Wraps the formats bottom-sheet layout so callers reach its close icon, title, price text, scroll
 * area and format container through typed fields instead of repeated id lookups. Control enters
 * through inflate, which builds the view tree from R.layout.layout_bottom_sheet_formats and passes
 * it to bind. bind can also be called directly on a tree that is already inflated. It looks up
 * each required child, throws a NullPointerException naming the first id it cannot find, and
 * otherwise builds the holder whose root getRoot returns.
 */
package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

public final class LayoutBottomSheetFormatsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bottomSheetButtonClose;

    /**
     * Holds the same object as rootView, because bind takes it from the root itself rather than by
     * an id lookup.
     */
    @NonNull
    public final ConstraintLayout bottomSheetConstraintLayoutRoot;

    @NonNull
    public final TextView bottomSheetTextViewTitle;

    @NonNull
    public final TextView editorPriceTextView;

    @NonNull
    public final LinearLayout formatLinearLayoutContainer;

    @NonNull
    public final NestedScrollView scrollViewFormat;

    /**
     * Private, so instances come only from bind, after every child lookup has returned non-null.
     */
    private LayoutBottomSheetFormatsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bottomSheetButtonClose,
            @NonNull ConstraintLayout bottomSheetConstraintLayoutRoot,
            @NonNull TextView bottomSheetTextViewTitle, @NonNull TextView editorPriceTextView,
            @NonNull LinearLayout formatLinearLayoutContainer,
            @NonNull NestedScrollView scrollViewFormat) {
        this.rootView = rootView;
        this.bottomSheetButtonClose = bottomSheetButtonClose;
        this.bottomSheetConstraintLayoutRoot = bottomSheetConstraintLayoutRoot;
        this.bottomSheetTextViewTitle = bottomSheetTextViewTitle;
        this.editorPriceTextView = editorPriceTextView;
        this.formatLinearLayoutContainer = formatLinearLayoutContainer;
        this.scrollViewFormat = scrollViewFormat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBottomSheetFormatsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is attached
        // nowhere; the caller must add it to the hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBottomSheetFormatsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing false lets the inflater build layout params suited to the
        // parent without attaching. Attaching is then done by hand below, so the view handed to
        // bind is always the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.layout_bottom_sheet_formats, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBottomSheetFormatsBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first miss. For example, if both the
            // title and price views are absent, id still holds R.id.bottomSheetTextViewTitle at
            // the break, so only that id is reported.
            id = R.id.bottomSheetButtonClose;
            ImageView bottomSheetButtonClose = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetButtonClose == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A root that is not a ConstraintLayout fails
            // here with a ClassCastException instead of the missing-view error.
            ConstraintLayout bottomSheetConstraintLayoutRoot = (ConstraintLayout) rootView;

            id = R.id.bottomSheetTextViewTitle;
            TextView bottomSheetTextViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetTextViewTitle == null) {
                break missingId;
            }

            id = R.id.editorPriceTextView;
            TextView editorPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (editorPriceTextView == null) {
                break missingId;
            }

            id = R.id.formatLinearLayoutContainer;
            LinearLayout formatLinearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (formatLinearLayoutContainer == null) {
                break missingId;
            }

            id = R.id.scrollViewFormat;
            NestedScrollView scrollViewFormat = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewFormat == null) {
                break missingId;
            }

            return new LayoutBottomSheetFormatsBinding((ConstraintLayout) rootView,
                    bottomSheetButtonClose, bottomSheetConstraintLayoutRoot,
                    bottomSheetTextViewTitle, editorPriceTextView, formatLinearLayoutContainer,
                    scrollViewFormat);
        }
        // Reached only through a break, with id still holding the lookup that failed; its full
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
