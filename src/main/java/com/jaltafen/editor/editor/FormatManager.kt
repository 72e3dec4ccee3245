/*
 * Moves the editor's current design onto the new format carried in a FormatChangeResponse.
 * changeFormat clears the editor views and deep-clones both the current structure from
 * DesignDataSource and the new one. It then walks the current spreads in order, matching each one
 * to a new spread by name and each page by page number. Each spread gets a layout schema, chosen
 * by name or by the nearest image and text slot counts, which LayoutManager applies. Media found
 * in both pages receive the old content, and media found only in the old page are scaled and
 * appended. The new clone is stored in the editor's response and in DesignDataSource before the
 * editor reloads.
 */
package com.jaltafen.editor.editor

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.enums.MediaType
import com.jaltafen.editor.common.utils.FileUtil
import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.models.DesignStructure
import com.jaltafen.editor.models.FormatChangeResponse
import com.jaltafen.editor.models.FormatOption
import com.jaltafen.editor.models.FrameRow
import com.jaltafen.editor.models.Groups
import com.jaltafen.editor.models.LayoutSchema
import com.jaltafen.editor.models.Spread
import javax.inject.Inject
import kotlin.math.abs

class FormatManager {
    /**
     * Set by the Dagger injection in init; reading either lateinit field before injection throws.
     */
    @Inject
    lateinit var editorManager: EditorManager

    @Inject
    lateinit var layoutManager: LayoutManager

    init {
        // Must run in init so both injected fields are set before any method is called.
        DaggerComponentProvider.editorComponent().inject(this)
    }

