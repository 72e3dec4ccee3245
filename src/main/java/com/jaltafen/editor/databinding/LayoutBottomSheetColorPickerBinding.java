package com.jaltafen.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltafen.editor.R;
import com.jaredrummler.android.colorpicker.ColorPickerView;

/**
 * A view binding for the layout_bottom_sheet_color_picker.xml layout.
 */
public final class LayoutBottomSheetColorPickerBinding implements ViewBinding {
    /**
     * The root view of the layout_bottom_sheet_color_picker.xml layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The view with ID bottomSheetImageViewClose.
     */
    @NonNull
    public final ImageView bottomSheetImageViewClose;
    /**
     * The view with ID bottomSheetTextViewTitle.
     */
    @NonNull
    public final TextView bottomSheetTextViewTitle;
    /**
     * The view with ID colorPickerLinearLayout.
     */
    @NonNull
    public final LinearLayout colorPickerLinearLayout;
    /**
     * The view with ID colorPickerTextViewSelectedColor.
     */
    @NonNull
    public final EditText colorPickerTextViewSelectedColor;
    /**
     * The view with ID colorPickerView.
     */
    @NonNull
    public final ColorPickerView colorPickerView;
    /**
     * The view with ID colorPickerViewSelectedColor.
     */
    @NonNull
    public final View colorPickerViewSelectedColor;

    /**
     * Reached only from bind once all six views are found, so no public field is null.
     */
    private LayoutBottomSheetColorPickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bottomSheetImageViewClose,
            @NonNull TextView bottomSheetTextViewTitle,
            @NonNull LinearLayout colorPickerLinearLayout,
            @NonNull EditText colorPickerTextViewSelectedColor,
            @NonNull ColorPickerView colorPickerView, @NonNull View colorPickerViewSelectedColor) {
        this.rootView = rootView;
        this.bottomSheetImageViewClose = bottomSheetImageViewClose;
        this.bottomSheetTextViewTitle = bottomSheetTextViewTitle;
        this.colorPickerLinearLayout = colorPickerLinearLayout;
        this.colorPickerTextViewSelectedColor = colorPickerTextViewSelectedColor;
        this.colorPickerView = colorPickerView;
        this.colorPickerViewSelectedColor = colorPickerViewSelectedColor;
    }

    /**
     * Inflates the layout_bottom_sheet_color_picker.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static LayoutBottomSheetColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout_bottom_sheet_color_picker.xml layout.
     *
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent An optional parent used for the root view's layout parameters.
     * @param attachToParent Whether the inflated root view is added to {@code parent}.
     * @return A binding to the inflated layout.
     */
    @NonNull
    public static LayoutBottomSheetColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the inflater returns the sheet's own root rather
        // than the parent; parent only supplies layout parameters here.
        final View root = inflater.inflate(R.layout.layout_bottom_sheet_color_picker, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; otherwise this throws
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
    public static LayoutBottomSheetColorPickerBinding bind(@NonNull View view) {
        int id;
        // Each lookup stores its ID in id before searching, so breaking out leaves id naming the
        // first missing view. The six lookups run in field order, so that order decides which ID
        // is reported when several views are absent.
        missingId: {
            id = R.id.bottomSheetImageViewClose;
            ImageView bottomSheetImageViewClose = ViewBindings.findChildViewById(view, id);
            if (bottomSheetImageViewClose == null) {
                break missingId;
            }

            id = R.id.bottomSheetTextViewTitle;
            TextView bottomSheetTextViewTitle = ViewBindings.findChildViewById(view, id);
            if (bottomSheetTextViewTitle == null) {
                break missingId;
            }

            id = R.id.colorPickerLinearLayout;
            LinearLayout colorPickerLinearLayout = ViewBindings.findChildViewById(view, id);
            if (colorPickerLinearLayout == null) {
                break missingId;
            }

            id = R.id.colorPickerTextViewSelectedColor;
            // The selected-color field is found as an EditText, so the layout must declare an
            // editable text view under this ID, not a plain TextView.
            EditText colorPickerTextViewSelectedColor = ViewBindings.findChildViewById(view, id);
            if (colorPickerTextViewSelectedColor == null) {
                break missingId;
            }

            id = R.id.colorPickerView;
            ColorPickerView colorPickerView = ViewBindings.findChildViewById(view, id);
            if (colorPickerView == null) {
                break missingId;
            }

            id = R.id.colorPickerViewSelectedColor;
            // Only existence is checked here; any View type under this ID is accepted.
            View colorPickerViewSelectedColor = ViewBindings.findChildViewById(view, id);
            if (colorPickerViewSelectedColor == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException rather
            // than the NullPointerException below.
            return new LayoutBottomSheetColorPickerBinding((ConstraintLayout) view,
                    bottomSheetImageViewClose, bottomSheetTextViewTitle, colorPickerLinearLayout,
                    colorPickerTextViewSelectedColor, colorPickerView, colorPickerViewSelectedColor);
        }
        // The resource name, not the numeric ID, goes into the message so the missing view can be
        // identified.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
