/*
 * Lays out grids of locked placeholder frames on the photo editor canvas and carries content from
 * one grid to the next. A LayoutSchema's rows, cols, padding, offset and spacing go through
 * generateLayout and generateFrames, which return Frame rectangles in page millimetres.
 * getLayoutMedia turns each frame into a locked Media, and addLayoutElementToEditor converts it to
 * device-relative coordinates and places a text or image view. removePreviousLayout strips the old
 * locked frames and keeps copies of their content in preservedMediaList, so applyLayoutToEditor,
 * which is meant to run after it and clears that list at its end, can pour old text and images
 * into new frames of the same type or restore them as free media.
 */
package com.jaltafen.editor.editor

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import androidx.core.view.get
import com.jaltafen.editor.R
import com.jaltafen.editor.common.Constants
import com.jaltafen.editor.common.enums.MediaType.IMAGE
import com.jaltafen.editor.common.enums.MediaType.TEXT
import com.jaltafen.editor.common.utils.ConversionUtil
import com.jaltafen.editor.common.utils.ImageSizeUtil
import com.jaltafen.editor.common.utils.TextUtil
import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.models.Extra
import com.jaltafen.editor.models.Frame
import com.jaltafen.editor.models.LayoutOffset
import com.jaltafen.editor.models.LayoutPadding
import com.jaltafen.editor.models.LayoutSchema
import com.jaltafen.editor.models.Media
import com.jaltafen.editor.models.Spacing
import com.jaltafen.editor.models.Spread
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

class LayoutManager {

    /**
     * Filled by the Dagger component in init; every method reads through it, so instances must be
     * created through this constructor.
     */
    @Inject
    lateinit var editorManager: EditorManager

    init {
        DaggerComponentProvider.editorComponent()
            .inject(this)
    }

    companion object {
        /**
         * Prefixes for names built by getElementName, e.g. the first image frame of spreadIndex 1
         * is named "image_2_0" because the spread number is one-based.
         */
        const val imageElementNamePrefix = "image_"
        const val textElementNamePrefix = "text_"
    }

    /**
     * Copies of content from the outgoing layout, filled by preserveMedia, consumed one per
     * matching type by addLayoutElementToEditor, and cleared at the end of applyLayoutToEditor.
     */
    private val preservedMediaList = ArrayList<Media>()

    /**
     * An image counts as empty when its url is null, empty, or starts with "data" in any case,
     * which is how placeholder frames are stored; a null uuid is looked up as "-1", and unknown or
     * non-image media give false.
     */
    fun isEmptyImageMediaElement(uuid: String?): Boolean {
        editorManager.getMediaByUuid(uuid ?: "-1")
            ?.let { media ->
                if (media.type != IMAGE.value) return false
                when {
                    media.url.isNullOrEmpty() -> return true
                    media.url?.lowercase(Locale.ROOT)?.startsWith("data") == true -> return true
                    else -> {}
                }
            }
        return false
    }

    fun isLayoutElement(uuid: String): Boolean {

        // A media is treated as a layout element only through its locked flag; a missing media or
        // a null flag gives false.
        val merchantMedia = editorManager.getMediaByUuid(uuid)

        return merchantMedia?.locked == true
    }
    fun isLayoutTextElement(uuid: String): Boolean {

        val merchantMedia = editorManager.getMediaByUuid(uuid)

        return (merchantMedia?.type == TEXT.value) && (merchantMedia.locked == true)
    }


    /**
     * Only drops the entry from the sorted media list; the caller removes the view, and
     * getSortedMedia must not be null here.
     */
    private fun removeMediaByUuid(mediaId: String) {
        val media = editorManager.getMediaByUuid(mediaId)
        val sortedMedia = editorManager.getSortedMedia()!!
        media?.let { sortedMedia.remove(it) }
    }