    fun changeFormat(formatChangeResponse: FormatChangeResponse?){
        // These early returns all happen before removeAllViewFromEditor, so a missing response,
        // missing current design or empty new spread list leaves the editor's views untouched.
        val designStructureNew = formatChangeResponse?.designData ?: return
        val designResponse = DesignDataSource.designResponse
        val designStructure = designResponse?.designData?.designStructure ?: return
        if (designStructureNew.spreads.isNullOrEmpty()) {
            return
        }
        editorManager.removeAllViewFromEditor()
        // Works on deep clones so the scaling, z-index shifting and moving of old media below
        // change copies, not the structure held by DesignDataSource.
        val designStructureNewClone = designStructureNew.cloneDeep()
        val designStructureClone = designStructure.cloneDeep()
        val spreads = designStructureClone.spreads!!


        // Keeps the schema of the last spread that received one; it is passed to
        // loadEditorWithData.
        var selectedLayoutSchema: LayoutSchema? = null
        for ((i, spread) in spreads.withIndex()) {
            // The loop stops at the first old spread with no same-named new spread, so later
            // spreads are not merged even if they have matches.
            val newSpread = designStructureNewClone.spreads?.firstOrNull {it.name == spread.name} ?: break
            val layoutSchemaName = spread.layoutSchemaName

            if (layoutSchemaName != null) {
                // A name miss falls back to the schema closest in image and text counts, taken
                // from the spread's first page.
                var layoutSchema = getLayoutSchemaByName(layoutSchemaName, formatChangeResponse.layouts)
                if (layoutSchema == null) {
                    val targetImageSlots = countElementsInSpread(spread, MediaType.IMAGE.value)
                    val targetTextSlots = countElementsInSpread(spread, MediaType.TEXT.value)
                    layoutSchema = getClosestLayoutSchemaName(targetImageSlots, targetTextSlots, formatChangeResponse.layouts)!!
                }

                if (layoutSchema != null) {
                    // The layout is applied to the new spread before media are merged, so the
                    // merge below sees positions the layout produced.
                    applyLayoutSchemaToSpread(newSpread, layoutSchema, i)
                    selectedLayoutSchema = layoutSchema
                }
            }

            spread.pages?.forEach { page ->
                if (page.groups?.media.isNullOrEmpty()) {
                    return@forEach
                }
                val newPage = newSpread.pages?.firstOrNull {it.pageNr == page.pageNr} ?: return@forEach
                // Bounds come from whole spreads, so every page of the spread gets the same scale
                // factors.
                val oldSpreadMediaBounds = editorManager.getSpreadContentBoxes(spread)
                val newSpreadMediaBounds = editorManager.getSpreadContentBoxes(newSpread)

                val scaleX: Float
                val scaleY: Float
                // Scale is the ratio of the right and bottom content extents; for example an old
                // max x of 400 and a new max x of 600 give scaleX 1.5. If either spread has no
                // boxes, both factors stay 1.
                if (oldSpreadMediaBounds.isNotEmpty() && newSpreadMediaBounds.isNotEmpty()) {
                    val oldSpreadMinX = oldSpreadMediaBounds.map { it.x }.minOrNull()
                    val oldSpreadMinY = oldSpreadMediaBounds.map { it.y }.minOrNull()
                    val oldSpreadMaxX = oldSpreadMediaBounds.map { it.x + it.width }.maxOrNull() ?: (0 - oldSpreadMinX!!)
                    val oldSpreadMaxY = oldSpreadMediaBounds.map { it.y + it.height }.maxOrNull() ?: (0 - oldSpreadMinY!!)

                    val newSpreadMinX = newSpreadMediaBounds.map { it.x }.minOrNull()
                    val newSpreadMinY = newSpreadMediaBounds.map { it.y }.minOrNull()
                    val newSpreadMaxX = newSpreadMediaBounds.map { it.x + it.width }.maxOrNull() ?: (0 - newSpreadMinX!!)
                    val newSpreadMaxY = newSpreadMediaBounds.map { it.y + it.height }.maxOrNull() ?: (0 - newSpreadMinY!!)

                    scaleX = (newSpreadMaxX / oldSpreadMaxX).toFloat()
                    scaleY = (newSpreadMaxY / oldSpreadMaxY).toFloat()
                } else {
                    scaleX = 1f
                    scaleY = 1f
                }

                // Highest zIndex among the new page's media; old-only media are stacked above it,
                // so a new maximum of 3 turns an old zIndex of 2 into 5.
                var newMaxZIndex = 0
                newPage.groups?.media?.forEach { media ->
                    newMaxZIndex = newMaxZIndex.coerceAtLeast(media.zIndex!!)
                }

                page.groups?.media?.forEach { media ->
                    val newMedia = newPage.groups?.media?.firstOrNull{ it.name == media.name && it.type == media.type }
                    if (newMedia != null) {
                        // The new media keeps its own position and size, recorded in ph and pw;
                        // only identity, locks and content come from the old media.
                        newMedia.ph = newMedia.height
                        newMedia.pw = newMedia.width
                        newMedia.locked = media.locked
                        newMedia.personalizationLocked = media.personalizationLocked
                        newMedia.r = media.r
                        newMedia.sample = media.sample
                        newMedia.zIndex = media.zIndex
                        newMedia.uuid = media.uuid
                        newMedia.name = media.name
                        newMedia.group = media.group
                        newMedia.uuid = media.uuid
                        // Images carry over their source and preview URLs and id; text carries
                        // over fill, extra and path.
                        if (newMedia.type == MediaType.IMAGE.value) {
                            newMedia.url = media.url
                            newMedia.previewUrl = media.previewUrl
                            newMedia.imageId = media.imageId
                        } else if (newMedia.type == MediaType.TEXT.value) {
                            newMedia.fill = media.fill
                            newMedia.extra = media.extra
                            newMedia.path = media.path
                        }
                    } else {
                        // Media without a counterpart keep their old object, moved by the scale
                        // factors; width and height are not scaled.
                        media.x = media.x?.times(scaleX)
                        media.y = media.y?.times(scaleY)
                        media.zIndex = media.zIndex?.plus(newMaxZIndex)
                        // Creates the groups and media list when absent, since the add below needs
                        // an ArrayList.
                        newPage.groups = newPage.groups ?: Groups()
                        if (newPage.groups?.media.isNullOrEmpty()) {
                            newPage.groups?.media = ArrayList()
                        }
                        (newPage.groups!!.media as ArrayList).add(media)
                    }
                }
            }

        }

        // Both holders receive the same clone instance, so later edits through either one are seen
        // by both.
        val designStructureResponse = editorManager.getResponse()
        designStructureResponse?.designData?.designStructure = designStructureNewClone
        val designDataResponse = DesignDataSource.designResponse
        designDataResponse?.designData?.designStructure = designStructureNewClone

        editorManager.loadEditorWithData(true, selectedLayoutSchema)
    }

