/*
 * Base activity that adds a full-screen progress dialog and fragment swapping into R.id.container.
 * mProgressDialog holds the one dialog being tracked. showProgressDialog creates it and
 * cancelProgressDialog clears it. Subclasses call these from the main thread.
 */
package com.jaltafen.editor.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.jaltafen.editor.R

open class BaseActivity : androidx.appcompat.app.AppCompatActivity() {
    private var mProgressDialog: Dialog? = null


    fun cancelProgressDialog() {
        mProgressDialog?.dismiss()
        mProgressDialog = null
    }

    /**
     * Builds, styles and shows a transparent, non-cancelable dialog with no dimming, and returns
     * it.
     */
    fun getDialog(): Dialog {
        val dialog = Dialog(this)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        dialog.setContentView(R.layout.layout_custom_progress)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()

        return dialog
    }

    /**
     * With isAddToBackStack true, pressing back pops this replacement. Otherwise the previous
     * fragment is discarded.
     */
    fun replaceFragment(fragment: Fragment, isAddToBackStack: Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, fragment)
        if (isAddToBackStack)
            fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }


    /**
     * Returns early while a dialog is showing, so repeated calls keep a single dialog. Each new
     * dialog is dismissed after 15000 ms (15 s) by a main-thread handler, even if
     * cancelProgressDialog is never called.
     */
    fun showProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            return
        }

        mProgressDialog = getDialog()
        Handler(Looper.getMainLooper()).postDelayed(
            { this@BaseActivity.cancelProgressDialog() },
            15000
        )
    }


}
