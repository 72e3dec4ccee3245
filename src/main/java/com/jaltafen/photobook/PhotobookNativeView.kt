/*
 * Turns a React Native scroll view of photobook pages into a drag-and-drop editor: it takes every
 * touch outside the header, turns taps into page presses and long presses into page or image
 * drags, and turns drops into swap, add, remove or new-page actions sent to JavaScript as events.
 * Touches go from onInterceptTouchEvent to onTouchEvent, which feeds the gesture detector first
 * and then handleDrag. A long press creates a DragView inside the content child and stores it in
 * draggedItem, which moveDraggedItem, handleDrop and handleDragEnded read until it returns to
 * None. Hit tests compare raw screen coordinates with the on-screen rectangles of views found by
 * tag. Scrolling reports the block of rows to render and, during edge autoscroll, keeps the
 * dragged view under the finger.
 */
package com.jaltafen.photobook

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.uimanager.util.ReactFindViewUtil
import com.facebook.react.views.scroll.ReactScrollView
import com.jaltafen.photobook.PhotobookViewTypes.ADD_NEW_PAGE_CONTAINER
import com.jaltafen.photobook.PhotobookViewTypes.HEADER
import com.jaltafen.photobook.PhotobookViewTypes.HOLDER
import com.jaltafen.photobook.PhotobookViewTypes.ITEMS_VIEW
import com.jaltafen.photobook.PhotobookViewTypes.PAGE_PREVIEW
import com.jaltafen.photobook.PhotobookViewTypes.PHOTOBOOK_PAGE
import com.jaltafen.photobook.PhotobookViewTypes.PHOTOBOOK_PAGE_BORDER
import com.jaltafen.photobook.View.AddNewPageIndicator
import com.jaltafen.photobook.View.PhotobookPageView
import kotlin.math.ceil

/**
 * The view has only a ReactContext constructor, which the ViewConstructor lint check would
 * otherwise flag.
 */
