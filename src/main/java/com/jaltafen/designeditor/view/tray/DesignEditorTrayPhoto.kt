/*
 * Renders one tray thumbnail, a square image loaded through Glide with a round count badge in the
 * lower right corner, and supplies drag payloads through DraggableFrameLayout. setPhoto must be
 * called before the view carries any data. It stores the photo, which arguments reads for the uri,
 * starts the image load, and shows the badge when the count is above zero. getBitmapData snapshots
 * whatever the image view is currently displaying.
 */
package com.jaltafen.designeditor.view.tray

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.react.bridge.Arguments
import com.jaltafen.designeditor.Config
import com.jaltafen.designeditor.R
import com.jaltafen.designeditor.dto.Photo
import com.jaltafen.designeditor.px
import com.jaltafen.draganddrop.DraggableFrameLayout

/**
 * One thumbnail in the tray. arguments and getBitmapData provide what a drag carries.
 */
class DesignEditorTrayPhoto(context: Context) : DraggableFrameLayout(context) {
    private val size = Config.DEFAULT_IMAGE_THUMBNAIL_SIZE
    private val imageView = AppCompatImageView(context).apply {
        layoutParams = LayoutParams(
            size,
            size,
        ).apply {
            gravity = Gravity.CENTER
        }
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    /**
     * Text size is half the badge size in raw pixels, so the number fits inside the badge.
     */
    private val indicatorCount = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        gravity = Gravity.CENTER
        setTextColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (Config.IMAGE_INDICATOR_SIZE / 2).toFloat())
        typeface = ResourcesCompat.getFont(context, R.font.gelato_sans)
    }
    @SuppressLint("RtlHardcoded")
    private val indicatorView = FrameLayout(context).apply {
        layoutParams = LayoutParams(
            Config.IMAGE_INDICATOR_SIZE,
            Config.IMAGE_INDICATOR_SIZE,
        ).apply {
            gravity = Gravity.RIGHT or Gravity.BOTTOM
            rightMargin = 4.px
            bottomMargin = 12.px
        }
        setBackgroundResource(R.drawable.indicator_background)
        visibility = INVISIBLE
        addView(indicatorCount)
    }

    init {
        // Set here so the item wraps its width and fills the tray's height when RecyclerView adds
        // it.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.MATCH_PARENT,
        )
        addView(imageView)
        addView(indicatorView)
        setupGestureDetector()
    }

    private var photo: Photo? = null

    private fun loadImage(uri: String?) {
        // A null uri returns before the clear below, so a recycled view keeps the image from its
        // previous photo.
        if (uri == null) return

        Log.d("Design photo tray uri", uri)

        // Thumbnails decode as RGB_565 at low priority, with a timeout of 120000 milliseconds.
        val options = RequestOptions()
            .encodeFormat(Bitmap.CompressFormat.WEBP)
            .priority(Priority.LOW)
            .downsample(DownsampleStrategy.AT_LEAST)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .timeout(120_000)

        // Clearing first cancels any load still pending on this view from an earlier bind.
        Glide.with(context)
            .clear(imageView)

        Glide.with(context)
            .load(uri)
            .apply(options)
            .into(imageView)
    }

    private fun setChecked(isSelected: Boolean) {
        if (isSelected) {
            indicatorView.visibility = VISIBLE
        } else {
            indicatorView.visibility = INVISIBLE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupGestureDetector() {
        val gestureDetector = GestureDetector(context, TrayPhotoGestureListener())
        // The detector's result becomes the touch listener's result; when it is false, the event
        // goes on to the view's own onTouchEvent.
        this.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
    }

    override val arguments: Map<String, Any>
        get() = Arguments.createMap().apply {
            // frameIndex is the string "-1", not a number, and uri is null until setPhoto runs.
            putString("frameIndex", "-1")
            putString("type", "TrayPhoto")
            putString("uri", this@DesignEditorTrayPhoto.photo?.uri)
        }.toHashMap()

    override fun getBitmapData(): BitmapData {
        // Bitmap.createBitmap throws if the image view has zero width or height, as it does before
        // its first layout.
        val bitmap = Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        imageView.draw(canvas)

        // Height is passed before width here.
        return BitmapData(bitmap, imageView.height, imageView.width)
    }

    fun setPhoto(photo: Photo) {
        this.photo = photo
        loadImage(photo.uri)
        indicatorCount.text = photo.count.toString()
        setChecked(
            photo.count > 0
        )
    }
}