    /**
     * Parses the asset named after the option value plus ".json" into a DesignStructure; a null or
     * empty value yields null.
     */
    private fun getDesignTemplate(formatOption:  FormatOption?): DesignStructure? {
        if (formatOption?.value.isNullOrEmpty()) {
            return null
        }

        val jsonString = FileUtil.getJsonDataFromAsset(editorManager.getContext(), "${formatOption?.value}.json")
        return jacksonObjectMapper().readValue(jsonString, DesignStructure::class.java)
    }

    /**
     * A non-empty given list is searched directly; otherwise layouts.json is read and parsed from
     * assets on every call. Returns the first schema with the exact name, or null.
     */
    private fun getLayoutSchemaByName(layoutSchemaName: String, layouts: ArrayList<LayoutSchema>? = null): LayoutSchema? {
        val layoutSchemaArray: ArrayList<LayoutSchema> = if (layouts.isNullOrEmpty()) {
            val layoutsJsonString = FileUtil.getJsonDataFromAsset(editorManager.getContext(), "layouts.json")
            ObjectMapper().readValue(layoutsJsonString, Array<LayoutSchema>::class.java).toCollection(ArrayList())
        } else {
            layouts
        }
        return layoutSchemaArray.firstOrNull { it.name == layoutSchemaName }
    }

    private fun getClosestLayoutSchemaName(
        targetImageSlots: Int,
        targetTextSlots: Int,
        layouts: ArrayList<LayoutSchema>? = null
    ): LayoutSchema? {
        val layoutSchemaArray: ArrayList<LayoutSchema> = if (layouts.isNullOrEmpty()) {
            val layoutsJsonString = FileUtil.getJsonDataFromAsset(editorManager.getContext(), "layouts.json")
            ObjectMapper().readValue(layoutsJsonString, Array<LayoutSchema>::class.java).toCollection(ArrayList())
        } else {
            layouts
        }
        var bestMatch: LayoutSchema? = null
        // Weight puts images first, scoring each image as 1000 and each text as 1. For a target of
        // 3 images and 1 text (3001), a 3-image 2-text schema (3002, difference 1) beats a 2-image
        // 1-text one (2001, difference 1000). The strict comparison keeps the earlier schema on
        // ties, and no schema differing by 100000 or more can be chosen, which leaves null.
        var minDifference = 100000

        fun configurationWeight(imageSlots: Int, textSlots: Int) = imageSlots*1000 + textSlots

        val targetWeight = configurationWeight(targetImageSlots, targetTextSlots)

        for (layoutSchema in layoutSchemaArray) {
            val imageSlots = countElementsByTypeInLayoutSchema(layoutSchema, MediaType.IMAGE.value)
            val textSlots = countElementsByTypeInLayoutSchema(layoutSchema, MediaType.TEXT.value)
            val currentWeight = configurationWeight(imageSlots, textSlots)
            val difference = abs(currentWeight - targetWeight)

            if (difference < minDifference) {
                minDifference = difference
                bestMatch = layoutSchema
            }
        }

        return bestMatch
    }

    /**
     * Counts frames in all rows whose width is set and non-zero; a frame with a null or empty type
     * counts as an image.
     */
    private fun countElementsByTypeInLayoutSchema(layoutSchema: LayoutSchema, frameType: String = MediaType.IMAGE.value): Int {
        var count = 0

        val frameRows: List<List<FrameRow>>? = layoutSchema.frameRows
        if (frameRows == null) return count // If null, return 0
        for (i in frameRows) {
            for (row in i) {
                if (row.width == null || row.width == 0) continue // Null-safe check

                val rowType: String = row.type ?: "" // Handle null type
                if ((rowType.isEmpty() && frameType == MediaType.IMAGE.value) || rowType == frameType) {
                    count++
                }
            }
        }

        return count
    }

    private fun countElementsInSpread(spread: Spread, elementType: String): Int {
        // Looks only at the spread's first page and returns 0 when pages, groups or media are
        // missing.
        return spread.pages?.get(0)?.groups?.media?.filter { it.type == elementType }?.size ?: 0
    }


    /**
     * Delegates to LayoutManager, which changes templateSpread in place.
     */
    private fun applyLayoutSchemaToSpread(templateSpread: Spread, layoutSchema: LayoutSchema, spreadIndex: Int) {
        layoutManager.applyLayoutSchemaToSpread(templateSpread, layoutSchema, spreadIndex)
    }
}
