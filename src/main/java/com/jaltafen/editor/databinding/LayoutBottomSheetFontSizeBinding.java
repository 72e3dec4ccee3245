package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;

/**
 * A view binding for the layout_bottom_sheet_font_size.xml layout.
 */
public final class LayoutBottomSheetFontSizeBinding implements ViewBinding {
    /**
     * The root view of the layout_bottom_sheet_font_size.xml layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The view with ID bottomSheetImageViewClose.
     */
    @NonNull
    public final ImageView bottomSheetImageViewClose;
    /**
     * The view with ID bottomSheetSeekBarFontSize.
     */
    @NonNull
    public final SeekBar bottomSheetSeekBarFontSize;
    /**
     * The view with ID bottomSheetTextViewSize.
     */
    @NonNull
    public final TextView bottomSheetTextViewSize;

    /**
     * Reached only from bind after all three views are found, so no public field is null.
     */
    private LayoutBottomSheetFontSizeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bottomSheetImageViewClose,
            @NonNull SeekBar bottomSheetSeekBarFontSize,
            @NonNull TextView bottomSheetTextViewSize) {
        this.rootView = rootView;
        this.bottomSheetImageViewClose = bottomSheetImageViewClose;
        this.bottomSheetSeekBarFontSize = bottomSheetSeekBarFontSize;
        this.bottomSheetTextViewSize = bottomSheetTextViewSize;
    }

    /**
     * Inflates the layout_bottom_sheet_font_size.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static LayoutBottomSheetFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout_bottom_sheet_font_size.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent An optional parent used for the root view's layout parameters.
     * @param attachToParent Whether the inflated root view is added to {@code parent}.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static LayoutBottomSheetFontSizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the inflater returns the sheet's root rather than
        // the parent; parent only supplies layout parameters.
        final View root = inflater.inflate(R.layout.layout_bottom_sheet_font_size, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this throws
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
    public static LayoutBottomSheetFontSizeBinding bind(@NonNull View view) {
        int id;
        // Each lookup writes its ID to id first, so breaking out leaves id naming the first
        // missing view; the close button is checked first, then the seek bar, then the size label.
        missingId: {
            id = R.id.bottomSheetImageViewClose;
            ImageView bottomSheetImageViewClose = ViewBindings.findChildViewById(view, id);
            if (bottomSheetImageViewClose == null) {
                break missingId;
            }

            id = R.id.bottomSheetSeekBarFontSize;
            SeekBar bottomSheetSeekBarFontSize = ViewBindings.findChildViewById(view, id);
            if (bottomSheetSeekBarFontSize == null) {
                break missingId;
            }

            id = R.id.bottomSheetTextViewSize;
            TextView bottomSheetTextViewSize = ViewBindings.findChildViewById(view, id);
            if (bottomSheetTextViewSize == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; another type throws ClassCastException instead
            // of the NullPointerException below.
            return new LayoutBottomSheetFontSizeBinding((ConstraintLayout) view,
                    bottomSheetImageViewClose, bottomSheetSeekBarFontSize, bottomSheetTextViewSize);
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
