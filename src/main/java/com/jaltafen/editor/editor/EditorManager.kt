/*
 * Connects a design model measured in millimetres to PhotoEditor canvases measured in device
 * pixels, in both directions. loadData takes the shared DesignDataSource response.
 * loadEditorWithData then resets and recomputes the page and device sizes for the current spread,
 * places the spread background, and passes bleeds, content areas, z-sorted media and the media box
 * to the listener. exportDesign works the other way: it reads each editor's tagged child views
 * back into Media objects and writes them into the design structure and a JSON file. Every
 * conversion reads the static sizes in the companion object, so extractInitialRequireInfo must run
 * before any of them, or the !! reads throw.
 */
package com.jaltafen.editor.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Spannable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.get

import com.fasterxml.jackson.databind.ObjectMapper
import com.jaltafen.editor.R
import com.jaltafen.editor.common.Constants
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.setTransformedX
import com.jaltafen.editor.common.setTransformedY
import com.jaltafen.editor.common.transformedHeight
import com.jaltafen.editor.common.transformedWidth
import com.jaltafen.editor.common.getTransformedX
import com.jaltafen.editor.common.getTransformedY
import com.jaltafen.editor.common.enums.BleedType
import com.jaltafen.editor.common.enums.ClipArea
import com.jaltafen.editor.common.enums.ContentType
import com.jaltafen.editor.common.enums.MediaType
import com.jaltafen.editor.common.enums.Position
import com.jaltafen.editor.common.listeners.EditorManagerListener
import com.jaltafen.editor.common.utils.ConversionUtil
import com.jaltafen.editor.common.utils.FileUtil
import com.jaltafen.editor.common.utils.ImageSizeUtil
import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.editor.customviews.BleedAreaView
import com.jaltafen.editor.editor.customviews.BorderBleedView
import com.jaltafen.editor.editor.customviews.ContentAreaView
import com.jaltafen.editor.models.AddonElement
import com.jaltafen.editor.models.Bleed
import com.jaltafen.editor.models.Content
import com.jaltafen.editor.models.DesignData
import com.jaltafen.editor.models.DesignResponse
import com.jaltafen.editor.models.Extra
import com.jaltafen.editor.models.Font
import com.jaltafen.editor.models.LayoutSchema
import com.jaltafen.editor.models.Media
import com.jaltafen.editor.models.Page
import com.jaltafen.editor.models.Spread
import com.jaltafen.editor.models.SpreadGroundData
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import com.jaltafen.uploader.upload.UploadInitiator

import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.TextStyleBuilder