    /**
     * Candidates are locked frames holding an image view whose media is an empty image; the one
     * with the lowest uuid tag in string order is selected.
     */
    fun setNextLayoutItemAsSelected() {

        val items = ArrayList<View>()

        // Views are found among the siblings of the photo editor in its parent, where each media
        // view is tagged with its uuid string.
        val children = editorManager.getPhotoEditor()?.parent?.children!!

        children.forEach { item ->
            val mediaId = item.tag ?: return@forEach

            if (item !is FrameLayout) return@forEach

            if (isLayoutElement(mediaId as String)) {

                val imgPhotoEditorImage = item.findViewById<ImageView>(
                    R.id.imgPhotoEditorImage,
                )

                val mediaUuid =
                    editorManager.getMediaByUuid(mediaId)

                // The image view lookup keeps text frames out, so only empty image frames of the
                // layout are candidates.
                if ((imgPhotoEditorImage != null) && (mediaUuid != null) && isEmptyImageMediaElement(mediaId)) {
                    items.add(item)
                }
            }
        }

        if (items.isEmpty()) return

        if (items.size > 1) {
            // Tags compare as plain strings, so "a9" sorts before "b0" whatever the numbers
            // inside.
            items.sortBy { it.tag as String }
        }

        editorManager.getPhotoEditor()?.setSelectedView(items[0])
    }

    /**
     * Runs before applyLayoutToEditor: collects content from the current frames, then removes
     * every locked frame view and its media entry.
     */
    fun removePreviousLayout(photoEditorView: PhotoEditorView) {
        var i = 0
        while (i < photoEditorView.childCount) {
            val child = photoEditorView[i]
            if (child.tag != null && child is FrameLayout) {
                val mediaId = child.tag.toString()

                // Runs for every tagged frame, locked or not, before removal; unlocked copies are
                // filtered out after the loop.
                preserveMedia(mediaId)

                if (isLayoutElement(mediaId)) {
                    photoEditorView.removeView(child)
                    removeMediaByUuid(mediaId)
                    // Step back so the child that moved into this slot is not skipped
                    i -= 1
                }
            }
            i += 1
        }

        // Only layout frames hand their content on; ordinary media stay where they are. The
        // no-media branch of preserveMedia runs once after the loop when no frame had content.
        preservedMediaList.removeIf { it.locked != true }
        if (preservedMediaList.isEmpty()) preserveMedia("-1")
    }

    /**
     * Empty image placeholders are skipped; an existing media is copied with its previewUrl set
     * from the source; when nothing matches the id and sorted media exist, the list is rebuilt
     * from deep clones of every locked media.
     */
    private fun preserveMedia(mediaId: String?) {

        if (isEmptyImageMediaElement(mediaId)) return

        editorManager.getMediaByUuid(mediaId ?: "-1")
            .let {
                val preserved = it?.copy()
                preserved?.previewUrl = it?.previewUrl

                if (preserved != null) {
                    preservedMediaList.add(preserved)
                } else if (!editorManager.getSortedMedia().isNullOrEmpty()) {
                    // Anything collected earlier is discarded, so this branch replaces rather than
                    // adds to the list.
                    preservedMediaList.clear()
                    editorManager.getSortedMedia()!!
                        .forEach { media: Media ->
                            if (media.locked == true) {
                                preservedMediaList.add(media.cloneDeep())
                            }
                        }
                    // The locked originals leave the sorted list so they are not kept twice once
                    // their clones are reused or restored.
                    editorManager.getSortedMedia()?.removeIf { item -> item.locked == true }
                } else {}
            }
    }

