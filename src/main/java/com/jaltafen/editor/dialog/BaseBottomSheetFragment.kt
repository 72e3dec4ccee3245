/*
 * Base class for the editor's bottom sheets. It applies DialogStyle and forces the sheet into the
 * expanded state when it starts. If setFullScreenDialog(true) was called, it also stretches the
 * sheet to the window height once the dialog is shown. The flag is read only in the show listener,
 * so it must be set before the dialog appears.
 */
package com.jaltafen.editor.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout

import com.jaltafen.editor.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    private var isFullScreenDialog: Boolean = false

    fun setFullScreenDialog(fullScreenDialog: Boolean) {
        isFullScreenDialog = fullScreenDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog

            if(isFullScreenDialog)
                setupFullHeight(d) //For full screen dialog
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The parent of the content view is the sheet container the dialog wraps it in; setting
        // EXPANDED here skips the collapsed peek height.
        val behavior = BottomSheetBehavior.from(requireView().parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material library's sheet container id; the cast throws if the
        // dialog has no such view.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = windowHeight
        layoutParams?.height = windowHeight
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    //get window height
    val windowHeight: Int
        get() {
            // Pixel height of the default display; if context is null or not an Activity-backed
            // one, no metrics are filled and heightPixels stays 0.
            val displayMetrics = DisplayMetrics()
            val activity = context as Activity?
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }
}
