/*
 * Shows one photo in a React view, layering a Glide-loaded image over a glyph placeholder. Setting
 * transformation places and rotates the main image, then loads it. Setting imageSource or
 * showSample loads only when both a source and a transformation are present, so the main image
 * stays hidden until a transformation arrives. Glide reports back through this view, which swaps
 * out the placeholder as soon as the thumbnail or the full image is ready. Every touch is
 * intercepted and fed to a gesture detector, and a confirmed single tap sends an onPress event
 * carrying photoTag to JS.
 */
package com.jaltafen.designeditor.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GestureDetectorCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.views.view.ReactViewGroup
import com.jaltafen.designeditor.Config
import com.jaltafen.designeditor.dto.ImageSource
import com.jaltafen.designeditor.dto.ImageViewParams
import com.jaltafen.designeditor.dto.Transformation
import com.jaltafen.designeditor.utils.MaterialIconsUtils
import kotlin.math.PI

class DesignEditorPhotoView(context: Context): ReactViewGroup(context), RequestListener<Drawable> {
    /**
     * Fills the whole view and is visible whenever the main image is not showing.
     */
    private val placeholderImageView: AppCompatImageView
    private val mainImageView: AppCompatImageView
    private val gestureDetector: GestureDetectorCompat
    var photoTag: String? = null

    var imageSource: ImageSource? = null
        set(value) {
            if (field != value) {
                field = value
                if (value != null && transformation != null) {
                    loadMainImage()
                } else {
                    placeholderImageView.visibility = View.VISIBLE
                    mainImageView.visibility = View.INVISIBLE
                    mainImageView.setImageDrawable(null)
                }
            }
            // Runs even when the value is unchanged, so each assignment forces a re-measure and
            // re-layout.
            requestLayoutInternal()
        }

    var transformation: Transformation? = null
        set(value) {
            if (field != value) {
                field = value
                // Assigning null changes nothing, so the previous rotation, bounds and image stay.
                if (value != null) {
                    // Angle is given in radians
                    val rotation = (value.angle * 180.0f / PI).toFloat()
                    // Spread designs rotate about the image's top-left corner; otherwise the pivot
                    // is left as it was.
                    if (value.isSpreadDesign) {
                        mainImageView.pivotX = 0.0f
                        mainImageView.pivotY = 0.0f
                    }
                    mainImageView.rotation = rotation
                    val imageViewParameters: ImageViewParams? = value.imageViewParameters
                    val left = imageViewParameters?.left
                    val top = imageViewParameters?.top
                    val width = imageViewParameters?.width
                    val height = imageViewParameters?.height
                    // All four values must be present and the size positive; for example, left 10
                    // and width 100 at density 2 lay the image out from 20 to 220 px.
                    if (left != null && top != null && width != null && height != null && width > 0 && height > 0) {
                        // The image is placed directly in pixels, and onLayout below re-lays only
                        // the placeholder.
                        mainImageView.layout(
                            inDevicePixels(left),
                            inDevicePixels(top),
                            inDevicePixels(left + width),
                            inDevicePixels(top + height)
                        )
                    }
                    loadMainImage()
                }
            }
        }