    /**
     * Builds frames for the current spread, adds their media and views, then selects the first
     * sorted media.
     */
    fun applyLayoutToEditor(
        pageHeight: Double,
        pageWidth: Double,
        layoutSchema: LayoutSchema?,
        spreadIndex: Int = 0,
        overrideSpacing: Int? = null,
    ) {
        // With useBleed the whole page is the layout area; otherwise the first "Content Front" box
        // of the spread is used, then the first "Content" box, then the full page.
        val spreadLayoutFrames =
            if (layoutSchema?.params?.useBleed == true) {
                generateLayout(
                    pageHeight,
                    pageWidth,
                    layoutSchema,
                    overrideSpacing,
                )
            } else {
                val contentBoxes =
                    editorManager.getSpreadContentBoxes(
                        editorManager.getSpread()!!,
                        FilterFor(
                            "Content", "area",
                            "Content Front",
                        ),
                    )

                val finallyOriginalBoxes =
                    if (contentBoxes.isEmpty()) {
                        editorManager.getSpreadContentBoxes(
                            editorManager.getSpread()!!,
                            FilterFor(
                                "Content", "area",
                                "Content",
                            ),
                        )
                    } else {
                        contentBoxes
                    }

                if (finallyOriginalBoxes.isNotEmpty()) {
                    // Only the first box counts, and its origin is cut to Int, e.g. a box at x
                    // 12.7 gives an offset of 12.
                    generateLayout(
                        finallyOriginalBoxes[0].height,
                        finallyOriginalBoxes[0].width,
                        layoutSchema,
                        overrideSpacing,
                        finallyOriginalBoxes[0].x.toInt(),
                        finallyOriginalBoxes[0].y.toInt(),
                    )
                } else {
                    generateLayout(
                        pageHeight,
                        pageWidth,
                        layoutSchema,
                        overrideSpacing,
                    )
                }
            }

        val spreadMediaElements = ArrayList<Media>()
        spreadLayoutFrames.forEachIndexed { index, dimensions ->
            spreadMediaElements.add(getLayoutMedia(dimensions, index, spreadIndex, spreadLayoutFrames))
        }

        spreadMediaElements.forEach { addLayoutElementToEditor(it) }

        // With no frames the preserved content would have nowhere to go, so it is put back as free
        // media; the list is then cleared for the next call either way.
        if (spreadLayoutFrames.isEmpty()) restorePreservedList()
        preservedMediaList.clear()

        if (!editorManager.getSortedMedia().isNullOrEmpty()) {
            // getViewByUuid may return null when the first sorted media has no view on the canvas.
            editorManager.getPhotoEditor()?.setSelectedView(
                getViewByUuid(
                    editorManager.getSortedMedia()
                        ?.get(index = 0)?.uuid.toString(),
                ),
            )
        }
    }

    private fun restorePreservedList() {
        // Unlocking makes isLayoutElement false, so a later removePreviousLayout leaves these
        // media in place.
        preservedMediaList.forEach { it.locked = false }
        editorManager.getSortedMedia()!!.addAll(preservedMediaList)

        editorManager.mapMediaToEditor(
            preservedMediaList,
            false,
        )
    }

    /**
     * Converts the media's millimetre box to pixels and then to device-relative values; the static
     * page and device sizes on EditorManager must be set first.
     */
    private fun addLayoutElementToEditor(newMedia: Media) {
        val x = ConversionUtil.mmToPx(newMedia.x!!)
        val locationX =
            ConversionUtil.toRelativeX(
                x,
                EditorManager.pageWidth!!,
                EditorManager.deviceWidth!!,
            )
        val y = ConversionUtil.mmToPx(newMedia.y!!)
        val locationY =
            ConversionUtil.toRelativeY(
                y,
                EditorManager.pageHeight!!,
                EditorManager.deviceHeight!!,
            )
        val width = ConversionUtil.mmToPx(newMedia.width!!)
        val frameWidth =
            ConversionUtil.toRelativeX(
                width,
                EditorManager.pageWidth!!,
                EditorManager.deviceWidth!!,
            )
        val height = ConversionUtil.mmToPx(newMedia.height!!)
        val frameHeight =
            ConversionUtil.toRelativeY(
                height,
                EditorManager.pageHeight!!,
                EditorManager.deviceHeight!!,
            )

        if (editorManager.getSortedMedia() == null) editorManager.setSortedMedia(ArrayList())

        editorManager.getSortedMedia()!!.add(newMedia)

        // Takes the first preserved media of the same type, e.g. with two old images and one new
        // image frame, the first old image fills it and the second stays in the list.
        val copyFromPrevious =
            preservedMediaList
                .stream()
                .filter { item -> item.type == newMedia.type }
                .findFirst()
                .orElse(null)

        // Text is always placed by getTextView itself; the image branch is true only when a
        // listener took over loading.
        val loadedOnFromEditor =
            if (newMedia.type == TEXT.value) {
                getTextView(
                    frameWidth,
                    copyFromPrevious,
                    newMedia,
                    locationX,
                    locationY,
                )
                true
            } else {
                loadImage(
                    frameWidth,
                    frameHeight,
                    copyFromPrevious,
                    newMedia,
                    locationX,
                    locationY,
                )
            }

        if (!loadedOnFromEditor) {
            // Without a listener or preserved image, an empty image view is added with no bitmap.
            addLayoutImageToEditor(newMedia, frameWidth, frameHeight, locationX, locationY, null)
        }

        // The old view is taken off the canvas and its copy dropped, so the same content is not
        // poured into a second frame.
        if (copyFromPrevious != null) {
            val prevUuid = "${copyFromPrevious.uuid}"
            (editorManager.getPhotoEditor())?.parent?.removeView(getViewByUuid(prevUuid))
            preservedMediaList.remove(copyFromPrevious)
        }
    }