import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditorManager(private val context: Context) {
    companion object {
        /**
         * Static, so every EditorManager instance shares these. deviceWidth is the full display
         * width; getScreenSizeInformation derives deviceHeight from it so that the page aspect
         * ratio is kept.
         */
        var deviceWidth: Double? = null
        var deviceHeight: Double? = null
        /**
         * This class only zeroes these. They are passed on as the editing area origin and
         * subtracted in calculateEditingAreaBySpreadBackground.
         */
        var deviceX: Double? = null
        var deviceY: Double? = null
        /**
         * The page size in pixels, from the page's millimetre size through mmToPx. It is the "old"
         * side of every page-to-device conversion and the "new" side of every device-to-page one.
         */
        var pageWidth: Double? = null
        var pageHeight: Double? = null
        /**
         * Divides transformed x and y when positions are read back into millimetres. This class
         * never assigns it.
         */
        var scale: Double = 1.0
        /**
         * Degrees added to the inner image's rotation on each rotateImage call.
         */
        const val FIXED_ROTATION = 90F
        /**
         * Set by applyMediaBox, and null when the clip covers the full artboard. Every addImage
         * and addText call passes it to the editor.
         */
        var relativeMediaBoxDimensions: RectF? = null
    }

    /**
     * Both page and spread point at the current spread and its first page, and
     * extractInitialRequireInfo refreshes them on each load.
     */
    private var page: Page? = null
    private var spread: Spread? = null
    private var response: DesignResponse? = null
    private var bleedList: ArrayList<Bleed>? = null
    private var contentAreaList: ArrayList<Content>? = null
    /**
     * Starts below any valid id, so the first getUuid call depends only on the existing media.
     */
    private var uuidIncrement: Int = -1
    var editorManagerListener: EditorManagerListener? = null

    @Inject
    lateinit var uploadInitiator: UploadInitiator
    /**
     * Indexed by spread index. A null entry means that spread has no editor, and getPhotoEditor
     * throws if the current index holds null.
     */
    var photoEditorList = ArrayList<PhotoEditor?>()
    private var initialLayoutSchema: LayoutSchema? = null
    /**
     * loadEditorWithData launches here, so its steps run on the main thread after the call
     * returns.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    /**
     * Set by loadEditorWithData when it applies either the initial layout or an explicit layout
     * schema; otherwise it is reset to false.
     */
    var isInitialLayoutApplied = false

    init {
        // Fills uploadInitiator at construction, so the editor component must be ready before an
        // EditorManager is created.
        DaggerComponentProvider.editorComponent().inject(this)
    }

    private fun addAreaBleed(bleed: Bleed) {
        editorManagerListener?.applyAreaBleed(bleed)
    }

    /**
     * Resets the bleed to 0 first. A border bleed then sends its own thickness. A null list leaves
     * only the reset, and bleeds of unknown type are skipped.
     */
    private fun addBleed() {
        editorManagerListener?.applyBleed(0)
        bleedList?.forEach {
            when (it.type) {
                BleedType.BLEED_TYPE_BORDER.value -> {
                    addBorderBleed(it)
                }
                BleedType.BLEED_TYPE_AREA.value -> {
                    addAreaBleed(it)
                }
            }
        }
    }

    private fun addBorderBleed(bleed: Bleed) {
        // A missing thickness becomes -1.0 mm before conversion. The result is scaled to device
        // pixels with page height as the old height, and it is truncated to Int before the
        // listener sees it.
        val bleedThickness = ConversionUtil.mmToPx(bleed?.thickness?.toDouble() ?: -1.0)
        val bleedVertical = ConversionUtil.toRelativeY(
            absoluteValue = bleedThickness,
            oldHeight = pageHeight!!,
            newHeight = deviceHeight!!
        )
        editorManagerListener?.applyBleed(bleedVertical.toInt())
        editorManagerListener?.applyBorderBleed(bleed)
    }

    private fun addContent(content: Content) {
        editorManagerListener?.applyContentArea(content)
    }

    /**
     * Only area-type contents reach the listener. Sample-type contents and unknown types are
     * passed over.
     */
    private fun addContentArea() {
        contentAreaList?.forEach {
            when (it.type) {
                ContentType.CONTENT_TYPE_SAMPLE.value -> {
                }
                ContentType.CONTENT_TYPE_AREA.value -> {
                    addContent(it)
                }
            }
        }
    }

    /**
     * Reads the first mediabox of the current spread's first page and works out a clip rectangle
     * and offsets in device pixels. It stores the rectangle in relativeMediaBoxDimensions and
     * sends the values to the listener.
     */
    private fun applyMediaBox() {
        var clipAreaEnum = ClipArea.WRAP
        val leftOrRightWidthInMm: Double
        var clipWidthInMm = 0.0
        val clipHeightInMm: Double
        //for calculation of left or right in wrap to full artboard mode
        val mediaBoxY: Double
        val mediaBox = response?.designData?.designStructure?.spreads?.get(getCurrentIndex())
            ?.pages?.get(0)?.groups?.mediabox?.get(0)
        // No media box, or one as wide as the page, means the clip covers the full artboard. That
        // clears the relative box and returns before anything is sent to the editor. A narrower
        // box is wrap mode, and a wider one falls to the else branch.
        if (mediaBox == null || mediaBox.width == page?.width) {
            //if clip-area is full artboard relative media box = null. this will disable
            //fill mode on text and image
            relativeMediaBoxDimensions = null
            return
        }
        //for checking wrap mode
        if (mediaBox!!.width!! < page?.width!!) {
            clipWidthInMm = mediaBox.width!!
            clipHeightInMm = mediaBox.height!!

            //checking for left or right mode
            if (mediaBox.x!!.toDouble() > page?.x!!) {
                clipAreaEnum = ClipArea.LEFT
                mediaBoxY = 0.0
                leftOrRightWidthInMm = 0.0
            } else {
                clipAreaEnum = ClipArea.RIGHT
                leftOrRightWidthInMm = page?.width!! / 2
                mediaBoxY = mediaBox.y?.toDouble()!!
            }
        } else {
            // A box wider than the page keeps the clip width and height at 0 mm and both offsets
            // at 0. The full box size still goes to the listener as mediaBoxWidth and
            // mediaBoxHeight.
            leftOrRightWidthInMm = 0.0
            clipHeightInMm = 0.0
            mediaBoxY = 0.0
        }

        // Each value below is taken from millimetres to pixels and then scaled from page size to
        // device size. Width goes along x, and height goes along y.
        val mediaBoxWidth = ConversionUtil.toRelativeX(
            absoluteValue = ConversionUtil.mmToPx(mediaBox.width!!),
            oldWidth = pageWidth!!, newWidth = deviceWidth!!
        )

        val mediaBoxHeight = ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.mmToPx(mediaBox.height!!),
            oldHeight = pageHeight!!, newHeight = deviceHeight!!
        )

        val width = ConversionUtil.toRelativeX(
            absoluteValue = ConversionUtil.mmToPx(clipWidthInMm),
            oldWidth = pageWidth!!, newWidth = deviceWidth!!
        )

        val height = ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.mmToPx(clipHeightInMm),
            oldHeight = pageHeight!!, newHeight = deviceHeight!!
        )

        val leftOffset = ConversionUtil.toRelativeX(
            absoluteValue = ConversionUtil.mmToPx(leftOrRightWidthInMm),
            oldWidth = pageWidth!!, newWidth = deviceWidth!!
        )

        val topOffset = ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.mmToPx(mediaBoxY),
            oldHeight = pageHeight!!, newHeight = deviceHeight!!
        )

        //adding full artboard to relative media box
        val artBoardX = ConversionUtil.toRelativeX(
            absoluteValue = ConversionUtil.mmToPx(mediaBox.x?.toDouble()!!),
            oldWidth = pageWidth!!, newWidth = deviceWidth!!
        )

        val artBoardY = ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.mmToPx(mediaBox.y?.toDouble()!!),
            oldHeight = pageHeight!!, newHeight = deviceHeight!!
        )

        // Left and top come from the box position. Right and bottom add the clip size, not the box
        // size, so in wrap mode the rectangle has the clip's dimensions at the box origin.
        relativeMediaBoxDimensions = RectF(
            artBoardX.toFloat(),
            artBoardY.toFloat(),
            (width + artBoardX).toFloat(),
            (artBoardY + height).toFloat()
        )

        // The listener takes height before width, the reverse of the order the values are computed
        // in.
        editorManagerListener?.applyMediaBoxToEditor(
            leftOffset,
            topOffset,
            height,
            width,
            mediaBoxWidth,
            mediaBoxHeight,
            clipAreaEnum
        )
    }

    private fun clearEditorSizeInformation() {
        // All four become 0.0, because deviceWidth and deviceHeight take deviceX's freshly set
        // value. getScreenSizeInformation recomputes the width and height right after, while
        // deviceX and deviceY stay 0.
        deviceY = 0.0
        deviceX = 0.0
        deviceWidth = deviceX
        deviceHeight = deviceX
    }

    /**
     * Type is set before extraction because extractCommonProperties reads media.type. With a null
     * view, only the uuid and type are filled.
     */
    private fun createImageObject(view: View?, uuid: String, type: String): Media {
        return createMediaObject(uuid).apply {
            this.type = type
            view?.let {
                extractCommonProperties(it, this)
                extractImageProperties(it, this)
            }
        }
    }

    /**
     * The uuid comes from a view tag string, so a non-numeric tag makes toInt throw
     * NumberFormatException.
     */
    private fun createMediaObject(uuid: String) = Media().apply {
        this.uuid = uuid.toInt()
    }

    private fun createTextObject(view: View?, uuid: String, type: String): Media {
        return createMediaObject(uuid).apply {
            // extractTextProperties writes only through media.extra?., so without this fresh Extra
            // the text, font and alignment would all be dropped.
            this.extra = Extra()
            this.type = type
            view?.let {
                extractCommonProperties(it, this)
                extractTextProperties(it, this)
            }
        }
    }

    /**
     * Serialises with Jackson's pretty printer, prints to stdout and writes "modified_design.json"
     * through FileUtil. Any exception is logged and swallowed, so exportDesign carries on. Every
     * spread passes the same file name.
     */
    private fun exportMediaListAsJsonOnFile(modifiedMediaList: ArrayList<Media>) {
        val objectMapper = ObjectMapper()
        try {
            val designJson =
                objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(modifiedMediaList)
            println(designJson)

            FileUtil.writeFile(context, designJson, "modified_design.json")
        } catch (e: Exception) {
            Log.e(EditorManager::class.simpleName, "Error while export", e)
        }
    }

    /**
     * Position is read only from attached views; otherwise x and y keep the values already on the
     * Media. Both positions add the frame's left margin and divide by scale, then scale from
     * device size to page size and convert to millimetres, matching the getSelectedView position
     * getters.
     */
    private fun extractCommonProperties(view: View, media: Media) {
        val leftMargin: Int = frameMargin(view)

        //For Extract Property view should be attached to Window
        if (view.isAttachedToWindow) {
            media.apply {
                this.x = ConversionUtil.pxToMm(
                    ConversionUtil.toRelativeX(
                        (view.getTransformedX() + leftMargin) / scale,
                        deviceWidth!!, pageWidth!!
                    )
                )
                this.y = ConversionUtil.pxToMm(
                    ConversionUtil.toRelativeY(
                        (view.getTransformedY() + leftMargin) / scale,
                        deviceHeight!!, pageHeight!!
                    )
                )
            }
        }

        var measuredHeightFrameLayout = view.measuredHeight
        var measuredWidthFrameLayout = view.measuredWidth

        // Text containers are adjusted by 8 px. A fixed-height view loses 8 px in height, and
        // wrap-content dimensions gain 8 px instead: a measured height of 100 becomes 92, or 108
        // when it wraps.
        if (media.type == MediaType.TEXT.value) {
            measuredHeightFrameLayout = view.measuredHeight - 8
            if (view.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                measuredWidthFrameLayout = view.measuredWidth + 8
            }
            if (view.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                measuredHeightFrameLayout = view.measuredHeight + 8
            }
        }

        // Measured size is multiplied by the view's own scale factors, so a pinch-scaled view
        // exports its visible size. Rotation and z are truncated to Int.
        media.apply {
            this.height = ConversionUtil.pxToMm(
                ConversionUtil.toRelativeY(
                    measuredHeightFrameLayout.toDouble() * view.scaleY,
                    deviceHeight!!, pageHeight!!
                )
            )
            this.width = ConversionUtil.pxToMm(
                ConversionUtil.toRelativeX(
                    measuredWidthFrameLayout.toDouble() * view.scaleX,
                    deviceWidth!!, pageWidth!!
                )
            )
            this.r = view.rotation.toInt()

            this.zIndex = view.z.toInt()
        }
    }

    /**
     * Walks the editor's children and keeps only FrameLayouts with a tag, since the tag holds the
     * element's uuid. Bleed and content overlays are skipped this way.
     */
    private fun extractEditorElementProperties(
        photoEditorView: PhotoEditorView,
        spreadIndex: Int
    ): ArrayList<Media> {
        return arrayListOf<Media>().apply {
            for (view in photoEditorView.children) {
                if (view.tag == null || view !is FrameLayout) {
                    continue
                }
                val uuid = view.tag.toString()
                //getting media from existing source using uuid
                val media: Media? =
                    (getResponse()?.designData?.designStructure?.spreads?.get(spreadIndex)
                        ?.pages?.get(0)?.groups?.media?.firstOrNull { it.uuid == uuid.toInt() }
                        ?.cloneDeep())
                //if not found we initialize it by view
                if (media != null) {
                    extractCommonProperties(view, media)
                    // Media of any other type keep only the refreshed common properties.
                    when (media.type) {
                        MediaType.IMAGE.value, MediaType.ADDON.value -> {
                            extractImageProperties(view, media)
                        }
                        MediaType.TEXT.value -> {
                            extractTextProperties(view, media)
                        }
                    }
                    add(media)
                } else {
                    // A view with no matching Media is rebuilt from the view alone, and is typed
                    // IMAGE or TEXT by its children.
                    add(createMediaObjectFromView(view, uuid))
                }
            }
        }
    }

    private fun extractImageProperties(view: View, media: Media) {
        // The container must hold imgPhotoEditorImage; findViewById returns null otherwise, and
        // the non-null declaration then throws.
        val imgPhotoEditorImage: ImageView = view.findViewById(R.id.imgPhotoEditorImage)
        if (media.name.isNullOrEmpty()) media.name = "image_${media.uuid}"
        media.personalizationLocked = true
        // Flip is read from a scale of exactly -1, which is the value flip writes. An unflipped
        // image stores null rather than false.
        media.flipX = if (imgPhotoEditorImage.scaleX == -1F) true else null
        media.flipY = if (imgPhotoEditorImage.scaleY == -1F) true else null

        media.apply {
            // pw and ph are the inner image size, scaled by the container's scale. px and py are
            // the inner image offset inside the container. All four go from device size to page
            // size and then to millimetres.
            pw = ConversionUtil.pxToMm(
                ConversionUtil.toRelativeX(
                    imgPhotoEditorImage.width.toDouble() * view.scaleX,
                    deviceWidth!!, pageWidth!!
                )
            )
            ph = ConversionUtil.pxToMm(
                ConversionUtil.toRelativeY(
                    imgPhotoEditorImage.height.toDouble() * view.scaleY,
                    deviceHeight!!, pageHeight!!
                )
            )
            px = if (media.flipX == true || media.flipY == true)
                ConversionUtil.pxToMm(
                    ConversionUtil
                        .toRelativeX(imgPhotoEditorImage.x.toDouble(), deviceWidth!!, pageWidth!!)
                )
            else ConversionUtil.pxToMm(
                ConversionUtil
                    .toRelativeX(imgPhotoEditorImage.x.toDouble(), deviceWidth!!, pageWidth!!)
            )
            py = if (media.flipX == true || media.flipY == true)
                ConversionUtil.pxToMm(
                    ConversionUtil
                        .toRelativeY(imgPhotoEditorImage.y.toDouble(), deviceHeight!!, pageHeight!!)
                )
            else ConversionUtil.pxToMm(
                ConversionUtil
                    .toRelativeY(imgPhotoEditorImage.y.toDouble(), deviceHeight!!, pageHeight!!)
            )
            this.pr = imgPhotoEditorImage.rotation.toInt()
        }
    }

    private fun extractInitialRequireInfo() {
        // Both reads use getCurrentIndex, so the listener must already report the spread being
        // loaded.
        page = response?.designData?.designStructure?.spreads?.get(getCurrentIndex())?.pages?.get(0)
        spread = response?.designData?.designStructure?.spreads?.get(getCurrentIndex())
        // The casts need the groups to hold ArrayList instances or null; any other List type
        // throws ClassCastException.
        bleedList = page?.groups?.bleed as ArrayList<Bleed>?
        contentAreaList = page?.groups?.content as ArrayList<Content>?
        getScreenSizeInformation()
    }

    /**
     * Reads the text view inside the container. The font family is whatever string the text view's
     * tag holds.
     */
    private fun extractTextProperties(view: View, media: Media) {
        val textView: TextView = view.findViewById(R.id.tvPhotoEditorText)
        media.extra?.text = textView.text.toString()
        media.extra?.fontFamily = textView.tag?.toString()
        // textSize is in device pixels. It is scaled to page size and then converted to points.
        media.extra?.fontSize = ConversionUtil.pxToPt(
            ConversionUtil.toRelativeY(
                textView.textSize.toDouble(),
                deviceHeight!!, pageHeight!!
            )
        )
        media.extra?.textAlign = ConversionUtil.getAlignmentFromGravity(textView.gravity).value
        media.fill =
            String.format(Locale.ENGLISH, "#%06X", 0xFFFFFF and textView.currentTextColor)
        // A default name joins the current time in milliseconds with the numeric uuid, and only
        // when no name exists yet.
        if (media.name.isNullOrEmpty()) media.name = "text_${System.currentTimeMillis() + view.tag.toString().toInt()}"
        media.extra?.lineHeight = 1
    }

    /**
     * Ratio is width over height, with a 0x0 view counted as 1. A 200x100 image given width 300
     * returns 150.
     */
    private fun getHeightAsPerAspectRatio(imageView: ImageView, widthInPx: Int): Float {
        val ratio = if (imageView.width == 0 && imageView.height == 0) 1F
        else imageView.width.toFloat() / imageView.height
        return widthInPx / ratio
    }

    /**
     * Same ratio as above. A 200x100 image given height 50 returns 100.
     */
    private fun getWidthAsPerAspectRatio(imageView: ImageView, heightInPx: Int): Float {
        val ratio = if (imageView.width == 0 && imageView.height == 0) 1F
        else imageView.width.toFloat() / imageView.height
        return heightInPx * ratio
    }

    private fun getScreenSizeInformation() {
        // A page without a size falls back to Constants.DEFAULT_FALLBACK_PAGE_SIZE in millimetres.
        pageWidth = ConversionUtil.mmToPx(page?.width ?: Constants.DEFAULT_FALLBACK_PAGE_SIZE)
        pageHeight = ConversionUtil.mmToPx(page?.height ?: Constants.DEFAULT_FALLBACK_PAGE_SIZE)
        deviceWidth = context.resources.displayMetrics.widthPixels - (0.0)
        // Keeps the page aspect ratio: a 2000x1000 px page on a 1080 px display gives deviceHeight
        // 540.
        deviceHeight = deviceWidth!! * (pageHeight?.div(pageWidth!!))!!
        // The listener receives height first, then width, then the origin; a null origin becomes
        // 0.
        editorManagerListener?.redrawEditorViewWithProperAspectRatio(
            deviceHeight!!, deviceWidth!!, deviceX?.toFloat() ?: 0F, deviceY?.toFloat() ?: 0F
        )
    }

    /**
     * Converts the Media's millimetre size to device pixels and hands loading to the listener.
     * Both width and height must be set, or the !! throws.
     */
    private fun handleImageMediaType(media: Media) {
        val width = ConversionUtil.toRelativeX(
            absoluteValue = ConversionUtil.mmToPx(media.width!!),
            oldWidth = pageWidth!!, newWidth = deviceWidth!!
        )
        val height = ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.mmToPx(media.height!!),
            oldHeight = pageHeight!!, newHeight = deviceHeight!!
        )
        editorManagerListener?.loadImage(media, width, height)
    }

    // Applies the background and foreground of the spread
    private fun handleSpread(): Boolean {
        val spread = response?.designData?.designStructure?.spreads?.get(getCurrentIndex())
        // Background and foreground are matched by spread name and the literal type strings
        // "background" and "foreground". Either may be null.
        val spreadGroundData =
            DesignDataSource.spreadGroundData?.firstOrNull { data -> data.name == spread?.name && data.type == "background" }
        val spreadForeGroundData =
            DesignDataSource.spreadGroundData?.firstOrNull { data -> data.name == spread?.name && data.type == "foreground" }

        val media = spread?.pages?.get(0)?.groups?.media

        // For a spread with no media that still uses an empty or default layout name, picks the
        // initial layout schema registered for that spread name.
        if (media.isNullOrEmpty()) {
            //for initial default state
            if (spread?.layoutSchemaName.isNullOrEmpty() || spread?.layoutSchemaName.equals("empty_1") || spread?.layoutSchemaName.equals(
                    "wa_i1_1"
                )
            ) {
                initialLayoutSchema =
                    DesignDataSource.initialLayoutSchemes
                        ?.firstOrNull { schemes -> schemes.spreadName == spread?.name }?.layoutSchema
            }
        }

        // With no ground data at all, the editing area is centred vertically: a 2000 px screen and
        // a deviceHeight of 540 give 1000 - 270 = 730 px of bottom padding.
        if (DesignDataSource.spreadGroundData.isNullOrEmpty()) {
            val height: Double = (context.resources.displayMetrics.heightPixels.div(2f)
                    - (deviceHeight!!.div(2)))
            val paddingFromBottom: Double = (height)

            editorManagerListener?.scaleImagetoFitScreen(true)
            editorManagerListener?.centerAlignEditingArea(paddingFromBottom.toFloat())
        }

        editorManagerListener?.loadSpreadImage(spreadGroundData, spreadForeGroundData)

        // Always true; loadEditorWithData ignores the result.
        return true
    }

    /**
     * Runs in a new main-thread scope, not uiScope. It builds an unattached wrap-content TextView
     * from the media's letter spacing and font size, defaulting to 1 and 4. The Kotlin textSize
     * setter reads that size in scaled-pixel units.
     */
    private fun handleTextMediaType(media: Media) {
        CoroutineScope(Dispatchers.Main).launch {
            //Measuring bottom gap of text
            val tv = TextView(context)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            tv.layoutParams = layoutParams
            tv.letterSpacing =
                media.extra?.letterSpacing?.toFloat() ?: 1f
            tv.textSize = media.extra?.fontSize?.toFloat() ?: 4f
            tv.includeFontPadding = false

            val str = Spannable.Factory().newSpannable(media.extra?.text)
            // The listener receives the media, its text as a Spannable, the probe view and the
            // flag false.
            editorManagerListener?.displayAddTextFragment(
                media,
                str,
                tv,
                false
            )
        }
    }

    /**
     * Steps run in order: reset the sizes, read the spread and recompute the sizes, place the
     * spread background, reset the bleed, load the page's elements, then the layout.
     * isForceBackgroundChange is passed to mapMediaToEditor, which then skips locked media.
     */
    fun loadEditorWithData(isForceBackgroundChange: Boolean, layoutSchema: LayoutSchema? = null) {
        uiScope.launch {
            clearEditorSizeInformation()
            extractInitialRequireInfo()

            //let spread apply it's position on editor
            handleSpread()

            //load bleed info
            editorManagerListener?.applyBleed(0)

            loadPageMediaToEditor(isForceBackgroundChange)

            //for initial default state layout
            if (spread?.layoutSchemaName.isNullOrEmpty() || spread?.layoutSchemaName.equals("empty_1") || spread?.layoutSchemaName.equals(
                    "wa_i1_1"
                )
            ) {
                initialLayoutSchema =
                    DesignDataSource.initialLayoutSchemes
                        ?.firstOrNull { schemes -> schemes.spreadName == spread?.name }?.layoutSchema
                editorManagerListener?.applyInitialLayout(initialLayoutSchema)
                if(layoutSchema == null) {
                    updateDesignStructureForLayout(initialLayoutSchema)
                }
                isInitialLayoutApplied = true
            } else {
                isInitialLayoutApplied = false
                layoutSchema?.let { ls ->
                    updateDesignStructureForLayout(ls)
                    editorManagerListener?.applyInitialLayout(ls)
                    isInitialLayoutApplied = true
                }
            }
        }
    }

    /**
     * The default argument is evaluated at call time and throws when response or its designData is
     * null. Views are cleared before the new data is stored, and ImageUrlProcessor must receive a
     * non-null structure.
     */
    fun loadEditorWithPage(designData: DesignData = response?.designData!!) {
        removeAllViewFromEditor()
        response?.designData = designData
        ImageUrlProcessor.process(designData.designStructure!!)
        loadEditorWithData(isForceBackgroundChange = false)
    }

    /**
     * Bleed and content overlays come before media, and the media box is computed last. A spread
     * with no media list gets an empty one, so later getSortedMedia calls return non-null.
     */
    fun loadPageMediaToEditor(isForceBackgroundChange: Boolean) {

        //add bleed to editor
        addBleed()

        addContentArea()

        // load media into the Editor
        if (getSortedMedia() != null) {
            getSortedMedia()?.sortBy { media -> media.zIndex }
            mapMediaToEditor(getSortedMedia()!!, isForceBackgroundChange)
        } else {
            setSortedMedia(arrayListOf())
        }

        applyMediaBox()
    }

    /**
     * Map the media list to editor as per their types
     * @param mediaList : List of media
     * @param isForceBackgroundChange : Whether to replace the background images or not ?
     */
    fun mapMediaToEditor(mediaList: ArrayList<Media> = getSortedMedia()!!, isForceBackgroundChange: Boolean) {
        ArrayList(mediaList).forEach { media ->
            if (isForceBackgroundChange && media.locked == true) return@forEach
            when (media.type) {
                MediaType.TEXT.value -> {
                    handleTextMediaType(media)
                }
                MediaType.IMAGE.value -> {
                    handleImageMediaType(media)
                }
                MediaType.ADDON.value -> {
                    handleImageMediaType(media)
                }
            }
        }
    }

    private fun removeMediaFromEditor(media: Media, photoEditor: PhotoEditor?) {
        // Finds the element by its uuid tag string in the given editor's parent. A null editor
        // does nothing.
        val viewToBeRemoved =
            photoEditor?.parent?.findViewWithTag<View>(media.uuid.toString())
        photoEditor?.parent?.removeView(viewToBeRemoved)
    }

    /**
     * Add an image to the editor canvas
     * @param bitmap
     * @param isGalleryImage
     * @return uuid of the added image
     */
    fun addImageToEditor(bitmap: Bitmap, isGalleryImage: Boolean): String {
        var myImageHeight = bitmap.height.toFloat()
        var myImageWidth = bitmap.width.toFloat()

        if (isGalleryImage) {
            if (deviceWidth!! < deviceHeight!!) {
                val aspectRatio: Float = bitmap.height.toFloat() / bitmap.width.toFloat()
                myImageWidth = (deviceWidth!! * 0.8F).toFloat()
                myImageHeight = aspectRatio * myImageWidth
            } else {
                val aspectRatio: Float = bitmap.width.toFloat() / bitmap.height.toFloat()
                myImageHeight = (deviceHeight!! * 0.8F).toFloat()
                myImageWidth = aspectRatio * myImageHeight
            }
        }

        val uuid: String = getUuid()
        getPhotoEditor().addImage(
            bitmap,
            -1F,
            -1F,
            uuid,
            myImageHeight,
            myImageWidth,
            0F,
            0F,
            0F,
            null,
            0F,
            true,
            relativeMediaBoxDimensions,
            1000
        )
        return uuid
    }

    /**
     * Used to add text to the editor canvas
     * @param inputText : Text to be added
     * @param styleBuilder : Styles configured for the text added
     */
    fun addTextToEditor(inputText: String?, styleBuilder: TextStyleBuilder) {
        getPhotoEditor().addText(
            inputText,
            styleBuilder,
            -1F,
            -1F,
            getUuid(),
            0F,
            0F,
            0F,
            -2F,
            -2F,
            true,
            relativeMediaBoxDimensions,
            0
        )
    }

    /**
     * Scales the spread's ground image into device space. With deviceWidth 1080 and a ground width
     * of 2160, the scale is 0.5; a left of 100 gives xOffset -50, and a 2400 px bitmap gives a
     * 1200 px editing width. Null ground data gives a scale of deviceWidth / 1 and an offset of
     * deviceX - 1.0.
     */
    fun calculateEditingAreaBySpreadBackground(
        spreadGroundData: SpreadGroundData?,
        bitmap: Bitmap?,
        isBackground: Boolean
    ) {
        val scaleWidth: Double? = deviceWidth?.div(spreadGroundData?.width ?: 1)
        val scaleHeight: Double? = deviceHeight?.div(spreadGroundData?.height ?: 1)
        val xOffset =
            deviceX?.minus(spreadGroundData?.left?.times(scaleWidth ?: 1.0) ?: 1.0)
        val yOffset =
            deviceY?.minus(spreadGroundData?.top?.times(scaleHeight ?: 1.0) ?: 1.0)
        val editingAreaWidth: Double? =
            scaleWidth?.times(bitmap?.width ?: spreadGroundData?.width ?: 1)
        val editingAreaHeight: Double? =
            scaleHeight?.times(bitmap?.height ?: spreadGroundData?.height ?: 1)

        editorManagerListener?.resizeImageGroundImageAsPerNewEditingArea(
            xOffset,
            yOffset,
            editingAreaWidth,
            editingAreaHeight,
            isBackground,
            spreadGroundData
        )
    }

    /**
     * Presence of imgPhotoEditorImage decides the type, so any other container becomes TEXT, and
     * addons come back as IMAGE. A null view yields a Media holding only the uuid.
     */
    fun createMediaObjectFromView(view: View?, uuid: String): Media {
        return if (view == null) {
            createMediaObject(uuid)
        } else {
            if (view.findViewById<View>(R.id.imgPhotoEditorImage) == null) {
                createTextObject(
                    view = view,
                    uuid = uuid,
                    type = MediaType.TEXT.value
                )
            } else {
                createImageObject(
                    view = view,
                    uuid = uuid,
                    type = MediaType.IMAGE.value
                )
            }
        }
    }

    /**
     * Removes the image media with the given source image id from the design and the editor
     * @param id : Id of the image which is to be deleted
     */
    fun deleteImageMediaWithSourceImageId(id: String) {
        response?.designData?.designStructure?.spreads?.forEachIndexed { index, spread ->
            spread.pages?.get(0)?.groups?.media?.toList()?.forEach { media ->
                if (media.imageId == id) {
                    spread.pages?.get(0)?.groups?.media?.remove(media)
                    removeMediaFromEditor(media, photoEditorList.getOrNull(index))
                    editorManagerListener?.refreshActionMenu()
                }
            }
        }
    }

    /**
     * Covers only the current spread's text media. Each font family goes to FontLoader in turn,
     * and the returned typeface is not kept here.
     */
    suspend fun downloadFonts() {
        if (getSortedMedia().isNullOrEmpty()) return
        ArrayList(getSortedMedia()!!).forEach { media ->
            if (media.type == MediaType.TEXT.value) {
                media.extra?.fontFamily?.let {
                    FontLoader.getTypefaceForFontFamily(it, context)
                }
            }
        }
    }

    /**
     * Order matters. The uuid is reserved before the library duplicates the view so that the copy
     * carries it. exportDesign then rebuilds the media lists from the views so that the copy has a
     * Media entry. Finally the fields a view cannot hold (url, ids, type) are copied from the
     * original.
     */
    fun duplicateMedia() {
        val view = getPhotoEditor().selectedView
        val originalUuidOfDuplicatedMedia = view?.tag?.toString() ?: ""
        //get uuid which is going to be generated for duplicate media
        val uuidForDuplicateMedia = getUuid()
        getPhotoEditor().duplicateMedia(uuidForDuplicateMedia)
        //Calling this bellow method so that
        //this media can be used as a reference media for creating media object
        exportDesign()

        val mediaOfOriginalView = getMediaByUuid(originalUuidOfDuplicatedMedia)
        //required url and imageId to save in the duplicated media
        val mediaOfDuplicatedView = getMediaByUuid(uuidForDuplicateMedia)

        mediaOfDuplicatedView?.url = mediaOfOriginalView?.url
        mediaOfDuplicatedView?.previewUrl = mediaOfOriginalView?.previewUrl
        mediaOfDuplicatedView?.imageId = mediaOfOriginalView?.imageId
        mediaOfDuplicatedView?.type = mediaOfOriginalView?.type
        mediaOfDuplicatedView?.subType = mediaOfOriginalView?.subType
        mediaOfDuplicatedView?.addonId = mediaOfOriginalView?.addonId
    }

    fun editorSnapshot(): DesignData {
        // Syncs the model from the views first, then returns a deep copy so the caller can keep it
        // while editing continues. It throws when the shared response or its designData is null.
        exportDesign()
        return DesignDataSource.designResponse?.designData?.cloneDeep()!!
    }

    /**
     * For each spread with an editor, this replaces the spread's first-page media with the list
     * read from the views, sorted by z, writes the JSON, and notifies success once per spread.
     */
    fun exportDesign(){
        // create media objects from the views
        photoEditorList.forEachIndexed { index, photoEditor ->
            // A spread whose page has not been opened yet has no editor in the list.
            if (photoEditor == null) return@forEachIndexed
            val modifiedMediaList = extractEditorElementProperties(photoEditor.parent!!, index)
            modifiedMediaList.sortBy { media -> media.zIndex }
            DesignDataSource.designResponse?.designData?.designStructure?.spreads?.get(
                index
            )?.pages?.get(0)?.groups?.media = modifiedMediaList

            //write the json file
            exportMediaListAsJsonOnFile(modifiedMediaList)
            editorManagerListener?.onFileExportSuccess()
        }
    }

    /**
     * Fit or fill the selected image to the art board
     */
    fun fitOrFillToArtBoard(isFit: Boolean) {
        val view = getPhotoEditor().selectedView
        view?.let {
            getPhotoEditor().centerSelectedView()

            val imgPhotoEditorImage =
                view.findViewById<ImageView>(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage)
            val containerHeight = view.height
            val containerWidth = view.width
            val containerHeightFitToArtboard: Double
            val containerWidthFitToArtboard: Double
            if (deviceWidth!! < deviceHeight!!) {
                val aspectRatio: Float = containerHeight.toFloat() / containerWidth.toFloat()

                if (isFit) {
                    containerWidthFitToArtboard = deviceWidth!!
                    containerHeightFitToArtboard = deviceWidth!!.times(aspectRatio)
                } else {
                    containerHeightFitToArtboard = deviceHeight!!
                    containerWidthFitToArtboard = deviceHeight!!.times(
                        containerWidth.toFloat() / containerHeight.toFloat()
                    )
                }
            } else {
                if (isFit) {
                    containerWidthFitToArtboard = deviceHeight!!.times(
                        containerWidth.toFloat() / containerHeight.toFloat()
                    )
                    containerHeightFitToArtboard = deviceHeight!!
                } else {
                    containerWidthFitToArtboard = deviceWidth!!
                    containerHeightFitToArtboard = deviceWidth!!.times(
                        containerHeight.toFloat() / containerWidth.toFloat()
                    )
                }
            }

            val containerWidthScale: Double =
                containerWidthFitToArtboard / view.width.toDouble()
            val containerHeightScale: Double =
                containerHeightFitToArtboard / view.height.toDouble()
            val imageFinalWidth: Double =
                containerWidthScale.times(imgPhotoEditorImage!!.width)
            val imageFinalHeight: Double =
                containerHeightScale * imgPhotoEditorImage.height
            val imageFinalPx: Double =
                containerWidthScale.times(imgPhotoEditorImage.x)
            val imageFinalPy: Double =
                containerHeightScale.times(imgPhotoEditorImage.y)

            //Setting final layoutParams to the containerView
            val finalLayoutParamsContainer =
                view.layoutParams as FrameLayout.LayoutParams
            finalLayoutParamsContainer.width = containerWidthFitToArtboard.toInt()
            finalLayoutParamsContainer.height = containerHeightFitToArtboard.toInt()

            //Setting final layoutParams to the ImageView
            val finalLayoutParamsImage =
                imgPhotoEditorImage.layoutParams
            finalLayoutParamsImage.height = (imageFinalHeight).toInt()
            finalLayoutParamsImage.width = imageFinalWidth.toInt()

            view.layoutParams = finalLayoutParamsContainer
            imgPhotoEditorImage.layoutParams = finalLayoutParamsImage

            imgPhotoEditorImage.x = imageFinalPx.toFloat()
            imgPhotoEditorImage.y = imageFinalPy.toFloat()

            val uuid = view.tag.toString()
            val media = getMediaByUuid(uuid)
            // The listener receives the media found by the container's uuid tag, which may be
            // null, together with the new container size.
            editorManagerListener?.reloadImage(
                media,
                imgPhotoEditorImage,
                containerHeightFitToArtboard,
                containerWidthFitToArtboard
            )
        }
    }

    /**
     * Flip the selected image
     */
    fun flip(isHorizontal: Boolean) {
        val imageView =
            getPhotoEditor().selectedView?.findViewById<ImageView>(R.id.imgPhotoEditorImage)
        val scaleX = imageView?.scaleX
        val scaleY = imageView?.scaleY

        if (isHorizontal) {
            if (scaleX == 1.0f) {
                imageView!!.scaleX = -1.0f
            } else {
                imageView?.scaleX = 1.0f
            }
        } else {
            if (scaleY == 1.0f) {
                imageView!!.scaleY = -1.0f
            } else {
                imageView?.scaleY = 1.0f
            }
        }
    }

    /**
     * These four helpers take a millimetre integer to device pixels, scaled along the matching
     * axis. A null argument throws.
     */
    fun getCalculatedHeight(height: Int?) =
        ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.mmToPx(height!!.toDouble()),
            oldHeight = pageHeight!!, newHeight = deviceHeight!!
        )

    fun getCalculatedWidth(width: Int?) =
        ConversionUtil.toRelativeX(
            absoluteValue = ConversionUtil.mmToPx(width!!.toDouble()),
            oldWidth = pageWidth!!, newWidth = deviceWidth!!
        )

    fun getCalculatedX(x: Int?) =
        ConversionUtil.toRelativeX(
            absoluteValue = ConversionUtil.mmToPx(x!!.toDouble()),
            oldWidth = pageWidth!!, newWidth = deviceWidth!!
        )

    fun getCalculatedY(y: Int?) =
        ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.mmToPx(y!!.toDouble()),
            oldHeight = pageHeight!!, newHeight = deviceHeight!!
        )

    /**
     * Returns current index of spread loaded on editor
     */
    fun getCurrentIndex() = editorManagerListener?.getCurrentIndex() ?: 0

    /**
     * Counts element containers, meaning tagged FrameLayouts. It returns -1 when the editor has no
     * parent view.
     */
    fun getElementCount(): Int = getPhotoEditor().parent?.children?.count { item ->
        if (item.tag == null || item !is FrameLayout) return@count false
        return@count true
    } ?: -1

    /**
     * Searches only the current spread. A non-numeric uuid string makes toInt throw.
     */
    fun getMediaByUuid(uuid: String) =
        getSortedMedia()?.firstOrNull { media -> media.uuid == uuid.toInt() }

    /**
     * Returns total number of spreads, 1 when none are available
     */
    fun getNumberOfSpreads() =
        DesignDataSource.designResponse?.designData?.designStructure?.spreads?.size ?: 1

    /**
     * Returns photoEditor instance for editor being viewed currently
     */
    fun getPhotoEditor(): PhotoEditor = photoEditorList[getCurrentIndex()]!!

    /**
     * With no selected text view, the nullable toString yields the string "null".
     */
    fun getSelectedFont(): String = getPhotoEditor().selectedView?.findViewById<TextView>(R.id.tvPhotoEditorText)?.tag.toString()

    fun getSelectedViewAlignment(): Int =
        getPhotoEditor().selectedView?.findViewById<TextView?>(R.id.tvPhotoEditorText)?.gravity ?: Gravity.START

    /**
     * Returns 0.0 when nothing is selected. The text size is scaled to page size and converted to
     * points.
     */
    fun getSelectedViewFontSize(): Double {
        val view = getPhotoEditor().selectedView ?: return 0.0
        return ConversionUtil.pxToPt(
            ConversionUtil.toRelativeY(
                view.findViewById<TextView>(R.id.tvPhotoEditorText)?.textSize?.toDouble()
                    ?: 0.0,
                deviceHeight!!, pageHeight!!
            )
        )
    }

    /**
     * Formatting with the English locale and parsing back rounds to two decimals: 12.3456 mm
     * becomes 12.35. With no selected view the !! throws.
     */
    fun getSelectedViewHeight(): Double =
        String.format(
            Locale.ENGLISH,
            "%.2f",
            ConversionUtil.pxToMm(
                ConversionUtil.toRelativeY(
                    getPhotoEditor().selectedView?.transformedHeight?.toDouble()!!,
                    deviceHeight!!, pageHeight!!
                )
            )
        ).toDouble()

    /**
     * Adds the frame margin and divides by scale, as export does, so the panel and the saved x
     * agree.
     */
    fun getSelectedViewLeftPosition(): Double =
        String.format(
            Locale.ENGLISH,
            "%.2f",
            ConversionUtil.pxToMm(
                ConversionUtil.toRelativeX(
                    (getPhotoEditor().selectedView?.getTransformedX()!! + frameMargin(getPhotoEditor().selectedView!!)) / scale,
                    deviceWidth!!, pageWidth!!
                )
            )
        ).toDouble()

    fun getSelectedViewRotation(): Double =
        String.format(
            Locale.ENGLISH, "%.2f", getPhotoEditor().selectedView
                ?.rotation
        ).toDouble()

    /**
     * Falls back to white when no text view is selected.
     */
    fun getSelectedViewTextColor() =
        getPhotoEditor().selectedView?.findViewById<TextView>(R.id.tvPhotoEditorText)?.currentTextColor
            ?: Color.WHITE

    /**
     * The y counterpart of getSelectedViewLeftPosition, with the same margin and scale handling.
     */
    fun getSelectedViewTopPosition() =
        String.format(
            Locale.ENGLISH,
            "%.2f",
            ConversionUtil.pxToMm(
                ConversionUtil.toRelativeY(
                    (getPhotoEditor().selectedView?.getTransformedY()!! + frameMargin(getPhotoEditor().selectedView!!)) / scale,
                    deviceHeight!!,
                    pageHeight!!
                )
            )
        ).toDouble()

    /** The frame margin that the design export adds to an element's transformed x and y. */
    private fun frameMargin(view: View): Int =
        (view.findViewById<FrameLayout>(R.id.frmBorder).layoutParams as FrameLayout.LayoutParams).leftMargin

    /**
     * Uses the transformed width, which is then scaled to page size and converted to millimetres.
     */
    fun getSelectedViewWidth(): Double =
        String.format(
            Locale.ENGLISH,
            "%.2f",
            ConversionUtil.pxToMm(
                ConversionUtil.toRelativeX(
                    getPhotoEditor().selectedView?.transformedWidth?.toDouble()!!,
                    deviceWidth!!,
                    pageWidth!!
                )
            )
        ).toDouble()

    /**
     * Returns sorted media list for the spread currently being viewed
     */
    fun getSortedMedia(): ArrayList<Media>? {
        //sorting media on z index on every calls of the method to get sorted media.
        //this is because z index can be changed when image is selected
        response?.designData?.designStructure?.spreads?.get(getCurrentIndex())
            ?.pages?.get(0)?.groups?.media?.let {
                // Sorts in place, so the design's own list is reordered. sortBy is stable, and
                // media with a null zIndex sort first.
                it.sortBy { media -> media.zIndex }
            }
        return response?.designData?.designStructure?.spreads?.get(getCurrentIndex())
            ?.pages?.get(0)?.groups?.media
    }

    /**
     * Returns configured content area frames for current spread
     * @param spread : Current spread
     * @param filterFor : Content areas to be filter for
     */
    fun getSpreadContentBoxes(spread: Spread, filterFor: FilterFor? = null): ArrayList<Rect> {
        //filter content boxes based in the conditions
        return arrayListOf<Rect>().apply {
            // Unlike most methods here, this covers every page of the spread, not just the first.
            // Each box is offset by its page's position while its size is unchanged, and missing
            // coordinates throw.
            spread.pages!!.forEach { page ->
                page.groups?.content?.filter { content ->
                    filterFor?.let {
                        // A filter whose name is null or empty rejects every content; a null
                        // filter keeps them all.
                        content.group == it.group && content.type == it.type &&
                                !it.name.isNullOrEmpty() && content.name == it.name
                    } ?: true
                }?.map { content ->
                    Rect(
                        left = (content.x!! + page.x!!).toDouble(),
                        top = (content.y!! + page.y!!).toDouble(),
                        height = content.height!!.toDouble(),
                        width = content.width!!.toDouble(),
                    )
                }?.let { rect -> addAll(rect) }
            }
        }
    }

    fun getUuid(): String {
        // The counter starts at -1. Each call takes the larger of the counter plus one and the
        // highest uuid among the current spread's media plus one. Example: uuids 3 and 7 give "8"
        // first, then "9". maxOf throws on an empty list, so that case falls into the catch and
        // counts as 1.
        uuidIncrement = maxOf(
            uuidIncrement.plus(1),
            try {
                (getSortedMedia()?.maxOf { media -> media.uuid } ?: 0) + 1
            } catch (e: Exception) {
                1
            }
        )
        return uuidIncrement.toString()
    }

    /**
     * The offset of the image from the crop rectangle, and the ratio of image to crop size, set
     * the inner image's size and negative position. With a 100x100 crop at (50,20) on a 400x200
     * image and a 300x300 container, the image becomes 1200x600 at (-150,-60). Without both
     * rectangles, the image resets to fill the container at (0,0).
     */
    fun handleCropOutput(
        cropRect: RectF?,
        imageRect: RectF?,
        angle: Float
    ) {
        if (cropRect != null && imageRect != null) {
            val left = (cropRect.left - imageRect.left).roundToInt()
            val top = (cropRect.top - imageRect.top).roundToInt()

            val scaleX = imageRect.width() / cropRect.width()
            val containerWidth = scaleX * getPhotoEditor().selectedView?.width!!

            val scaleY = imageRect.height() / cropRect.height()
            val containerHeight = scaleY * getPhotoEditor().selectedView?.height!!

            val imgPhotoEditorImage =
                getPhotoEditor().selectedView?.findViewById<ImageView>(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage)

            val imageLayoutParams =
                FrameLayout.LayoutParams(containerWidth.toInt(), containerHeight.toInt())

            val viewXScale = left / cropRect.width()
            val viewPx = viewXScale * getPhotoEditor().selectedView?.width!!

            val viewYScale = top / cropRect.height()
            val viewPy = viewYScale * getPhotoEditor().selectedView?.height!!

            imgPhotoEditorImage?.layoutParams = imageLayoutParams
            imgPhotoEditorImage?.x = -viewPx
            imgPhotoEditorImage?.y = -viewPy
        } else {

            val imgPhotoEditorImage =
                getPhotoEditor().selectedView?.findViewById<ImageView>(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage)

            val imageLayoutParams = FrameLayout.LayoutParams(
                getPhotoEditor().selectedView?.width!!,
                getPhotoEditor().selectedView?.height!!
            )
            imgPhotoEditorImage?.layoutParams = imageLayoutParams

            imgPhotoEditorImage?.x = 0F
            imgPhotoEditorImage?.y = 0F
        }
    }

    /**
     * True when any image media, on the first page of any spread, has no url or a url starting
     * with "data", ignoring case.
     */
    fun hasEmptyFrames(): Boolean {
        return kotlin.run {
            response?.designData?.designStructure?.spreads?.any { spread ->
                spread.pages?.get(0)?.groups?.media?.any { media ->
                    return@any media.type == MediaType.IMAGE.value && (media.url.isNullOrEmpty()
                            || media.url?.lowercase(Locale.ROOT)?.startsWith("data") == true)
                } ?: false
            } ?: false
        }
    }

    fun isUploadFinishedForUsedImages(): Boolean {
        // URLs are processed before the upload check, so isMediaUploaded sees the rewritten
        // values.
        if (getResponse()?.designData != null && getResponse()?.designData?.designStructure != null) ImageUrlProcessor.process(
            getResponse()?.designData?.designStructure!!
        )
        // Returns false at the first image media that is not uploaded; other media types are
        // ignored. With no spreads the result is true.
        response?.designData?.designStructure?.spreads?.let {
            it.forEach { sp ->
                sp.pages?.get(0)?.groups?.media?.forEach { md ->
                    if (md.type == MediaType.IMAGE.value) {
                        if (!md.isMediaUploaded()) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    fun loadData() {
        // Shares the reference rather than copying it, so edits made here are visible through
        // DesignDataSource.
        response = DesignDataSource.designResponse
    }

    /**
     * Setter for editor manager activity listener
     */
    fun setEditorListener(editorManagerListener: EditorManagerListener) {
        this.editorManagerListener = editorManagerListener
    }

    fun getContext(): Context {
        return context
    }

    fun getPage(): Page? {
        return page
    }

    fun getResponse(): DesignResponse? {
        return response
    }

    fun getSpread(): Spread? {
        return spread
    }

    fun setPage(page: Page?) {
        this.page = page
    }

    fun setResponse(response: DesignResponse?) {
        this.response = response
    }

    fun setSpread(spread: Spread?) {
        this.spread = spread
    }

    fun onSpreadImageLoaded(
        spreadGroundData: SpreadGroundData?,
        bitmap: Bitmap?,
        isBackground: Boolean
    ) {
        // Forwards the loaded ground bitmap so that the editing area can be sized to it.
        calculateEditingAreaBySpreadBackground(
            spreadGroundData = spreadGroundData,
            bitmap = bitmap,
            isBackground = isBackground
        )
    }

    /**
     * Sets each element container's z from its Media. A container without Media is skipped, and a
     * Media without zIndex gets 1000.
     */
    fun reassignZIndex() {
        getPhotoEditor().parent.children.forEach { view ->
            if (view?.tag == null || view !is FrameLayout) return@forEach
            val media = getMediaByUuid(view.tag.toString()) ?: return@forEach

            view.z = media.zIndex?.toFloat() ?: 1000F
        }
    }

    fun removeAllViewFromEditor() {
        // Removes element containers, the "HideView" background, and content, bleed and border
        // overlays. Other children stay, so the index is moved back after each removal.
        var childCount = getPhotoEditor().parent?.childCount ?: 0
        var i = 0
        while (i < childCount) {
            val view = getPhotoEditor().parent?.get(i)
            when {
                (view?.tag != null && view is FrameLayout) // child
                        || view?.tag == "HideView" // bg
                        || view is ContentAreaView
                        || view is BleedAreaView
                        || view is BorderBleedView -> {
                    getPhotoEditor().parent?.removeView(view)
                    // the next view now sits at the same index
                    i--
                    childCount--
                }
            }
            i++
        }
    }

    fun rotateImage() {
        val view = getPhotoEditor().selectedView
        val imageView = view?.findViewById<ImageView>(R.id.imgPhotoEditorImage)
        // Rotates only the inner image, and export stores the result as pr. A missing image skips
        // the assignment.
        imageView?.rotation = imageView?.rotation?.plus(FIXED_ROTATION) ?: 0F
    }

    fun setBitmapOnEditor(
        resource: Bitmap?,
        media: Media,
        relativeHeight: Double,
        relativeWidth: Double
    ): View {
        // The crop rectangle is built from the media's px, py, pw and ph. When pw or ph is absent
        // it falls back to the element's width and height, and everything is converted to device
        // pixels.
        val cropLeft = ConversionUtil.toRelativeX(
            absoluteValue = ConversionUtil.mmToPx(media.px ?: 0.0),
            oldWidth = pageWidth!!,
            newWidth = deviceWidth!!
        ).toFloat()
        val cropTop = ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.mmToPx(media.py ?: 0.0),
            oldHeight = pageHeight!!,
            newHeight = deviceHeight!!
        ).toFloat()
        val cropWidth = ConversionUtil.toRelativeX(
            absoluteValue = ConversionUtil.mmToPx(media.pw ?: media.width!!),
            oldWidth = pageWidth!!,
            newWidth = deviceWidth!!
        ).toFloat()
        val cropHeight = ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.mmToPx(media.ph ?: media.height!!),
            oldHeight = pageHeight!!,
            newHeight = deviceHeight!!
        ).toFloat()
        val cropRect = RectF(cropLeft, cropTop, cropWidth + cropLeft, cropHeight + cropTop)

        // Locked media are added with the editable flag false, and the current media box is passed
        // so that fill mode can use it.
        return getPhotoEditor().addImage(
            resource,
            ConversionUtil.toRelativeX(
                absoluteValue = ConversionUtil.mmToPx(media.x!!),
                oldWidth = pageWidth!!,
                newWidth = deviceWidth!!
            ).toFloat(),
            ConversionUtil.toRelativeY(
                absoluteValue = ConversionUtil.mmToPx(media.y!!),
                oldHeight = pageHeight!!,
                newHeight = deviceHeight!!
            ).toFloat(),
            media.uuid.toString(),
            relativeHeight.toFloat(),
            relativeWidth.toFloat(),
            media.r?.toFloat() ?: 0F,
            ConversionUtil.toRelativeX(
                absoluteValue = ConversionUtil.mmToPx(media.px ?: 0.0),
                oldWidth = pageWidth!!,
                newWidth = deviceWidth!!
            ).toFloat(),
            ConversionUtil.toRelativeY(
                absoluteValue = ConversionUtil.mmToPx(media.py ?: 0.0),
                oldHeight = pageHeight!!,
                newHeight = deviceHeight!!
            ).toFloat(),
            cropRect,
            media.pr?.toFloat() ?: 0F,
            !(media.locked ?: false),
            relativeMediaBoxDimensions,
            media.zIndex ?: 0
        ).also {
            // flip acts on the editor's selected view, not directly on the returned view.
            if (media.flipX == true) {
                flip(true)
            }
            if (media.flipY == true) {
                flip(false)
            }
        }
    }

    /**
     * The container is reset to wrap content so it follows the new size. The size is converted
     * from points to pixels and scaled to device size, then set in raw pixels.
     */
    fun setFontSize(progress: Int) {
        val selectedView = getPhotoEditor().selectedView ?: return
        val layoutParams = selectedView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        selectedView.layoutParams = layoutParams
        selectedView.requestLayout()

        val textView = selectedView.findViewById<TextView>(R.id.tvPhotoEditorText)
        val fontSizeRelativeToPx: Double = ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.ptToPx(progress.toDouble()),
            oldHeight = pageHeight!!, newHeight = deviceHeight!!
        )

        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeRelativeToPx.toFloat())
    }

    /**
     * The height in millimetres becomes device pixels. When locked, the width follows the inner
     * image's aspect; otherwise it is the inner image's current width. With a 200x100 container
     * and image, a 50 px height gives width 100 and a scale of 0.5 on both axes.
     */
    fun setHeight(height: Double, isLock: Boolean, editText: EditText) {
        val containerView = getPhotoEditor().selectedView ?: return
        val imageView = containerView.findViewById<ImageView>(R.id.imgPhotoEditorImage)

        val params = containerView.layoutParams as FrameLayout.LayoutParams
        val calculatedServerHeight = ConversionUtil.toRelativeY(
            ConversionUtil.mmToPx(height), pageHeight!!, deviceHeight!!
        )
        val finalWidth = if (isLock) getWidthAsPerAspectRatio(
            imageView!!, calculatedServerHeight.toInt()
        ) else imageView!!.width.toFloat()

        // Shows the resulting width in millimetres so that the paired field stays in step.
        editText.setText(
            String.format(
                Locale.ENGLISH, "%.2f", ConversionUtil
                    .pxToMm(
                        ConversionUtil.toRelativeX(
                            finalWidth.toDouble(),
                            deviceWidth!!, pageWidth!!
                        )
                    )
            )
        )

        val origContainerWidth = containerView.width
        val origContainerHeight = containerView.height
        val origImageWidth = imageView.width
        val origImageHeight = imageView.height
        val widthScale = finalWidth / origContainerWidth
        val heightScale = calculatedServerHeight / origContainerHeight

        // The inner offset is scaled with the container, so the visible crop keeps its place.
        val finalViewPx = widthScale * imageView.x
        val finalViewPy = heightScale * imageView.y

        params.width = finalWidth.toInt()
        params.height = calculatedServerHeight.toInt()

        val finalImageParams = imageView.layoutParams
        // Update the layout params for image view
        finalImageParams.height = (heightScale * origImageHeight).toInt()
        finalImageParams.width = (widthScale * origImageWidth).toInt()

        // Set the new layout params to container and image
        containerView.layoutParams = params
        imageView.layoutParams = finalImageParams

        // Scale the image position along with the container
        imageView.x = finalViewPx
        imageView.y = finalViewPy.toFloat()
    }

    /**
     * The millimetre position is converted to device pixels along x before it is passed on.
     */
    fun setHorizontalPosition(position: Double) {
        val bnbPositions = getPhotoEditor().selectedView
        val calculatedHorizontal = ConversionUtil.toRelativeX(
            absoluteValue = ConversionUtil.mmToPx(position),
            oldWidth = pageWidth!!, newWidth = deviceWidth!!
        ).toFloat()
        // setTransformedX receives both the target and the current x, in editor pixels as the export reads them.
        bnbPositions?.setTransformedX(calculatedHorizontal, ((bnbPositions.getTransformedX() + frameMargin(bnbPositions)) / scale).toFloat())
    }

    /**
     * Edge and centre placement set the raw x and y against the device area and ignore rotation
     * and scale. z-order actions go to the editor, and other positions do nothing.
     */
    fun setPositionForSelectedView(position: Position) {
        val view = getPhotoEditor().selectedView
        when (position) {
            Position.LEFT -> view?.x = 0F
            Position.CENTER -> {
                val centerX = (deviceWidth?.div(2) ?: 0.0) - (view?.width?.div(2) ?: 0)
                view?.x = centerX.toFloat()
            }
            Position.RIGHT -> {
                if (view != null) {
                    view.x = deviceWidth?.let { (it - view.width).toFloat() } ?: 0F
                }
            }
            Position.TOP -> view?.y = 0F
            Position.MIDDLE -> {
                val centerY = (deviceHeight?.div(2) ?: 0.0) - (view?.height?.div(2) ?: 0)
                view?.y = centerY.toFloat()
            }
            Position.BOTTOM -> {
                if (view != null) {
                    view.y = deviceHeight?.let { (it - view.height).toFloat() } ?: 0F
                }
            }
            Position.FRONT -> getPhotoEditor().toFront()
            Position.BACK -> getPhotoEditor().toBack()
            Position.FORWARD -> getPhotoEditor().toForward()
            Position.BACKWARD -> getPhotoEditor().toBackward()
            else -> {
            }
        }
    }

    /**
     * Sets the pivot to the centre, using integer halves, so the view turns about its middle.
     */
    fun setRotation(rotation: Double) {
        val view = getPhotoEditor().selectedView ?: return
        view.pivotX = (view.width / 2).toFloat()
        view.pivotY = (view.height / 2).toFloat()
        view.rotation = rotation.toFloat()
    }

    fun setSelectedColor(colorCode: Int) {
        val textView = getPhotoEditor().selectedView
            ?.findViewById<TextView>(R.id.tvPhotoEditorText)
        // Changes only the text colour; export later reads it back as fill.
        textView?.setTextColor(colorCode)
    }

    /**
     * The typeface loads in a coroutine, so the method returns before the font changes. The text
     * view takes the result even when it is null. The Media's font family is updated only when a
     * typeface came back.
     */
    fun setSelectedFont(item: Font) {
        val selectedView = getPhotoEditor().selectedView ?: return
        val textView: TextView? = selectedView.findViewById(R.id.tvPhotoEditorText)
        var typeface: Typeface? = null
        CoroutineScope(Dispatchers.Main + Job()).launch {
            typeface =
                FontLoader.getTypefaceForFontFamily(item.getFileName(), context)
            textView?.typeface = typeface
            typeface?.let {
                val textViewMedia =
                    getMediaByUuid(selectedView.tag.toString())
                textViewMedia?.extra?.fontFamily = item.getFileName()
            }
        }
    }

    /**
     * Replaces the current spread's first-page media list; null clears it.
     */
    fun setSortedMedia(value: ArrayList<Media>?) {
        response?.designData?.designStructure?.spreads?.get(
            getCurrentIndex()
        )?.pages?.get(0)?.groups?.media = value
    }

    fun setTextAlignment(alignment: Int) {
        // The cast needs a selected FrameLayout; with no selection it throws.
        val textView =
            (getPhotoEditor().selectedView as FrameLayout).findViewById<TextView>(R.id.tvPhotoEditorText)
        textView?.gravity = alignment
    }

    /**
     * The vertical counterpart of setHorizontalPosition, passing the target and the current y.
     */
    fun setVerticalPosition(position: Double) {
        val bnbPositions = getPhotoEditor().selectedView
        val calculateVertical = ConversionUtil.toRelativeY(
            absoluteValue = ConversionUtil.mmToPx(position), oldHeight = pageHeight!!, newHeight = deviceHeight!!
        ).toFloat()
        bnbPositions?.setTransformedY(calculateVertical, ((bnbPositions.getTransformedY() + frameMargin(bnbPositions)) / scale).toFloat())
    }

    /**
     * For text, only the width changes, and the container's LayoutParams object is set on the text
     * view too, so both share one instance. Images mirror setHeight: locked keeps the aspect, and
     * the container, inner image size and offset all scale together.
     */
    fun setWidth(width: Double, isLock: Boolean, heightEditText: EditText) {
        val containerView = getPhotoEditor().selectedView ?: return
        val tvPhotoEditorText =
            containerView.findViewById<TextView>(R.id.tvPhotoEditorText)
        val params = containerView.layoutParams
        if (tvPhotoEditorText != null) {
            val finalWidth = ConversionUtil.toRelativeX(
                absoluteValue = ConversionUtil.mmToPx(width), oldWidth = pageWidth!!, newWidth = deviceWidth!!
            )
            params.width = finalWidth.toInt()
            tvPhotoEditorText.layoutParams = params
            containerView.layoutParams = params

        } else {
            val imageView =
                containerView.findViewById<ImageView>(R.id.imgPhotoEditorImage)
            val calculatedServerWidth = ConversionUtil.toRelativeX(
                ConversionUtil.mmToPx(width), pageWidth!!, deviceWidth!!
            ).toInt()

            val finalHeight = if (isLock) getHeightAsPerAspectRatio(
                imageView!!, calculatedServerWidth
            ) else imageView!!.height.toFloat()

            heightEditText.setText(
                String.format(
                    Locale.ENGLISH, "%.2f", ConversionUtil
                        .pxToMm(
                            ConversionUtil.toRelativeY(
                                finalHeight.toDouble(),
                                deviceHeight!!, pageHeight!!
                            )
                        )
                )
            )

            val origContainerWidth = containerView.width
            val origContainerHeight = containerView.height
            val origImageWidth = imageView.width
            val origImageHeight = imageView.height

            val widthScale = calculatedServerWidth.toFloat() / origContainerWidth
            val heightScale = finalHeight / origContainerHeight

            val finalViewPx = widthScale * imageView.x
            val finalViewPy = heightScale * imageView.y

            val finalContainerParams = containerView.layoutParams
            finalContainerParams.width = calculatedServerWidth
            finalContainerParams.height = finalHeight.toInt()

            val finalImageParams = imageView.layoutParams
            // Update the layout params for image view
            finalImageParams.height = (heightScale * origImageHeight).toInt()
            finalImageParams.width = (widthScale * origImageWidth).toInt()

            // Set the new layout params to container and image
            containerView.layoutParams = finalContainerParams
            imageView.layoutParams = finalImageParams

            // Scale the image position along with the container
            imageView.x = finalViewPx
            imageView.y = finalViewPy
        }
    }

    /**
     * Only locked media are refitted. The inner image takes the rectangle ImageSizeUtil computes
     * from the bitmap and container sizes; unlocked media are left as they are.
     */
    fun updateCropParameters(
        bitmap: Bitmap,
        media: Media,
        imageView: ImageView?,
        container: View
    ) {
        if (media.locked == true) {
            val containerWidth = container.width.toFloat()
            val containerHeight = container.height.toFloat()
            val cropRect = ImageSizeUtil.calculateLockedImageRectMM(
                imageWidth = bitmap.width.toFloat(),
                imageHeight = bitmap.height.toFloat(),
                containerHeight = containerHeight,
                containerWidth = containerWidth
            )
            val finalLayoutParamsImage = FrameLayout.LayoutParams(
                cropRect.width().toInt(),
                cropRect.height().toInt()
            )
            imageView?.layoutParams = finalLayoutParamsImage
            imageView?.x = cropRect.left
            imageView?.y = cropRect.top
        }
    }

    /**
     * Turns the element's Media into a vector addon that takes the clip art's preview, id and
     * name. An unknown uuid changes nothing.
     */
    fun updateDesignStructureForClipArt(uuid: String, clipArt: AddonElement) {
        val updatedMedia = getMediaByUuid(uuid)
        updatedMedia?.url = clipArt.preview
        updatedMedia?.addonId = clipArt.id
        updatedMedia?.name = clipArt.name
        updatedMedia?.type = MediaType.ADDON.value
        updatedMedia?.subType = MediaType.ADDON_VECTOR.value
    }

    fun updateDesignStructureForImageUrl(
        uuid: String,
        url: String,
        previewUrl: String,
        imageId: String
    ): Media? {
        // Returns the updated Media, or null when no current-spread media has that uuid.
        val updatedMedia = getMediaByUuid(uuid)
        updatedMedia?.url = url
        updatedMedia?.previewUrl = previewUrl
        updatedMedia?.imageId = imageId
        return updatedMedia
    }

    fun updateDesignStructureForLayout(layoutSchema: LayoutSchema?) {
        // Writes the name on both the spread and its first page; a null schema clears both.
        response?.designData?.designStructure?.spreads?.get(
            getCurrentIndex()
        )?.layoutSchemaName = layoutSchema?.name
        response?.designData?.designStructure?.spreads?.get(
            getCurrentIndex()
        )?.pages?.get(0)?.layoutSchemaName = layoutSchema?.name
    }

    /**
     * Matches on the old source picture id across all spreads. imageId is then replaced, so a
     * later call with the same photo no longer matches.
     */
    fun updateImageMediaWithUrl(designGalleryPhoto: DesignGalleryPhoto) {
        response?.designData?.designStructure?.spreads?.forEach { spread ->
            spread.pages?.get(0)?.groups?.media?.forEach { media ->
                if (media.imageId == designGalleryPhoto.sourcePictureId) {
                    media.url = designGalleryPhoto.url
                    media.previewUrl = designGalleryPhoto.previewUrl
                    media.imageId = designGalleryPhoto.imageId
                }
            }
        }
    }
}