    var showSample: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                // Only sample sources depend on this flag, so other sources are not reloaded.
                if (imageSource?.isSample == true && transformation != null) {
                    loadMainImage()
                }
            }
        }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // This fires only once a second tap is ruled out, so a double tap sends no onPress.
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            onClick()
            return true
        }

        override fun onDoubleTap(event: MotionEvent): Boolean {
            return true
        }
    }

    init {
        gestureDetector = GestureDetectorCompat(context, gestureListener)
        mainImageView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        placeholderImageView = AppCompatImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageBitmap(MaterialIconsUtils.getImage(context, Config.GlyphData.PUT_IMAGE_PLACEHOLDER))
        }

        clipToPadding = true
        clipChildren = true
        clipToOutline = true

        // The placeholder is added first, so the main image draws over it.
        addView(placeholderImageView)
        addView(mainImageView)

        placeholderImageView.setBackgroundColor(Config.PLACEHOLDER_DEFAULT_COLOR)
    }

    /**
     * Thumbnail and full requests share these options: WEBP for cached encoded data, decoding no
     * smaller than the target, RGB_565 to halve memory per pixel, a 120-second timeout and no
     * transition animation.
     */
    private fun generateRequestOptions(isFullImage: Boolean): RequestOptions {
        val options = RequestOptions()
            .encodeFormat(Bitmap.CompressFormat.WEBP)
            .downsample(DownsampleStrategy.AT_LEAST)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .timeout(120_000)
        options.dontAnimate()
        return options
    }

    /**
     * Converts dp to px, truncating the fraction; for example, 15 at density 1.5 gives 22.
     */
    private fun inDevicePixels(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * Glide refuses loads for a destroyed Activity, so a destroyed or finishing Activity is
     * rejected here; contexts that are not an Activity pass.
     */
    private fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        }
        return true
    }

    private fun loadMainImage() {
        val imageSource = imageSource
        // With no usable context, no source, or a sample source while showSample is off, the
        // placeholder is shown instead.
        if (!isValidContextForGlide(context) || (imageSource == null || (imageSource.isSample && !showSample))) {
            placeholderImageView.visibility = View.VISIBLE
            mainImageView.visibility = View.INVISIBLE
            mainImageView.setImageDrawable(null)
        } else {
            // Cancels any earlier request into this view, so a stale result cannot land after the
            // new one.
            Glide.with(context).clear(mainImageView)
            var uri = imageSource.uri ?: imageSource.previewUri
            var mainRequestBuilder: RequestBuilder<Drawable> = Glide.with(context).load(uri)
            // The thumbnail shows while the full image loads, and is skipped when it would fetch
            // the same URI.
            if (!imageSource.thumbnailUri.equals(uri)) {
                val thumbnailRequestBuilder = Glide.with(context)
                    .load(imageSource.thumbnailUri)
                    .addListener(this)
                    .apply(generateRequestOptions(false))
                mainRequestBuilder = mainRequestBuilder.thumbnail(thumbnailRequestBuilder)
            }
            mainRequestBuilder
                .apply(generateRequestOptions(true))
                .addListener(this)
                .into(mainImageView)
        }
    }

    /**
     * Besides requesting a layout pass, re-measures the children within the current size right
     * away so changes appear without waiting.
     */
    private fun requestLayoutInternal() {
        requestLayout()
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        for (childIndex in 0 until childCount) {
            measureChild(
                getChildAt(childIndex),
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
            )
        }
        // Re-applying the current bounds runs onLayout now, which resizes the placeholder.
        layout(left, top, right, bottom)
    }

    private fun sendOnPressAction() {
        // callerUri carries photoTag, which may be null.
        val event: WritableMap = Arguments.createMap().apply {
            putString("callerUri", photoTag)
        }
        (context as ReactContext)
            .getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(id, "onPress", event)
    }

    fun onClick() {
        sendOnPressAction()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true for every event keeps touches from the children; only the DOWN reaches
        // the detector through this path.
        return true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The placeholder always matches this view's size, while the main image keeps the bounds
        // set by transformation.
        placeholderImageView.layout(0, 0, r - l, b - t)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // DOWN already reached the detector in onInterceptTouchEvent and is skipped here to avoid
        // feeding it twice; returning true keeps the rest of the gesture coming to this view.
        if (MotionEvent.ACTION_DOWN == event.action) {
            return true
        }
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // The thumbnail or the full image, whichever arrives first, reveals the main image.
        mainImageView.visibility = View.VISIBLE
        placeholderImageView.visibility = View.INVISIBLE
        // Returning false lets Glide set the drawable on the image view itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // TODO: send to JS code?
        return false
    }
}