    /**
     * Copies url, previewUrl and imageId from the preserved media and hands loading to the
     * listener with the preview URL; it returns false when there is no preserved media or no
     * listener, even after the fields were copied.
     */
    private fun loadImage(
        frameWidth: Double,
        frameHeight: Double,
        copyFromPrevious: Media?,
        newMedia: Media,
        locationX: Double,
        locationY: Double,
    ): Boolean {
        var loadedOnFromEditor = false

        if (copyFromPrevious != null) {
            newMedia.url = copyFromPrevious.url ?: ""
            newMedia.previewUrl = copyFromPrevious.previewUrl
            newMedia.imageId = copyFromPrevious.imageId
            editorManager.editorManagerListener?.let { listener ->
                listener.loadImage(
                    copyFromPrevious.previewUrl ?: "",
                    newMedia,
                    frameWidth,
                    frameHeight,
                    locationX,
                    locationY,
                )
                loadedOnFromEditor = true
            }
        }
        return loadedOnFromEditor
    }

    /**
     * Adds an image view sized to the relative frame and returns it; a content rectangle is
     * computed only for a real bitmap with a non-empty url not starting with "data", otherwise the
     * view gets no rectangle and zero offsets.
     */
    fun addLayoutImageToEditor(
        media: Media,
        relativeWidth: Double,
        relativeHeight: Double,
        relativeX: Double,
        relativeY: Double,
        bitmap: Bitmap?,
    ): View {
        val originUrl = media.url

        val contentRectF: RectF? =
            if (
                bitmap != null &&
                (originUrl != null && originUrl.isNotEmpty()) &&
                !originUrl.lowercase(Locale.ROOT).startsWith("data")
            ) {
                // ImageSizeUtil takes the frame height before its width, matching the order
                // addImage uses below.
                ImageSizeUtil.calculateLockedImageRectMM(
                    bitmap.width.toFloat(), bitmap.height.toFloat(),
                    relativeHeight.toFloat(), relativeWidth.toFloat(),
                )
            } else {
                null
            }
        var itemView: View? = null

        editorManager.getPhotoEditor()?.let {
            itemView = it.addImage(
                bitmap,
                relativeX.toFloat(),
                relativeY.toFloat(),
                "${media.uuid}",
                relativeHeight.toFloat(),
                relativeWidth.toFloat(),
                0F,
                contentRectF?.left ?: 0F,
                contentRectF?.top ?: 0F,
                contentRectF,
                0F,
                false,
                EditorManager.relativeMediaBoxDimensions,
                media.zIndex ?: 0,
            )
        }

        // No photo editor leaves itemView null, so this throws a NullPointerException.
        return itemView!!
    }

