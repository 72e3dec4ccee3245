/*
 * Declares the callbacks that let editor logic drive the on-screen editor. They load spread
 * background and foreground images and resize them when the editing area changes. They also draw
 * bleed, content and media boxes, place images and text, and refresh menus. Positions and sizes
 * are passed as Double, and the ground-image ones are nullable.
 */
package com.jaltafen.editor.common.listeners

import android.text.Spannable
import android.widget.TextView

import android.widget.ImageView
import com.jaltafen.editor.common.enums.ClipArea
import com.jaltafen.editor.models.Bleed
import com.jaltafen.editor.models.Content
import com.jaltafen.editor.models.LayoutSchema
import com.jaltafen.editor.models.Media
import com.jaltafen.editor.models.SpreadGroundData

interface EditorManagerListener{
    /**
     * Suspends, so callers must run it inside a coroutine.
     */
    suspend fun getSpreadData()
    fun loadSpreadImage(spreadGroundData: SpreadGroundData?, spreadForeground: SpreadGroundData?)
    fun getCurrentIndex(): Int
    /**
     * isBackground tells whether spreadGroundData is the background; the foreground variant below
     * takes no spread data.
     */
    fun resizeImageGroundImageAsPerNewEditingArea(imagePosX: Double?, imagePosY: Double?, imageWidth: Double?, imageHeight: Double?,isBackground:Boolean,spreadGroundData: SpreadGroundData?)
    fun resizeForegroundImageAsPerNewEditingArea(imagePosX: Double?, imagePosY: Double?, imageWidth: Double?, imageHeight: Double?)
    fun refreshActionMenu()
    fun hideBleed()
    fun onFileExportSuccess()

    /**
     * Bleed comes either as a thickness or as a Bleed object, with separate border and area forms,
     * as BleedType names them.
     */
    fun applyBleed(bleedThickness: Int)
    fun applyBorderBleed(bleed:Bleed)
    fun applyAreaBleed(bleed: Bleed)
    fun applyContentArea(content: Content)
    /**
     * clipArea picks one of ClipArea's left, right or wrap cases.
     */
    fun applyMediaBoxToEditor(x: Double, y: Double, relativeHeight: Double, relativeWidth: Double, relativeWidthBorder: Double,
                              relativeHeightBorder: Double, clipArea:ClipArea)
    /**
     * Two overloads: this one loads from a url at a relative position, the next takes only the
     * media and its relative size.
     */
    fun loadImage(url: String, media: Media, relativeWidth: Double, relativeHeight: Double, relativeX: Double, relativeY: Double)
    fun loadImage(media: Media, relativeWidth: Double, relativeHeight: Double)
    fun reloadImage(media: Media?, imageView: ImageView, newFrameHeight: Double, newFrameWidth: Double)
    /**
     * Both default sizes stay null unless the caller passes them.
     */
    fun scaleImagetoFitScreen(isDefaultBackground: Boolean, defaultImageWidth: Double?=null, defaultImageHeight: Double?=null)
    fun centerAlignEditingArea(toFloat: Float)
    fun redrawEditorViewWithProperAspectRatio(deviceHeight: Double?, deviceWidth: Double?, left: Float, top: Float)
    /**
     * layoutSchema may be null.
     */
    fun applyInitialLayout(layoutSchema:LayoutSchema?)
    /**
     * Places a text media of the design on the editor: text is its wording, measuringView a TextView set up with the
     * media's letter spacing and size; with openEditor the text editor opens on it.
     */
    fun displayAddTextFragment(media: Media, text: Spannable, measuringView: TextView, openEditor: Boolean)
}