@SuppressLint("ViewConstructor")
class PhotobookNativeView(val context: ReactContext) : ReactScrollView(context),
    View.OnClickListener {
    /**
     * Chooses how highlight() marks a drop target and how it later undoes that mark.
     */
    enum class HighlightType {
        IMAGE_BORDER,
        PAGE_BORDER,
        ALPHA
    }

    /**
     * Scratch buffer for every getLocationOnScreen call in the class. Each call overwrites it, so
     * callers copy the values into locals before making another call that might reuse it.
     */
    private val screenLocationCache = IntArray(2)
    /**
     * The one view currently marked as a drop target, or null. highlight() is the only method that
     * changes it.
     */
    private var highlightedView: View? = null
    /**
     * Zero means not measured yet. The first positive header height is kept from then on.
     */
    private var headerHeightCache = 0
    private var pageHeightCache = 0
    /**
     * Drag state. None means no drag. A page or image variant holds the floating DragView, the
     * hidden source view, the indices and the grab offsets until handleDragEnded resets it.
     */
    private var draggedItem: DraggedItem = DraggedItem.None
    /**
     * Long presses start drags. Single taps become page presses, and their result tells
     * onTouchEvent whether the tap was consumed.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            handleLongClick(e)
        }

        override fun onSingleTapUp(e: MotionEvent) = handleClick(e)
    }
    private val gestureDetector = GestureDetectorCompat(context, gestureListener)

    init {
        // Lets the React scroll view clip children that are off screen.
        setRemoveClippedSubviews(true)
    }

    /**
     * Only vertical velocity is set, so edge autoscroll only moves the page list up or down.
     */
    private val autoScrollHelper = ScrollViewAutoscrollHelper(this).apply {
        setRelativeVelocity(0f, AUTOSCROLL_SCROLLING_SPEED)
        setRampDownDuration(AUTOSCROLL_DOWN_TIME)
        setRampUpDuration(AUTOSCROLL_UP_TIME)
    }

    /**
     * True when a drag began inside an autoscroll band, so that the band does not start scrolling
     * at once. handleAutoscrollWhileDraggingItem clears it.
     */
    private var initialAutoscrollSuppression = false
    /**
     * lowerRow is the last row end reported through OnRenderBlock and upperRow is its start.
     * notifyRenderBlock only reports when the new end passes lowerRow.
     */
    private var lowerRow = 0
    private var upperRow = 0
    private var highlightedViewType: HighlightType = HighlightType.IMAGE_BORDER

    /**
     * When true, a long press on an image drags only that image. When false, it drags the whole
     * page.
     */
    var allowFrameAddition = false
    /**
     * When false, touches get plain scroll view handling, with no taps, drags or intercepting.
     */
    var interactionEnabled = true
    /**
     * Latest ACTION_MOVE of a drag. onScrollChanged reuses it to reposition the dragged view while
     * autoscroll moves the content under a still finger.
     */
    private var lastDragMovement: MotionEvent? = null

    /* PRIVATE METHODS */
    private fun forEachImage(
        x: Float,
        y: Float,
        view: PhotobookPageView,
        consumer: (Float, Float, PhotobookPageView, View, ImageView, Int) -> Boolean
    ): Boolean {
        // Calls consumer for image slots in the page preview whose last descendant is an ImageView
        // and whose on-screen rectangle contains the point. Once a consumer returns true, later
        // slots are skipped and the result is true. The result is false if the preview is missing
        // or no consumer accepted.
        val pagePreview = ReactFindViewUtil.findView(view, PAGE_PREVIEW.tag)
        if (pagePreview is ViewGroup) {
            var handled = false
            for (i in 0 until pagePreview.childCount) {
                val maybePreview = pagePreview.getChildAt(i)
                val image = maybePreview.getLastDescendant()
                if (image is ImageView &&
                    maybePreview.isWithinBounds(x, y)
                ) {
                    if (handled || consumer(
                            x,
                            y,
                            view,
                            maybePreview,
                            image,
                            i
                        )
                    ) handled = true
                }
            }
            return handled
        }
        return false
    }

    /**
     * Same scheme as forEachImage, applied to the AddNewPageIndicator children of the new-page
     * container: the first indicator whose consumer returns true ends the calls.
     */
    private fun forEachNewPageIndicator(
        x: Float,
        y: Float,
        consumer: (Float, Float, AddNewPageIndicator, Int) -> Boolean
    ): Boolean {
        val addNewPageContainer = ReactFindViewUtil.findView(container, ADD_NEW_PAGE_CONTAINER.tag)
        if (addNewPageContainer is ViewGroup) {
            var handled = false
            for (i in 0 until addNewPageContainer.childCount) {
                val maybeIndicator = addNewPageContainer.getChildAt(i)
                if (maybeIndicator is AddNewPageIndicator &&
                    maybeIndicator.isWithinBounds(x, y)
                ) {
                    if (handled || consumer(
                            x,
                            y,
                            maybeIndicator,
                            i
                        )
                    ) handled = true
                }
            }
            return handled
        }
        return false
    }

    /**
     * A page counts as hit when either its own rectangle or its HOLDER child's rectangle contains
     * the point, so a holder that sticks out of the page still hits. Consumers are called in child
     * order until one returns true.
     */
    private fun forEachPage(
        x: Float,
        y: Float,
        consumer: (Float, Float, PhotobookPageView) -> Boolean,
    ): Boolean {
        val itemsView = ReactFindViewUtil.findView(container, ITEMS_VIEW.tag)
        if (itemsView is ViewGroup) {
            var handled = false
            for (i in 0 until itemsView.childCount) {
                val maybePage = ReactFindViewUtil.findView(
                    itemsView.getChildAt(i),
                    PHOTOBOOK_PAGE.tag
                )

                if (maybePage is PhotobookPageView) {
                    val holder = ReactFindViewUtil.findView(maybePage, HOLDER.tag)

                    val pageHandled = maybePage.isWithinBounds(x, y)
                    val holderHandled = holder?.isWithinBounds(x, y) ?: false

                    if (pageHandled || holderHandled) {
                        if (handled || consumer(x, y, maybePage)) handled = true
                    }
                }
            }
            return handled
        }
        return false
    }

    /**
     * Assumes the scroll view's first child exists and is a ViewGroup, otherwise the cast throws.
     * Drag views are added here, so their left and top are in this child's coordinates.
     */
    private val container: ViewGroup
        get() = getChildAt(CONTENT_CHILD) as ViewGroup

    /**
     * Retries the lookup on every call until the header has a positive height. Before layout it
     * returns 0, which notifyRenderBlock treats as "not ready".
     */
    private fun getHeaderHeight(): Int {
        if (headerHeightCache == 0) {
            val header = ReactFindViewUtil.findView(this, HEADER.tag)
            if (header != null && header.height > 0) {
                headerHeightCache = header.height
            }
        }

        return headerHeightCache
    }

    /**
     * Caches the height of the first PHOTOBOOK_PAGE found. notifyRenderBlock divides by it and
     * scrollToPage depends on equal page heights.
     */
    private fun getPageHeight(): Int {
        if (pageHeightCache == 0) {
            val page = ReactFindViewUtil.findView(this, PHOTOBOOK_PAGE.tag)
            if (page != null && page.height > 0) {
                pageHeightCache = page.height
            }
        }

        return pageHeightCache
    }

    /**
     * Enables autoscroll while the pointer is in the top or bottom tenth of this view on screen.
     * Example: view top 100 and height 1000 give bands 100..200 and 1000..1100, so y 150 scrolls
     * and y 600 stops.
     */
    private fun handleAutoscrollWhileDraggingItem(ev: MotionEvent) {
        if (draggedItem is DraggedItem.None) return

        // If we are near the border of the screen, we need to differentiate if it is initial autoscroll suppression
        // (autoscroll started when we long pressed near the border of screen) or natural one
        // (it started because we moved view near the border and then moved near it one more time)
        getLocationOnScreen(screenLocationCache)
        val screenTop = screenLocationCache[1]
        val screenHeight = screenTop + getHeight()
        val pointerY = ev.getY() + screenLocationCache[1]
        // While suppression is on, it stays on only if the pointer is at the very edge (within 0.1
        // px). Any other move clears it and skips band checks for that one event.
        if (initialAutoscrollSuppression) {
            if ((pointerY > (screenHeight - .1f)) || (pointerY < (screenTop + .1f))) return
            initialAutoscrollSuppression = false
            return
        }
        val pointerPosition = pointerY.toInt()
        // ev.getY() is relative to this view, so adding the view's screen top gives a screen y
        // that can be compared with the bands.
        if (screenTop <= pointerPosition && (pointerPosition <= (screenTop + getHeight() * AUTOSCROLL_FRACTION).toInt())) {
            autoScrollHelper.setEnabled(true)
        } else if (pointerPosition <= screenHeight && (pointerPosition >= (screenHeight - getHeight() * AUTOSCROLL_FRACTION).toInt())) {
            autoScrollHelper.setEnabled(true)
        } else {
            autoScrollHelper.setEnabled(false)
        }
    }

    /**
     * Taps are consumed and ignored while a drag is active. Otherwise the first page under the raw
     * tap point fires performClick and an OnPressPage event carrying that page's index.
     */
    private fun handleClick(event: MotionEvent): Boolean {
        if (draggedItem !is DraggedItem.None) return true

        val x = event.rawX
        val y = event.rawY

        var handled = false
        forEachPage(x, y) { _, _, photobookPageView ->
            if (!handled) {
                performClick()
                sendAction(PhotobookAction.OnPressPage(photobookPageView.index))
            }

            handled = true
            return@forEachPage true
        }

        return handled
    }

    /**
     * Returns true only for a move that repositioned an active drag. Any other result lets
     * onTouchEvent fall through to the scroll view's own handling.
     */
    private fun handleDrag(event: MotionEvent): Boolean {
        var result = false
        when (event.action) {
            // A new gesture first ends any drag left over from a gesture that had no cancel,
            // animating it back as a failure.
            MotionEvent.ACTION_DOWN -> {
                // Needed if ACTION_CANCEL didn't happen
                lastDragMovement = null
                handleDragEnded(false)
            }

            MotionEvent.ACTION_UP -> {
                lastDragMovement = null
                handleDrop(event)
            }

            // The event is stored before moveDraggedItem runs, because moveDraggedItem reads
            // lastDragMovement rather than its argument.
            MotionEvent.ACTION_MOVE -> {
                lastDragMovement = event
                handleAutoscrollWhileDraggingItem(event)
                autoScrollHelper.onDrag(event.x, event.y)
                result = moveDraggedItem()
            }

            MotionEvent.ACTION_CANCEL -> {
                lastDragMovement = null
                handleDragEnded(false)
            }

            else -> {
                // Any other action, such as a second pointer going down, only drops the stored
                // move.
                lastDragMovement = null
            }
        }
        return result
    }

    /**
     * Success removes the drag view at once. Failure first animates it back to translation 0, its
     * start position over the source, and removes it when the animation ends. In both cases the
     * hidden source becomes visible again.
     */
    private fun handleDragEnded(success: Boolean) {
        when (val draggedItem = draggedItem) {
            is DraggedItem.PageDraggedItem -> {
                if (success) {
                    draggedItem.sourceView.alpha = 1f
                    container.removeView(draggedItem.view)
                } else {
                    // The end action uses the local snapshot of the drag, because draggedItem is
                    // reset to None below before this animation finishes.
                    draggedItem.view.animate().translationX(0f).translationY(0f).withEndAction {
                        draggedItem.sourceView.alpha = 1f
                        container.removeView(draggedItem.view)
                    }
                }
            }

            is DraggedItem.ImageDraggedItem -> {
                if (success) {
                    draggedItem.sourceView.alpha = 1f
                    container.removeView(draggedItem.view)
                } else {
                    draggedItem.view.animate().translationX(0f).translationY(0f).withEndAction {
                        draggedItem.sourceView.alpha = 1f
                        container.removeView(draggedItem.view)
                    }
                }
            }

            is DraggedItem.None -> {
                // do nothing
            }
        }

        // Runs for every outcome, so ending a drag always stops autoscroll and clears the
        // highlight before a new drag can start.
        autoScrollHelper.setEnabled(false)
        highlight(null, HighlightType.IMAGE_BORDER)
        this.draggedItem = DraggedItem.None
    }

    /**
     * Page drags succeed only when dropped on a page. Image drags always end as a success: on a
     * new-page indicator, on a page, or anywhere else as a removal.
     */
    private fun handleDrop(event: MotionEvent) {
        when (val draggedItem = draggedItem) {
            is DraggedItem.PageDraggedItem -> {
                val x = event.rawX
                val y = event.rawY

                // onDropOnPage always returns true, so a page drag dropped on its own page still
                // ends as a success, with no event sent.
                val anyHandled = forEachPage(x, y, ::onDropOnPage)

                if (anyHandled) {
                    handleDragEnded(true)
                } else {
                    handleDragEnded(false)
                }
            }

            is DraggedItem.ImageDraggedItem -> {
                val x = event.rawX
                val y = event.rawY

                // New-page indicators are checked before pages, so a drop on an indicator that
                // overlaps a page adds a new page rather than adding the image to that page.
                val anyIndicatorHandled = forEachNewPageIndicator(x, y) { _, _, newPageIndicator, _ ->
                    if (this.draggedItem is DraggedItem.ImageDraggedItem) {
                        sendAction(
                            PhotobookAction.OnAddPage(
                                draggedItem.draggedPageIndex,
                                draggedItem.draggedImageIndex,
                                newPageIndicator.pageIndex,
                            )
                        )
                    }

                    return@forEachNewPageIndicator true
                }

                if (anyIndicatorHandled) {
                    handleDragEnded(true)
                    return
                }

                // Dropping off every page and indicator removes the image, which moveDraggedItem
                // has already shown with the REMOVE badge.
                val anyHandled = forEachPage(x, y, ::onDropOnPage)

                if (anyHandled) {
                    handleDragEnded(true)
                } else {
                    sendAction(
                        PhotobookAction.OnRemoveImage(
                            draggedItem.draggedPageIndex,
                            draggedItem.draggedImageIndex
                        )
                    )
                    handleDragEnded(true)
                }
            }

            is DraggedItem.None -> {
                // do nothing
            }
        }
    }

    /**
     * For the first page under the point, a holder press drags the page. Otherwise a press on an
     * image slot starts an image or page drag through onLongPressOnImage. Otherwise
     * onLongPressOnPage is tried.
     */
    private fun handleLongClick(e: MotionEvent) {
        if (draggedItem !is DraggedItem.None) return

        val x = e.rawX
        val y = e.rawY

        // If the lambda returns false, forEachPage moves on to the next page that also contains
        // the point.
        forEachPage(x, y) { _, _, page ->
            var handled = false
            if (handled || onLongPressOnHolder(x, y, page)) handled = true
            if (handled || forEachImage(x, y, page, ::onLongPressOnImage)) handled = true
            if (handled || onLongPressOnPage(x, y, page)) handled = true
            handled
        }
    }

    /**
     * Keeps at most one highlighted view. The previous view is reset using the type it was
     * highlighted with, then the new view is marked. Passing null only clears the previous view.
     */
    private fun highlight(view: View?, highlightType: HighlightType) {
        val currentView = highlightedView
        val currentHighlight = highlightedViewType

        // The reset is skipped when the same view is passed again, so repeated move events over
        // one target do not make it flicker.
        if (currentView != null && currentView != view) {
            when (currentHighlight) {
                HighlightType.IMAGE_BORDER -> {
                    currentView.setPadding(0, 0, 0, 0)
                    currentView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                }
                HighlightType.PAGE_BORDER -> {
                    ReactFindViewUtil.findView(currentView, PHOTOBOOK_PAGE_BORDER.tag)?.alpha = 0f
                }
                HighlightType.ALPHA -> {
                    currentView.alpha = 0f
                }
            }
        }
        if (view != null) {
            when (highlightType) {
                HighlightType.IMAGE_BORDER -> {
                    // The 5 px padding shows the red background as a frame around the slot's
                    // content. The reset restores zero padding and white.
                    view.setPadding(5, 5, 5, 5)
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
                }
                HighlightType.PAGE_BORDER -> {
                    ReactFindViewUtil.findView(view, PHOTOBOOK_PAGE_BORDER.tag)?.alpha = 1f
                }
                HighlightType.ALPHA -> {
                    view.alpha = 1f
                }
            }
        }

        highlightedView = view
        highlightedViewType = highlightType
    }

    /**
     * Compares raw screen coordinates with this view's screen rectangle. The fractions of x and y
     * are dropped by the Int conversion, and the right and bottom edges are included, so two
     * touching views both contain their shared edge line.
     */
    private fun View.isWithinBounds(x: Float, y: Float): Boolean {
        this.getLocationOnScreen(screenLocationCache)
        val left = screenLocationCache[0]
        val right = left + this.width
        val top = screenLocationCache[1]
        val bottom = top + this.height

        val rawX = x.toInt()
        val rawY = y.toInt()
        return rawX in left..right && rawY in top..bottom
    }

    /**
     * Moves the drag view under the finger, then hit-tests unless autoscroll is running. Returns
     * false when there is no stored move or no drag.
     */
    private fun moveDraggedItem(): Boolean {
        val lastDragMovement = lastDragMovement ?: return false

        when (val draggedItem = draggedItem) {
            is DraggedItem.PageDraggedItem -> {
                // We refresh position of content on ScrollView, we need to take offsets into account
                container.getLocationOnScreen(screenLocationCache)
                val containerXOffset = screenLocationCache[0]
                val containerYOffset = screenLocationCache[1]
                // translation = raw x − layout left − container screen x − grab offset. Example:
                // grab at raw y 500 over a view with top 300 in a container at screen y 100 gives
                // offset 100. A later y of 600 with the container scrolled to 50 gives translation
                // 600−300−50−100 = 150.
                draggedItem.view.translationX = lastDragMovement.rawX -
                    draggedItem.view.left -
                    containerXOffset -
                    draggedItem.startDragXOffset
                draggedItem.view.translationY = lastDragMovement.rawY -
                    draggedItem.view.top -
                    containerYOffset -
                    draggedItem.startDragYOffset

                // Skip hit testing while autoscrolling
                if (autoScrollHelper.isEnabled) return true

                val x = lastDragMovement.rawX
                val y = lastDragMovement.rawY

                // Over a page, onDragAbovePage sets the highlight. Off every page, the highlight
                // is cleared.
                val anyHandled = forEachPage(x, y, ::onDragAbovePage)
                if (!anyHandled) {
                    highlight(null, HighlightType.IMAGE_BORDER)
                }
                return true
            }

            is DraggedItem.ImageDraggedItem -> {
                // We refresh position of content on ScrollView, we need to take offsets into account
                container.getLocationOnScreen(screenLocationCache)
                val containerXOffset = screenLocationCache[0]
                val containerYOffset = screenLocationCache[1]
                draggedItem.view.translationX = lastDragMovement.rawX -
                    draggedItem.view.left -
                    containerXOffset -
                    draggedItem.startDragXOffset
                draggedItem.view.translationY = lastDragMovement.rawY -
                    draggedItem.view.top -
                    containerYOffset -
                    draggedItem.startDragYOffset

                // Skip hit testing while autoscrolling
                if (autoScrollHelper.isEnabled) return true

                val x = lastDragMovement.rawX
                val y = lastDragMovement.rawY

                // Indicators win over pages here as they do in handleDrop, so the feedback matches
                // what a drop would do.
                val handledNewPage = forEachNewPageIndicator(x, y, ::onDragAboveNewPageIndicator)
                if (handledNewPage) {
                    draggedItem.view.setBadge(DragView.DragBadgeType.NONE)
                    return true
                }

                val x2 = lastDragMovement.rawX
                val y2 = lastDragMovement.rawY

                val anyHandled = forEachPage(x2, y2, ::onDragAbovePage)
                if (!anyHandled) {
                    // REMOVE tells the user that releasing here sends OnRemoveImage.
                    draggedItem.view.setBadge(DragView.DragBadgeType.REMOVE)
                    highlight(null, HighlightType.IMAGE_BORDER)
                }
                return true
            }

            is DraggedItem.None -> return false
        }
    }

    private fun onDragAboveImage(
        x: Float,
        y: Float,
        page: PhotobookPageView,
        draggedAbove: View,
        draggedAboveImage: ImageView,
        draggedAboveImageIndex: Int
    ): Boolean {
        if (this.draggedItem is DraggedItem.ImageDraggedItem) {
            if ((this.draggedItem as DraggedItem.ImageDraggedItem).draggedImageIndex != draggedAboveImageIndex) {
                highlight(draggedAbove, HighlightType.IMAGE_BORDER)
                (this.draggedItem as DraggedItem.ImageDraggedItem).view.setBadge(DragView.DragBadgeType.SWAP)
                return true
            }
        }
        return false
    }

    /**
     * Always returns true, so forEachNewPageIndicator reports a hit and the image badge becomes
     * NONE. The ALPHA highlight shows the indicator until another target replaces it.
     */
    private fun onDragAboveNewPageIndicator(
        x: Float,
        y: Float,
        newPageView: AddNewPageIndicator,
        pageIndex: Int
    ): Boolean {
        if (this.draggedItem is DraggedItem.ImageDraggedItem) {
            highlight(newPageView, HighlightType.ALPHA)
        }
        return true
    }

    /**
     * Always returns true, so forEachPage stops at the first page hit. The visual feedback depends
     * on the drag type and on whether this page is the source page.
     */
    private fun onDragAbovePage(x: Float, y: Float, page: PhotobookPageView): Boolean {
        when (this.draggedItem) {
            is DraggedItem.ImageDraggedItem -> {
                // Over another page, the image would be added there, which matches OnAddImage in
                // onDropOnPage.
                if ((this.draggedItem as DraggedItem.ImageDraggedItem).draggedPageIndex != page.index) {
                    highlight(page, HighlightType.PAGE_BORDER)
                    (this.draggedItem as DraggedItem.ImageDraggedItem).view.setBadge(DragView.DragBadgeType.ADD)
                } else {
                    // Over its own page, only a different slot under the point gets the SWAP badge
                    // and frame. Over the dragged slot itself or an empty area, the badge becomes
                    // NONE and the highlight is cleared.
                    var handled = false
                    val pagePreview = ReactFindViewUtil.findView(page, PAGE_PREVIEW.tag)
                    if (pagePreview is ViewGroup) {
                        for (i in 0 until pagePreview.childCount) {
                            val maybePreview = pagePreview.getChildAt(i)
                            val image = maybePreview.getLastDescendant()
                            if (image is ImageView &&
                                maybePreview.isWithinBounds(x, y)
                            ) {
                                if (handled) continue
                                val shouldCheckImage =
                                    this.draggedItem is DraggedItem.ImageDraggedItem &&
                                    (this.draggedItem as DraggedItem.ImageDraggedItem).draggedImageIndex != i
                                if (shouldCheckImage) {
                                    highlight(maybePreview, HighlightType.IMAGE_BORDER)
                                    (this.draggedItem as DraggedItem.ImageDraggedItem).view.setBadge(
                                        DragView.DragBadgeType.SWAP
                                    )
                                    handled = true
                                }
                            }
                        }
                    }
                    if (!handled) {
                        (this.draggedItem as DraggedItem.ImageDraggedItem).view.setBadge(DragView.DragBadgeType.NONE)
                        highlight(null, HighlightType.IMAGE_BORDER)
                    }
                }
            }

            is DraggedItem.PageDraggedItem -> {
                // Over another page, it is outlined as the swap target. Over its own page, the
                // highlight is left as it was.
                if ((this.draggedItem as DraggedItem.PageDraggedItem).draggedPageIndex != page.index) {
                    highlight(page, HighlightType.PAGE_BORDER)
                    (this.draggedItem as DraggedItem.PageDraggedItem).view.setBadge(DragView.DragBadgeType.NONE)
                }
            }

            else -> {}
        }

        return true
    }

    private fun onDropOnImage(
        x: Float,
        y: Float,
        page: PhotobookPageView,
        draggedOn: View,
        draggedOnImage: ImageView,
        draggedOnIndex: Int
    ): Boolean {
        if (this.draggedItem is DraggedItem.ImageDraggedItem) {
            sendAction(
                PhotobookAction.OnSwapImages(
                    (this.draggedItem as DraggedItem.ImageDraggedItem).draggedPageIndex,
                    (this.draggedItem as DraggedItem.ImageDraggedItem).draggedImageIndex,
                    page.index,
                    draggedOnIndex
                )
            )
        }
        return true
    }

    private fun onDropOnNewPageIndicator(
        x: Float,
        y: Float,
        newPageView: AddNewPageIndicator,
        pageIndex: Int
    ): Boolean {
        if (this.draggedItem is DraggedItem.ImageDraggedItem) {
            sendAction(
                PhotobookAction.OnAddPage(
                    (this.draggedItem as DraggedItem.ImageDraggedItem).draggedPageIndex,
                    (this.draggedItem as DraggedItem.ImageDraggedItem).draggedImageIndex,
                    newPageView.pageIndex
                )
            )
        }
        return true
    }

    /**
     * Always returns true, so handleDrop treats any page hit as handled, even when no event is
     * sent.
     */
    private fun onDropOnPage(x: Float, y: Float, page: PhotobookPageView): Boolean {
        when (this.draggedItem) {
            is DraggedItem.PageDraggedItem -> {
                // A page dropped on itself sends nothing.
                if ((this.draggedItem as DraggedItem.PageDraggedItem).draggedPageIndex != page.index) {
                    sendAction(
                        PhotobookAction.OnSwapPages(
                            (this.draggedItem as DraggedItem.PageDraggedItem).draggedPageIndex,
                            page.index
                        )
                    )
                }
            }

            is DraggedItem.ImageDraggedItem -> {
                when ((this.draggedItem as DraggedItem.ImageDraggedItem).draggedPageIndex) {
                    // On the source page, the first slot under the point gets OnSwapImages. If no
                    // slot is under the point, no event is sent.
                    page.index -> {
                        val pagePreview = ReactFindViewUtil.findView(page, PAGE_PREVIEW.tag)
                        if (pagePreview is ViewGroup) {
                            var swapped = false
                            for (i in 0 until pagePreview.childCount) {
                                val maybePreview = pagePreview.getChildAt(i)
                                val image = maybePreview.getLastDescendant()
                                if (image is ImageView &&
                                    maybePreview.isWithinBounds(x, y)
                                ) {
                                    if (swapped) continue
                                    if (this.draggedItem is DraggedItem.ImageDraggedItem) {
                                        sendAction(
                                            PhotobookAction.OnSwapImages(
                                                (this.draggedItem as DraggedItem.ImageDraggedItem).draggedPageIndex,
                                                (this.draggedItem as DraggedItem.ImageDraggedItem).draggedImageIndex,
                                                page.index,
                                                i
                                            )
                                        )
                                    }
                                    swapped = true
                                }
                            }
                        }
                    }
                    else -> {
                        // On any other page, the image is sent as OnAddImage to that page, without
                        // a destination slot.
                        sendAction(
                            PhotobookAction.OnAddImage(
                                (this.draggedItem as DraggedItem.ImageDraggedItem).draggedPageIndex,
                                (this.draggedItem as DraggedItem.ImageDraggedItem).draggedImageIndex,
                                page.index
                            )
                        )
                    }
                }
            }

            else -> {}
        }

        return true
    }

    /**
     * Starts a page drag when the point is on the page's HOLDER child.
     */
    private fun onLongPressOnHolder(x: Float, y: Float, page: PhotobookPageView): Boolean {
        val pageHolder = ReactFindViewUtil.findView(page, HOLDER.tag)
        if (pageHolder != null && pageHolder.isWithinBounds(x, y)) {
            startPageDrag(x, y, page)
            return true
        }

        return false
    }

    /**
     * Always returns true. allowFrameAddition decides whether the image slot or the whole page
     * follows the finger.
     */
    private fun onLongPressOnImage(
        x: Float,
        y: Float,
        page: PhotobookPageView,
        draggedOn: View,
        draggedOnImage: ImageView,
        draggedOnIndex: Int
    ): Boolean {
        if (allowFrameAddition) {
            startImageDrag(x, y, draggedOnImage, page.index, draggedOnIndex)
        } else {
            startPageDrag(x, y, page)
        }

        return true
    }

    /**
     * Uses the same holder-first, then image-slot rules as onLongPressOnHolder and
     * onLongPressOnImage, applied through its own lookups.
     */
    private fun onLongPressOnPage(x: Float, y: Float, page: PhotobookPageView): Boolean {
        val pageHolder = ReactFindViewUtil.findView(page, HOLDER.tag)
        val holderHandled = if (pageHolder != null && pageHolder.isWithinBounds(x, y)) {
            startPageDrag(x, y, page)
            true
        } else {
            false
        }

        if (holderHandled) return true

        var imageHandled = false
        val pagePreview = ReactFindViewUtil.findView(page, PAGE_PREVIEW.tag)
        if (pagePreview is ViewGroup) {
            for (i in 0 until pagePreview.childCount) {
                val maybePreview = pagePreview.getChildAt(i)
                val image = maybePreview.getLastDescendant()
                if (image is ImageView &&
                    maybePreview.isWithinBounds(x, y)
                ) {
                    if (imageHandled) continue
                    if (allowFrameAddition) {
                        startImageDrag(x, y, image, page.index, i)
                    } else {
                        startPageDrag(x, y, page)
                    }
                    imageHandled = true
                }
            }
            return imageHandled
        }

        return false
    }

    /**
     * Needs both the header and a page measured. Until then it logs and reports nothing.
     */
    private fun notifyRenderBlock(scrollY: Int) {
        val pageHeight = getPageHeight()
        val headerOffset = getHeaderHeight()
        if (pageHeight == 0 || headerOffset == 0) {
            Log.d("PHOTOBOOK", "In order to fetch items based on scroll we heed to have views to measure")
            return
        }
        // Integer division truncates. Example: header 300, page 500, scrollY 1300 and height 1200
        // give first (1000/500)·2 = 4 and last 4 + (1200/500)·2 = 8. A scrollY of 100 gives
        // (−200/500)·2 = 0.
        val firstVisibleRow = ((scrollY - headerOffset) / pageHeight) * 2
        val lastVisibleRow = firstVisibleRow + (height / pageHeight) * 2

        // Reports only when the last row grows past the last reported end, so scrolling back up
        // sends nothing.
        if (lastVisibleRow > lowerRow) {
            upperRow = firstVisibleRow
            lowerRow = lastVisibleRow

            sendAction(PhotobookAction.OnRenderBlock(lowerRow, upperRow))
        }
    }

    private fun onClickOnPage(x: Float, y: Float, page: PhotobookPageView): Boolean {
        performClick()
        sendAction(PhotobookAction.OnPressPage(page.index))
        return true
    }

    /**
     * Turns each action into a map of ints and emits it as a direct event to this view's id under
     * the action's name. Keys differ per action; for example, OnAddPage uses pageIndexFrom and
     * pageIndexTo where OnAddImage uses sourcePageIndex, so the JavaScript side must read the
     * matching names.
     */
    private fun sendAction(action: PhotobookAction) {
        val data: WritableMap = Arguments.createMap()
        when (action) {
            is PhotobookAction.OnRenderBlock -> {
                data.putInt("lower", action.lower)
                data.putInt("upper", action.upper)
            }

            is PhotobookAction.OnAddImage -> {
                data.putInt("sourcePageIndex", action.sourcePageIndex)
                data.putInt("sourceImageIndex", action.sourceImageIndex)
                data.putInt("destinationPageIndex", action.destinationPageIndex)
            }

            is PhotobookAction.OnAddPage -> {
                data.putInt("pageIndexFrom", action.sourcePageIndex)
                data.putInt("imageIndex", action.sourceImageIndex)
                data.putInt("pageIndexTo", action.destinationPageIndex)
            }

            is PhotobookAction.OnRemoveImage -> {
                data.putInt("pageIndex", action.sourcePageIndex)
                data.putInt("imageIndex", action.sourceImageIndex)
            }

            is PhotobookAction.OnSwapImages -> {
                data.putInt("sourcePageIndex", action.sourcePageIndex)
                data.putInt("sourceImageIndex", action.sourceImageIndex)
                data.putInt("destinationPageIndex", action.destinationPageIndex)
                data.putInt("destinationImageIndex", action.destinationImageIndex)
            }

            is PhotobookAction.OnPressPage -> {
                data.putInt("index", action.sourcePageIndex)
            }

            is PhotobookAction.OnSwapPages -> {
                data.putInt("source", action.sourcePageIndex)
                data.putInt("destination", action.destinationPageIndex)
            }
        }
        // receiveEvent routes the event to the JavaScript component whose tag equals this view's
        // id.
        context.getJSModule(RCTEventEmitter::class.java).receiveEvent(
            id, action.actionName, data
        )
    }

    /**
     * Uses the same band formula as handleAutoscrollWhileDraggingItem with a raw screen y.
     * Example: view top 100 and height 1000 make a press at y 150 or 1050 set suppression, and a
     * press at y 600 clear it.
     */
    private fun setInitialAutoscrollSuppression(y: Float) {
        // If we are near the border of the screen, we need to differentiate if it is initial autoscroll suppression
        // (autoscroll started when we long pressed near the border of screen) or natural one
        // (it started because we moved view near the border and then moved near it one more time)
        getLocationOnScreen(screenLocationCache)
        val screenTop = screenLocationCache[1]
        val screenHeight = screenTop + getHeight()
        val pointerY = y.toInt()
        initialAutoscrollSuppression =
            (screenTop <= pointerY && (pointerY <= (screenTop + getHeight() * AUTOSCROLL_FRACTION).toInt())) ||
                (pointerY <= screenHeight && (pointerY >= (screenHeight - getHeight() * AUTOSCROLL_FRACTION).toInt()))
    }

    /**
     * Lays the drag view over the source directly with setTop, setBottom, setLeft and setRight,
     * converting screen positions into content-child coordinates. Example: source top 400 and
     * container top 100 give top 300.
     */
    private fun setupStartDragPosition(view: View, dragView: DragView) {
        container.getLocationOnScreen(screenLocationCache)
        val containerXOffset = screenLocationCache[0]
        val containerYOffset = screenLocationCache[1]
        view.getLocationOnScreen(screenLocationCache)
        val sourceTop = screenLocationCache[1]
        // Both containerYOffset and containerXOffset are copied before the cache is reused for the
        // source view.
        dragView.setTop(sourceTop - containerYOffset)
        dragView.setBottom(sourceTop + view.height - containerYOffset)
        val sourceLeft = screenLocationCache[0]
        dragView.setLeft(sourceLeft - containerXOffset)
        dragView.setRight(sourceLeft + view.width - containerXOffset)
    }

    /**
     * Container offsets are read first, because setInitialAutoscrollSuppression below overwrites
     * the shared cache.
     */
    private fun startImageDrag(x: Float, y: Float, image: View, pageIndex: Int, imageIndex: Int) {
        container.getLocationOnScreen(screenLocationCache)
        val containerXOffset = screenLocationCache[0]
        val containerYOffset = screenLocationCache[1]

        // y is a raw screen coordinate, as the autoscroll band check expects.
        setInitialAutoscrollSuppression(y)
        vibrateOnSelectViewToMove()

        val imageParent = image.parent as View
        val dragView = DragView(imageParent, DragView.Type.IMAGE)
        // The DragView is built from the image's parent frame, and only the image is hidden. Its
        // alpha is restored in handleDragEnded through sourceView.
        image.alpha = 0f

        container.addView(dragView)
        setupStartDragPosition(imageParent, dragView)
        // The grab offset is the touch point relative to the drag view's screen top-left.
        // moveDraggedItem subtracts it so that the view does not jump to the finger.
        draggedItem = DraggedItem.ImageDraggedItem(
            draggedPageIndex = pageIndex,
            draggedImageIndex = imageIndex,
            sourceView = image,
            view = dragView,
            startDragXOffset = x - dragView.getLeft() - containerXOffset,
            startDragYOffset = y - dragView.getTop() - containerYOffset
        )
    }

    /**
     * Same steps as startImageDrag, but the whole page is copied and hidden, and handleDragEnded
     * restores the page's alpha.
     */
    private fun startPageDrag(x: Float, y: Float, page: PhotobookPageView) {
        container.getLocationOnScreen(screenLocationCache)
        val containerXOffset = screenLocationCache[0]
        val containerYOffset = screenLocationCache[1]

        setInitialAutoscrollSuppression(y)
        vibrateOnSelectViewToMove()

        // The page is white only while the DragView is built from it. It is then set transparent
        // and hidden until the drag ends.
        page.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        val dragView = DragView(page, DragView.Type.PAGE)
        page.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        page.alpha = 0f

        container.addView(dragView)
        setupStartDragPosition(page, dragView)
        draggedItem = DraggedItem.PageDraggedItem(
            draggedPageIndex = page.index,
            sourceView = page,
            view = dragView,
            startDragXOffset = x - dragView.getLeft() - containerXOffset,
            startDragYOffset = y - dragView.getTop() - containerYOffset
        )
    }

    /**
     * Gives a 50 ms buzz when a drag starts. API 26 and later use a one-shot VibrationEffect, and
     * older versions use the long-duration overload.
     */
    @SuppressLint("MissingPermission")
    private fun vibrateOnSelectViewToMove() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_TIME, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(VIBRATE_TIME)
        }
    }

    /* LIFECYCLE */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering a listener, even one whose onClick does nothing, makes the view clickable,
        // so performClick in handleClick has a target.
        setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        setOnClickListener(null)
        // Stops autoscroll so it cannot keep scrolling a view that is no longer shown.
        autoScrollHelper.setEnabled(false)
        super.onDetachedFromWindow()
    }

    /* OVERRIDES */
    override fun onClick(v: View?) {
        // do nothing, all custom handling comes from handleClick
    }

    /**
     * Outside the header, every touch is intercepted, so children never receive touches and all
     * taps, drags and scrolling run through onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!interactionEnabled) return super.onInterceptTouchEvent(ev)
        val header = ReactFindViewUtil.findView(this, HEADER.tag)
        if (header != null && header.isWithinBounds(ev.rawX, ev.rawY)) {
            // Touches on the header keep the default scroll view handling
            return super.onInterceptTouchEvent(ev)
        }
        // Header touches keep the default scroll view intercept, so views inside the header still
        // get their own touches.
        return true
    }

    /**
     * Each scroll may reveal new rows to render. During autoscroll, the finger can stay still
     * while the content moves, so the drag view is repositioned from the last stored move.
     */
    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        notifyRenderBlock(y)

        if (autoScrollHelper.isEnabled) {
            moveDraggedItem()
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!interactionEnabled) return super.onTouchEvent(ev)
        // Short-circuit order: an event the gesture detector reports as handled never reaches
        // handleDrag, and the scroll view's own handling only gets events that neither of them
        // consumed.
        return gestureDetector.onTouchEvent(ev) || handleDrag(ev) || super.onTouchEvent(ev)
    }

    /**
     * Centres the row of the given page, using the height of the first page for every row.
     */
    fun scrollToPage(page: Int) {
        val headerHeight = getHeaderHeight()
        val firstPhotobook = ReactFindViewUtil.findView(getChildAt(0), PhotobookViewTypes.ITEMS_VIEW.tag)
        if (firstPhotobook is ViewGroup) {
            val firstPage = firstPhotobook.getChildAt(0)
            if (firstPage != null) {
                // ceil(page/2) puts page 0 alone in row 0 and pages 1 and 2 together in row 1.
                // Example: page 3, header 300, page height 500 and view height 1200 give 300 +
                // 2·500 − 600 + 250 = 950.
                this.scrollTo(0, headerHeight + ceil(page / 2.0).toInt() * firstPage.height - height / 2 + firstPage.height / 2)
            }
        }
    }

    companion object {
        /**
         * The index of the content child, which holds the page list and the floating drag views.
         */
        private const val CONTENT_CHILD = 0
        private const val AUTOSCROLL_SCROLLING_SPEED = 1.5f
        /**
         * Each autoscroll band is 10% of this view's height, at the top and at the bottom.
         */
        private const val AUTOSCROLL_FRACTION = .1f
        private const val AUTOSCROLL_UP_TIME = 100
        private const val AUTOSCROLL_DOWN_TIME = 100
        private const val VIBRATE_TIME: Long = 50
    }
}