    /**
     * Builds a fresh locked media with a new uuid at the frame's position and size; images sit at
     * zIndex 999 and text at 1000, so text frames stay above image frames.
     */
    private fun getLayoutMedia(
        frame: Frame,
        index: Int,
        spreadIndex: Int,
        layoutFrames: ArrayList<Frame>,
    ): Media {
        val layoutUuid = editorManager.getUuid()
        val layoutMedia = editorManager.createMediaObjectFromView(null, layoutUuid)
        layoutMedia.locked = true
        if (layoutFrames.isNotEmpty()) {
            layoutMedia.createdByLayout = true
        }
        layoutMedia.x = frame.x
        layoutMedia.y = frame.y
        layoutMedia.width = frame.width
        layoutMedia.height = frame.height
        layoutMedia.zIndex = 999
        layoutMedia.name =
            getElementName(
                frame.area?.type ?: IMAGE.value,
                spreadIndex,
                index,
            )

        // Text frames start with the default font size, which TextUtil.fitTextInFrame may change
        // to suit the frame.
        if (frame.area?.type == TEXT.value) {
            layoutMedia.extra = Extra()
            layoutMedia.zIndex = 1000
            layoutMedia.extra?.fontSize = Constants.DEFAULT_FONT_SIZE
            layoutMedia.type = TEXT.value
            TextUtil.fitTextInFrame(layoutMedia, frame)
        } else {
            layoutMedia.type = IMAGE.value
            // Placeholder image for an empty layout frame
            layoutMedia.url =
                "data:image/png;base64,iVBORw0KGgoAAAAN" +
                "SUhEUgAAADIAAAAyAQMAAAAk8RryAAAAA1BMVE" +
                "Vakf+DCcJqAAAAAXRSTlMz/za5cAAAAA1JREFUG" +
                "NNjGAWDCgAAAZAAAXtlmk8AAAAASUVORK5CYII="
        }

        return layoutMedia
    }

    /**
     * Font size is the media's point size, or a default derived from the page, turned into pixels
     * and then scaled to the device height before styling the view.
     */
    private fun getTextView(
        frameWidth: Double,
        copyFromPrevious: Media?,
        newMedia: Media,
        locationX: Double,
        locationY: Double,
    ) {
        val styleBuilder = TextStyleBuilder()
        styleBuilder.withTextColor(Color.BLACK)
        styleBuilder.withTextFontFile(
            "OpenSans-Regular",
        )
        val pageRect =
            Rect(
                0.0,
                0.0,
                editorManager.getPage()?.height!!,
                editorManager.getPage()?.width!!,
            )
        val defaultSize =
            ConversionUtil.ptToPx(
                (newMedia.extra?.fontSize
                    ?: TextUtil.getDefaultTextSize(pageRect).toDouble()),
            )
        val relativeFontSize =
            ConversionUtil.toRelativeY(
                defaultSize,
                EditorManager.pageHeight!!,
                EditorManager.deviceHeight!!,
            )

        styleBuilder.withTextSize(relativeFontSize.toFloat())

        val sampleText = editorManager.getContext().getString(R.string.sample_text)

        // A preserved text frame passes its text on, possibly empty; a fresh frame shows the
        // sample string resource.
        val text =
            if (copyFromPrevious != null) {
                copyFromPrevious.extra?.text ?: ""
            } else {
                sampleText
            }

        // Writing the text back keeps the media in step with the view; with no extra on the media
        // nothing is stored.
        newMedia.extra?.text = text

        editorManager.getPhotoEditor()?.addText(
            text,
            styleBuilder,
            locationX.toFloat(),
            locationY.toFloat(),
            "${newMedia.uuid}",
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            frameWidth.toFloat(),
            false,
            EditorManager.relativeMediaBoxDimensions,
            newMedia.zIndex ?: 0,
        )
    }

    /**
     * Spacing order: overrideSpacing used for both directions, then the schema's spacing, then
     * null.
     */
    fun generateLayout(
        pageHeight: Double,
        pageWidth: Double,
        layoutSchema: LayoutSchema?,
        overrideSpacing: Int? = null,
        pageOffsetX: Int = 0,
        pageOffsetY: Int = 0,
    ): ArrayList<Frame> {
        val spacing =
            when {
                (overrideSpacing != null) -> {
                    numberToOffset(overrideSpacing)
                }

                (layoutSchema != null) -> layoutSchema.params?.spacing

                else -> null
            }
        val noPagePadding = layoutSchema?.params?.layoutPadding
        val offset = layoutSchema?.params?.layoutOffset

        return generateFrames(
            layoutSchema,
            pageOffsetX,
            pageOffsetY,
            pageWidth,
            pageHeight,
            noPagePadding,
            offset,
            spacing,
        )
    }

