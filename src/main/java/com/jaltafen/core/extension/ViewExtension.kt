/*
 * Shows colored Snackbar messages. showSnack maps each PopupMessageType to a background color and
 * a leading icon, then passes them to displaySnack. displaySnack builds the Snackbar, restyles its
 * text, can add a close image, and shows it. When closeIcon is true the Snackbar stays up until
 * dismissed, and the close image gives the user a way to dismiss it.
 */
package com.jaltafen.core.extension

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

fun View.showSnack(
    context: Context,
    message: String,
    popupMessageType: PopupMessageType,
    closeIcon: Boolean = false
) {
    when (popupMessageType) {
        PopupMessageType.INFO -> displaySnack(
            this,
            context,
            ContextCompat.getColor(context, R.color.info),
            message,
            R.drawable.ic_info,
            closeIcon
        )
        PopupMessageType.WARNING -> displaySnack(
            this,
            context,
            ContextCompat.getColor(context, R.color.warning),
            message,
            R.drawable.ic_warning,
            closeIcon
        )
        PopupMessageType.SUCCESS -> displaySnack(
            this,
            context,
            ContextCompat.getColor(context, R.color.success),
            message,
            R.drawable.ic_success,
            closeIcon
        )
        PopupMessageType.ERROR -> displaySnack(
            this,
            context,
            ContextCompat.getColor(context, R.color.error),
            message,
            R.drawable.ic_error,
            closeIcon
        )
        // CUSTOM uses the success color with its own icon.
        PopupMessageType.CUSTOM -> displaySnack(
            this,
            context,
            ContextCompat.getColor(context, R.color.success),
            message,
            R.drawable.ic_custom,
            closeIcon
        )
    }
}


private fun displaySnack(
    view: View,
    context: Context,
    @ColorInt color: Int,
    message: String,
    @DrawableRes icon: Int,
    closeIcon: Boolean
) {
    // closeIcon picks LENGTH_INDEFINITE, so the message stays until dismissed; otherwise it uses
    // LENGTH_SHORT.
    val snack = Snackbar.make(view, message, if (closeIcon) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_SHORT)
    // This local hides the view parameter, so the styling below applies to the Snackbar's own
    // layout and not to the anchor view.
    val view: View = snack.view
    view.setBackgroundColor(color)

    val textView = view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
    textView.setTextColor(Color.BLACK)
    textView.textSize = 14f
    textView.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
    val img = ImageView(context)
    img.scaleType = ImageView.ScaleType.CENTER_INSIDE
    val box  = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    img.setImageResource(R.drawable.ic_close)
    // The close image is attached only here, so the click listener below matters only when
    // closeIcon is true.
    if (closeIcon) {
        (textView.parent as SnackbarContentLayout).addView(img, box)
    }
    img.setOnClickListener {
        snack.dismiss()
    }
    textView.maxLines = 5
    snack.show()
    // The type's icon sits left of the text, 40 pixels from it, after the Snackbar is shown.
    textView.setCompoundDrawablesWithIntrinsicBounds(
        icon,
        0,
        0,
        0
    )
    textView.compoundDrawablePadding = 40
}
