/*
 * View helpers used across the editor. They cover scaled size, on-screen offset from the parent,
 * moving a view by a transformed position, keyboard control, accent tinting, and image loading.
 * Image loading sends SVG URLs to Coil and all others to Glide.
 */
package com.jaltafen.editor.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltafen.editor.R
import com.jaltafen.editor.models.GlideApp
import java.util.Locale

/**
 * Size as drawn after scaling. For example, width 200 with scaleX 1.5 gives 300.
 */
val View.transformedWidth: Float
    get() = this.width * this.scaleX
val View.transformedHeight: Float
    get() = this.height * this.scaleY

/**
 * The parent must be a ViewGroup, or a ClassCastException is thrown. Because both points are
 * screen positions, a scaled or rotated view reports where its corner actually appears, which can
 * differ from x.
 */
fun View.getTransformedX(): Int {

    val parentLocation = IntArray(2)

    // Get the x,y location of the parent view
    (parent as ViewGroup).getLocationOnScreen(parentLocation)

    val globalLocation = IntArray(2)

    // Get the x,y location of this view relative
    // to the entire screen
    getLocationOnScreen(globalLocation)

    // Calculate the x,y location of this view
    // relative to the parent
    return (globalLocation[0] - parentLocation[0])
}

fun View.getTransformedY(): Int {

    val parentLocation = IntArray(2)

    // Get the x,y location of the parent view
    (parent as ViewGroup).getLocationOnScreen(parentLocation)

    val globalLocation = IntArray(2)

    // Get the x,y location of this view relative
    // to the entire screen
    getLocationOnScreen(globalLocation)

    // Calculate the x,y location of this view
    // relative to the parent
    return (globalLocation[1] - parentLocation[1])
}

/**
 * Keeps the gap between raw x and its transformed position. For example, with x 100, transformedX
 * 80 and givenX 50, x becomes 50 - (80 - 100) = 70, so the drawn edge lands at 50.
 */
fun View.setTransformedX(givenX: Float, transformedX: Float) {
    x = transformedX.let { givenX - (it - x) }
}

fun View.setTransformedY(givenY: Float, transformedY: Float) {
    y = transformedY.let { givenY - (it - y) }
}

/** Hide to keyboard programmatically using view and context  */
fun View.hideKeyboard(context: Context) {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * A null URL does nothing, and the callback is never invoked. The "svg" suffix check ignores case.
 * A URL with text after the extension, such as a query string, goes to Glide.
 */
fun ImageView.loadSvgOrOther(
    myUrl: String?,
    cache: Boolean = true,
    errorImg: Int = R.drawable.default_image,
    callback: (Bitmap?) -> Unit
) {
    if (myUrl != null) {
        if (myUrl.toLowerCase(Locale.ROOT).endsWith("svg")) {
            loadSvg(myUrl, callback, this)
        } else {
            loadNonSvg(myUrl, callback, this)
        }
    }
}

/**
 * On success, the view is made visible, shows the bitmap, and the callback receives it. When the
 * load fails, the callback is not called.
 */
private fun loadNonSvg(
    myUrl: String, callback: (Bitmap?) -> Unit,
    imageView: ImageView
): CustomTarget<Bitmap> {
    return GlideApp.with(imageView)
        .asBitmap()
        .load(myUrl)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.setVisibility(View.VISIBLE)
                imageView.setImageBitmap(resource)
                callback(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
}

/**
 * Builds a new SVG-capable Coil loader for each call and targets the view directly. The callback
 * gets null at once, before the image has loaded.
 */
private fun loadSvg(url: String, callback: (Bitmap?) -> Unit, imageView: ImageView) {
    val svgLoader = ImageLoader.Builder(imageView.context)
        .componentRegistry(
            ComponentRegistry.Builder()
                .add(SvgDecoder(imageView.context))
                .build()
        )
        .build()
    val request = ImageRequest.Builder(imageView.context)
        .data(url)
        .decoder(SvgDecoder(imageView.context))
        .target(imageView)
        .build()
    svgLoader.enqueue(request)
    callback(null)
}

/**
 * SRC_IN replaces the background's colours with the accent's dark value while keeping its shape
 * and alpha. A null background throws NullPointerException, and an unparsable colour string throws
 * IllegalArgumentException.
 */
fun View.setAccentColor() {
    val drawable = background
    val color = Color.parseColor(DynamicColors.accentColor.dark)
    drawable.setColorFilter(
        PorterDuffColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )
    )
}

/**
 * SHOW_IMPLICIT is only a request, and the view normally needs focus for the keyboard to appear.
 */
fun View.showKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