    /**
     * Worked case: page width 210, left and right padding 10, offsets 0, printable 190; with cols
     * 3 and horizontal spacing 5 a cell is (190 - 10) / 3 = 60, so a cell of width 2 at column 1
     * gets width 60*2+5 = 125 and x 10 + 60 + 5 = 75.
     */
    fun generateFrames(
        schema: LayoutSchema?,
        pageOffsetX: Int,
        pageOffsetY: Int,
        pageWidth: Double,
        pageHeight: Double,
        padding: LayoutPadding?,
        offset: LayoutOffset?,
        spacing: Spacing?,
    ): ArrayList<Frame> {
        val imageAreaDimensions = ArrayList<Frame>()
        // Padding, offset, spacing and the schema's rows, cols and shiftSteps must all be set; any
        // null throws here or just below.
        val leftOffset = padding!!.left!! + offset!!.left!!
        val rightOffset = padding.right!! + offset.right!!
        val topOffset = padding.top!! + offset.top!!
        val bottomOffset = padding.bottom!! + offset.bottom!!

        val printableWidth = (pageWidth - leftOffset - rightOffset)
        val printableHeight = (pageHeight - topOffset - bottomOffset)

        val itemSpacingWidth =
            (printableWidth - (schema!!.params?.cols!! - 1) * spacing!!.horizontal!!) /
                schema.params!!.cols!!
        val itemSpacingHeight =
            (printableHeight - (schema.params!!.rows!! - 1) * spacing.vertical!!) /
                schema.params!!.rows!!
        val deltaX =
            itemSpacingWidth / schema.params!!.shiftSteps!!
        val deltaY =
            itemSpacingHeight / schema.params!!.shiftSteps!!
        // Each entry of frameRows is one grid row, and its index (columnNum) sets the vertical
        // position.
        schema.frameRows?.forEachIndexed { columnNum, columnRow ->
            var rowColumnIndex = 0
            columnRow.forEach {
                // A cell with no width or height makes no frame but still takes one column, so
                // later cells keep their place.
                if ((it.width == null) || (it.width == 0) ||
                    (it.height == null) || (it.height == 0)
                ) {
                    rowColumnIndex += 1
                    return@forEach
                }
                val uniformPadding =
                    LayoutPadding(top = 0, bottom = 0, left = 0, right = 0)

                val itemWidth =
                    getAreaSize(
                        it.width!!,
                        itemSpacingWidth.toInt(),
                        spacing.horizontal!!,
                    ) + deltaX * 0 - (uniformPadding.left!! + uniformPadding.right!!)

                val itemHeight =
                    getAreaSize(
                        it.height!!,
                        itemSpacingHeight.toInt(),
                        spacing.vertical!!,
                    ) + deltaY * 0 - (uniformPadding.top!! + uniformPadding.bottom!!)
                // Offsets use the cell size cut to Int, so frames can fall a little short of the
                // printable edge.
                val x =
                    (pageOffsetX + leftOffset + getAreaOffset(rowColumnIndex, itemSpacingWidth.toInt(), spacing.horizontal!!)) +
                        deltaX * 0 + uniformPadding.left!!

                val y =
                    (pageOffsetY + topOffset + getAreaOffset(columnNum, itemSpacingHeight.toInt(), spacing.vertical!!)) +
                        deltaY * 0 + uniformPadding.top!!
                // Cells without a type become image frames.
                val type = it.type ?: IMAGE.value

                imageAreaDimensions.add(
                    Frame(
                        x = x,
                        y = y,
                        width = itemWidth,
                        height = itemHeight,
                        area = it,
                        type = type,
                    ),
                )
                // Wide cells move the column index by their span, e.g. a width-2 cell at column 0
                // puts the next cell at column 2.
                rowColumnIndex += it.width!!
            }
        }

        return imageAreaDimensions
    }

    /**
     * Puts the media back to the placeholder url, clears preview and image ids, then empties the
     * image of the currently selected view rather than looking a view up by uuid.
     */
    fun deleteImageUrl(uuid: String) {
        val item = editorManager.getMediaByUuid(uuid)

        item?.url =
            "data:image/png;base64,iVB" +
            "ORw0KGgoAAAANSUhEUgAAADIAAAAyAQMAAAAk8R" +
            "ryAAAAA1BMVEVakf+DCcJqAAAAAXRSTlMz/za5cAAAAA1JRE" +
            "FUGNNjGAWDCgAAAZAAAXtlmk8AAAAASUVORK5CYII="
        item?.previewUrl = ""
        item?.imageId = ""

        val selectedView = editorManager.getPhotoEditor()!!.selectedView

        val imgPhotoEditorImage = selectedView?.findViewById<ImageView>(R.id.imgPhotoEditorImage)
        imgPhotoEditorImage?.setImageBitmap(null)
        imgPhotoEditorImage?.setImageDrawable(null)

        editorManager.getPhotoEditor()?.handleDefaultImage(selectedView)
    }

    /**
     * Only image and text types get a name; any other type gives an empty string.
     */
    private fun getElementName(
        type: String?,
        spreadIndex: Int,
        index: Int,
    ): String {
        return when (type) {
            IMAGE.value -> {
                imageElementNamePrefix +
                    (spreadIndex + 1) +
                    "_" +
                    index
            }

            TEXT.value -> {
                textElementNamePrefix +
                    (spreadIndex + 1) +
                    "_" +
                    index
            }

            else -> ""
        }
    }

    /**
     * Returns the first sibling whose tag equals the uuid; a non-String tag would fail the cast.
     */
    private fun getViewByUuid(uuid: String): View? {
        val children = editorManager.getPhotoEditor()?.parent?.children!!
        children.forEach { view ->
            view.tag ?: return@forEach
            if (uuid == view.tag as String) return view
        }
        return null
    }

    private fun numberToOffset(offset: Int): Spacing {
        return Spacing(offset, offset)
    }

    /**
     * Start of a cell in one direction, e.g. index 2, cell 60, gap 5 gives 130.
     */
    private fun getAreaOffset(
        offset: Int,
        areaWidth: Int,
        spaceBetween: Int,
    ): Int {
        return areaWidth * offset + spaceBetween * offset
    }

    /**
     * A span of size cells plus the gaps between them, e.g. size 3, cell 60, gap 5 gives 190; size
     * 1 adds no gap.
     */
    private fun getAreaSize(
        size: Int,
        areaSize: Int,
        spaceBetween: Int,
    ): Int {
        return areaSize * size + spaceBetween * (size - 1)
    }

    /**
     * Writes layout media into a template spread without touching the editor: frames fill the box
     * that bounds all content boxes and replace the first page's group media, and the schema name
     * goes on the spread and each page.
     */
    fun applyLayoutSchemaToSpread(
        templateSpread: Spread,
        layoutSchema: LayoutSchema?,
        spreadIndex: Int,
    ) {
        val contentCoordinates =
            editorManager.getSpreadContentBoxes(templateSpread)

        // A spread without content boxes is left unchanged.
        if (contentCoordinates.isEmpty()) return

        val areaLeft =
            contentCoordinates.map { it.x }.minOrNull()

        val areaTop =
            contentCoordinates.map { it.y }.minOrNull()

        // Bounding box, e.g. boxes (10, 10, 100 wide) and (120, 10, 80 wide) give left 10 and
        // width 200 - 10 = 190.
        val areaWidth =
            (
                contentCoordinates.map { it.width + it.x }.maxOrNull()
                    ?: (0 - areaLeft!!)
            ) - areaLeft!!

        val areaHeight =
            (
                contentCoordinates.map { it.height + it.y }.maxOrNull()
                    ?: (0 - areaTop!!)
            ) - areaTop!!

        val padding = layoutSchema?.params?.layoutPadding
        val offset = layoutSchema?.params?.layoutOffset
        val spacing = layoutSchema?.params?.spacing

        val calculatedFramesList =
            generateFrames(
                layoutSchema, areaLeft?.toInt() ?: 0, areaTop?.toInt() ?: 0,
                areaWidth, areaHeight, padding, offset, spacing,
            )

        val mediaListToSave = ArrayList<Media>()
        calculatedFramesList.forEachIndexed { index, dimensions ->
            mediaListToSave.add(getLayoutMedia(dimensions, index, spreadIndex, calculatedFramesList))
        }

        templateSpread.pages?.get(0)?.groups?.media = mediaListToSave

        templateSpread.pages?.forEach { it.layoutSchemaName = layoutSchema?.name }
        templateSpread.layoutSchemaName = layoutSchema?.name
    }
}
