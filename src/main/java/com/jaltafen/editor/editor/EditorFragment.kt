/*
 * Runs the editing canvas for one spread of a design. It builds a PhotoEditor over photoEditorView
 * and registers itself as EditorManager's listener, and that manager calls back here to lay out
 * ground images, bleed and content areas, media boxes, text and images. User input comes from the
 * horizontal action bar and from bottom sheets shown through childFragmentManager, and most edits
 * go to EditorManager or LayoutManager inside HistoryCommand.withHistory. Direct gestures on the
 * canvas are bracketed instead by startHistoryRecording and endHistoryRecording, which share the
 * single `command` field. After most changes the price report is fetched again, and its result
 * redraws the price label and the page switcher.
 */
package com.jaltafen.editor.editor

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.core.view.setPadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.editor.R
import com.jaltafen.editor.common.Constants
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.DynamicColors
import com.jaltafen.editor.common.enums.ClipArea
import com.jaltafen.editor.common.enums.EditorAction
import com.jaltafen.editor.common.enums.MediaType
import com.jaltafen.editor.common.enums.Position
import com.jaltafen.editor.common.extensions.flip
import com.jaltafen.editor.common.listeners.EditorManagerListener
import com.jaltafen.editor.common.loadSvgOrOther
import com.jaltafen.editor.common.utils.ConversionUtil
import com.jaltafen.editor.common.utils.TextUtil
import com.jaltafen.editor.common.utils.UriUtil
import com.jaltafen.editor.crop.CropActivity
import com.jaltafen.editor.databinding.FragmentEditorBinding
import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.dialog.AlignmentBottomSheetFragment
import com.jaltafen.editor.dialog.ColorPickerBottomSheetFragment
import com.jaltafen.editor.dialog.FontBottomSheetFragment
import com.jaltafen.editor.dialog.FontSizeBottomSheetFragment
import com.jaltafen.editor.dialog.MoreBottomSheetFragment
import com.jaltafen.editor.dialog.PositionBottomSheetFragment
import com.jaltafen.editor.dialog.PropertiesBottomSheetFragment
import com.jaltafen.editor.dialog.TextEditorDialogFragment
import com.jaltafen.editor.editor.customviews.BleedAreaView
import com.jaltafen.editor.editor.customviews.BorderBleedView
import com.jaltafen.editor.editor.customviews.ContentAreaView
import com.jaltafen.editor.formats.FormatBottomSheetFragment
import com.jaltafen.editor.gallery.GalleryBottomSheetFragment
import com.jaltafen.editor.layouts.LayoutBottomSheetFragment
import com.jaltafen.editor.models.AddonElement
import com.jaltafen.editor.models.Bleed
import com.jaltafen.editor.models.Content
import com.jaltafen.editor.models.Font
import com.jaltafen.editor.models.FormatChangeResponse
import com.jaltafen.editor.models.GlideApp
import com.jaltafen.editor.models.LayoutSchema
import com.jaltafen.editor.models.Media
import com.jaltafen.editor.models.PriceBanner
import com.jaltafen.editor.models.PriceReport
import com.jaltafen.editor.models.SpreadGroundData
import com.jaltafen.editor.models.config.ActionButton
import com.jaltafen.editor.models.config.ProductType
import com.jaltafen.editor.price.PriceInfoBottomSheetFragment
import com.jaltafen.editor.price.PriceViewModel
import com.jaltafen.editor.stickers.StickerBottomSheetFragment
import com.jaltafen.editor.undoredo.HistoryCommand
import com.jaltafen.editor.undoredo.UndoManager
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import com.jaltafen.uploader.upload.UploadInitiator
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType
import java.util.Locale
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the callback interface of each bottom sheet it opens with childFragmentManager, plus
 * EditorManagerListener for the manager's layout callbacks. A sheet's choice arrives through one
 * of the override methods below, which change the design through editorManager or layoutManager.
 */
class EditorFragment : Fragment(), EditorManagerListener,
    EditingActionAdapter.OnItemSelected, FontBottomSheetFragment.ItemClickListener,
    FontSizeBottomSheetFragment.FontSizeProgressChangeListener,
    AlignmentBottomSheetFragment.AlignmentChangeListener,
    PositionBottomSheetFragment.PositionChangeListener,
    PropertiesBottomSheetFragment.PropertiesChangeListener,
    MoreBottomSheetFragment.ActionSelectionListener,
    ColorPickerBottomSheetFragment.ColorPickerListener,
    LayoutBottomSheetFragment.LayoutSelectionListener,
    FormatBottomSheetFragment.FormatSelectionListener,
    GalleryBottomSheetFragment.PhotoSelectionListener,
    StickerBottomSheetFragment.StickerListener, PriceInfoBottomSheetFragment.PriceInfoListener {

    private lateinit var binding: FragmentEditorBinding

    companion object {
        /**
         * Lives in the companion, so every instance of the fragment shares it. getSpreadData sets
         * it to true, reloadEditor reloads the page once and clears it, and onDestroy clears it as
         * well.
         */
        var isReloadingRequired = false
    }

    /**
     * Bleed width in pixels, set by applyBleed or applyAreaBleed. A value of zero or less makes
     * showBleed and hideBleed use the dashed outline. A positive value is the inset used by the
     * layer drawables in hideBleed and applyBorderToClipView.
     */
    private var bleedThickness = 0
    private lateinit var viewModel: PriceViewModel
    /**
     * Each scope has its own Job, so cancelling one leaves the other running. onDestroy cancels
     * both.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + Job())
    private val ioScope = CoroutineScope(Dispatchers.IO + Job())
    private var priceReport: PriceReport? = null
    private var photoEditor: PhotoEditor? = null
    private var selectedView: View? = null
    private var editingActionAdapter: EditingActionAdapter? = null
    /**
     * The HistoryCommand opened by startHistoryRecording and closed by endHistoryRecording. At
     * most one is open at a time: a new start replaces any command that has not been executed.
     */
    private var command: HistoryCommand? = null
    private var isContentAreaExist = false

    @Inject
    lateinit var editorManager: EditorManager

    @Inject
    lateinit var layoutManager: LayoutManager

    @Inject
    lateinit var uploadInitiator: UploadInitiator

    @Inject
    lateinit var formatManager: FormatManager

    /**
     * While true, the view-change start and stop callbacks record nothing, so a move, resize or
     * rotate produces only the one snapshot pair taken by onTransformationStarted and
     * onTransformationEnd.
     */
    private var isTraformationInProgress = false

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is started. launchCrop uses it for CropActivity. The three extras are checked
     * independently, so a result that carries several of them runs every matching branch. Nothing
     * happens unless the result code is RESULT_OK.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                data?.let { intent ->
                    if (intent.hasExtra("KEY_STICKERS")) {
                        val returnValue = intent.getParcelableExtra<AddonElement>(
                            "KEY_STICKERS"
                        )
                        onClipArtReceived(returnValue!!)
                    }
                    if (intent.hasExtra("KEY_LAYOUT")) {
                        val returnValue =
                            intent.getParcelableExtra<LayoutSchema>("KEY_LAYOUT")
                        HistoryCommand().withHistory({ applylayoutToEditor(returnValue) }, true)
                    }
                    // handleCropResult reads the crop extras from the same intent. It runs inside
                    // withHistory, so the crop is recorded like the other edits.
                    if (intent.hasExtra("KEY_CROP_OPTION")) {
                        HistoryCommand().withHistory({ handleCropResult(intent) }, true)
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // The static reload flag and the manager's isInitialLayoutApplied flag are cleared here,
        // so a later editor instance starts with both false. The coroutine scopes are cancelled
        // here too, not when the view is destroyed.
        isReloadingRequired = false
        editorManager.isInitialLayoutApplied = false
        uiScope.cancel()
        ioScope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come first, since every @Inject field is lateinit. initEditorManager
        // creates photoEditor, which initListeners then uses. createViewModelInstance must run
        // before initObservers and before any price fetch can reach the view model.
        val editorComponent = DaggerComponentProvider.editorComponent()
        editorComponent.inject(this)
        initEditorManager(savedInstanceState)
        createViewModelInstance()
        initEditorActionOptions()
        initListeners()
        initObservers()
        getPricereportData()
    }

    /**
     * A null height or width falls back to MATCH_PARENT. The x and y offsets move the view
     * directly. A positive offset on either axis also gives the view the dashed background.
     */
    override fun redrawEditorViewWithProperAspectRatio(
        deviceHeight: Double?,
        deviceWidth: Double?,
        left: Float,
        top: Float
    ) {
        val param = binding.photoEditorView.layoutParams as FrameLayout.LayoutParams
        param.height = deviceHeight?.toInt() ?: ViewGroup.LayoutParams.MATCH_PARENT
        param.width = deviceWidth?.toInt() ?: ViewGroup.LayoutParams.MATCH_PARENT
        binding.photoEditorView.requestLayout()
        binding.photoEditorView.x = left
        binding.photoEditorView.y = top
        if (left > 0 || top > 0) {
            binding.photoEditorView.background =  AppCompatResources.getDrawable(requireContext(), R.drawable.bg_dashed)
        }
    }

    /**
     * Finds one uniform scale that shrinks the content to fit the screen and never enlarges it.
     * For a default background the width comes from the argument and the height is the full screen
     * height. Otherwise both come from the largest child of backgroundFrameLayout, which must have
     * at least one child because maxOf throws on an empty sequence. Example: screen width 1080 and
     * image width 2160 give a width factor of 0.5, and available height 1800 with image height
     * 1200 give 1.0, so the scale is 0.5. The scale is stored on EditorManager and on photoEditor,
     * then applied to both axes.
     */
    override fun scaleImagetoFitScreen(isDefaultBackground: Boolean,
                defaultImageWidth: Double?,
                defaultImageHeight: Double?) {
        var imageWidth = 0
        var imageHeight = 0
        val displayMetrics = context?.resources?.displayMetrics
        val screenHeight: Double = displayMetrics?.heightPixels?.toDouble()!!
        if (isDefaultBackground) {
            imageWidth =  defaultImageWidth?.toInt() ?: 0
        } else {
            imageWidth = binding.backgroundFrameLayout.children.maxOf {
                it.width
            }
        }
        if (isDefaultBackground) {
            imageHeight = screenHeight.toInt()
        } else {
            imageHeight = binding.backgroundFrameLayout.children.maxOf {
                it.height
            }
        }

        val displayMetricsScreenWidth = context?.resources?.displayMetrics
        val screenWidth: Double = displayMetricsScreenWidth?.widthPixels?.toDouble()!!
        val editingAreaHeightInsets = getEditingAreaHeightInsets(isDefaultBackground)
        val deviceHeight = screenHeight - editingAreaHeightInsets
        val widthFitFactor = if (imageWidth >= screenWidth) screenWidth / imageWidth else 1.0
        val heightFitFactor = if (imageHeight >= deviceHeight) deviceHeight / imageHeight else 1.0
        val scale = min(widthFitFactor, heightFitFactor)
        EditorManager.scale = scale
        photoEditor?.setEditorScale(scale)

        binding.backgroundFrameLayout.scaleX = scale.toFloat()
        binding.backgroundFrameLayout.scaleY = scale.toFloat()

        // Math.rint(scale) is 1.0 only for scales above 0.5, since rint(0.5) rounds to the even
        // value 0. In that case the frame is centred vertically on the screen using the device
        // height. Example: screen height 2000 and device height 1600 put the frame at y = 200.
        if (Math.rint(scale) == 1.0) {
            val alignHeight = (requireContext().resources.displayMetrics.heightPixels / 2f
                    - EditorManager.deviceHeight!! / 2.0).toFloat()
            binding.backgroundFrameLayout.y = alignHeight
        }

        editorManager.reassignZIndex()
    }

    /**
     * Vertical space outside the editing area. For a default background this is only the status
     * bar plus the activity's top bar, for example 24 + 56 = 80 px. Otherwise it also includes the
     * root view's height, its top and bottom margins (0 when the params carry no margins) and the
     * price bar's height.
     */
    private fun getEditingAreaHeightInsets(isDefaultBackground: Boolean): Double {
        val statusBarHeight = getStatusBarHeight().toDouble()
        val topBarHeight = (requireActivity() as EditorActivity).topBarHeight
        return if (isDefaultBackground) {
            statusBarHeight + topBarHeight
        } else {
            val rootView = binding.editorRelativelayoutRootView
            val rootParams = rootView.layoutParams as? ViewGroup.MarginLayoutParams
            statusBarHeight + (topBarHeight + rootView.height +
                    (rootParams?.bottomMargin ?: 0) + (rootParams?.topMargin ?: 0) +
                    binding.editorRelativeLayoutPrice.height)
        }
    }

    /**
     * Looks up the framework's status_bar_height dimension by name. getIdentifier returns 0 when
     * no such resource exists, and then the result stays 0.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * With no bleed, an empty page shows the dashed outline and a page with elements shows no
     * background. With a bleed, a tertiaryBackground fill is inset by bleedThickness on every side
     * and the same amount is set as padding. For example, a thickness of 12 starts the fill 12 px
     * in from each edge and leaves that border uncovered.
     */
    override fun hideBleed() {
        if (bleedThickness <= 0) {
            if (editorManager.getElementCount() == 0) {
                binding.photoEditorView.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.bg_dashed)
            } else {
                binding.photoEditorView.background = null
            }
        } else {
            val border = GradientDrawable()
            border.mutate()
            border.setColor(requireContext().getColor(R.color.tertiaryBackground))
            val array = arrayOfNulls<Drawable>(1)
            array[0] = border
            val borderBorder = LayerDrawable(array)
            borderBorder.setLayerInset(
                0,
                bleedThickness,
                bleedThickness,
                bleedThickness,
                bleedThickness
            )
            borderBorder.setPadding(
                bleedThickness,
                bleedThickness,
                bleedThickness,
                bleedThickness
            )
            binding.photoEditorView.background = borderBorder
        }
    }

    override fun centerAlignEditingArea(offsetY: Float) {
        binding.backgroundFrameLayout.y = offsetY
    }

    /**
     * The listener is set before loadData so the manager's callbacks reach this fragment. The
     * coroutine runs on the main dispatcher and works in order: it downloads fonts, waits on the
     * preload job until every image preview has been fetched or has failed, dismisses the
     * activity's dialog, loads the editor, and after a 200 ms pause clears any selection left over
     * from loading.
     */
    private fun initEditorManager(savedInstanceState: Bundle?) {
        editorManager.setEditorListener(this)
        editorManager.loadData()
        initEditor()
        uiScope.launch {
            val dialog = (requireActivity() as? EditorActivity)?.getDialog()
            editorManager.downloadFonts()
            val imageJob = preloadImageJob()
            imageJob.join()
            dialog?.dismiss()
            editorManager.loadEditorWithData(false)
            delay(200)
            removeCurrentSelection()
        }
    }

    /**
     * Copies each gallery photo's previewUrl onto the media with the same imageId. Then, for image
     * media only, it blocks on a Glide download of that preview so the disk cache is warm before
     * the editor loads. A load that fails is skipped and the loop goes on with the remaining
     * media.
     */
    private fun preloadImageJob() = ioScope.launch {
        // A media item with no matching gallery photo, or any item when hostAPI is null, gets a
        // null previewUrl, replacing whatever value it had.
        val galleryPhotoList = CustomFrame.hostAPI?.fetchPhotoGalleryList()
        editorManager.getSortedMedia()?.forEach { media ->
            media.previewUrl = galleryPhotoList?.find {
                it.imageId == media.imageId
            }?.previewUrl
            if (media.type == MediaType.IMAGE.value){
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                if(!media.previewUrl.isNullOrEmpty()){
                    // requireContext throws if the fragment is detached before this media item is
                    // reached. submit() returns a future, and get() blocks this IO thread until
                    // the bitmap is in Glide's cache or the load fails.
                    val target: FutureTarget<Bitmap> = Glide.with(requireContext())
                        .applyDefaultRequestOptions(options)
                        .asBitmap()
                        .load(media.previewUrl)
                        .submit()
                    withContext(Dispatchers.IO) {
                        try {
                            target.get()
                        } catch (e: Exception) {
                            Log.w("EditorFragment", "Preview preload failed", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Text stays pinch-scalable. The listener translates PhotoEditor's gesture and text-edit
     * events into history snapshots. initPhotoEditorList must run after the editor exists because
     * it stores this instance.
     */
    private fun initEditor() {
        photoEditor = PhotoEditor.Builder(requireContext(), binding.photoEditorView)
            .setPinchTextScalable(true)
            .build()
        photoEditor?.setOnPhotoEditorListener(object : OnPhotoEditorListener {
            override fun onEditTextChangeListener(
                rootView: View?,
                text: String?,
                colorCode: Int
            ) {}

            override fun onAddViewListener(viewType: ViewType?) {}


            // These start and stop hooks record history only when no transformation is running.
            // During a transformation, onTransformationStarted and onTransformationEnd own the
            // snapshot pair.
            override fun onStartViewChangeListener(tag: String) {
                if(!isTraformationInProgress){
                    startHistoryRecording()
                }
            }

            override fun onStopViewChangeListener(tag: String) {
                if(!isTraformationInProgress){
                    endHistoryRecording()
                }
            }

            override fun onRemoveViewListener(
                viewType: ViewType?,
                numberOfAddedViews: Int
            ) {}

            // Text editing inside the PhotoEditor is bracketed by one history recording, from its
            // first snapshot to its execution.
            override fun beginEditText() {
                startHistoryRecording()
            }

            override fun endEditText() {
                endHistoryRecording()
            }

            // The flag is raised before recording starts and lowered only after recording ends, so
            // view-change callbacks fired in between are ignored.
            override fun onTransformationStarted() {
                isTraformationInProgress = true
                // Begin of the movement, resize, transformation.
                startHistoryRecording()
            }

            override fun onTransformationEnd() {
                // End of the movement, resize, transformation.
                endHistoryRecording()
                isTraformationInProgress = false
            }
        })
        initPhotoEditorList()
    }

    /**
     * Any command still open is dropped without being executed. The first snapshot is taken before
     * the change it brackets.
     */
    private fun startHistoryRecording() {
        command = null
        command = HistoryCommand()
        command?.recordFirstSnapshot()
    }

    /**
     * With isDelayed true, the second snapshot is taken but the command stays open and is not
     * executed, as handleOnEditingCompleted requires. Otherwise the command runs with a null
     * argument and is cleared. If no recording was started, command is null and nothing happens.
     */
    private fun endHistoryRecording(isDelayed: Boolean? = false) {
        if (isDelayed == true) {
            command?.recordSecondSnapshot(isDelayed)
        } else {
            command?.recordSecondSnapshot(isDelayed)
            command?.execute(null)
            command = null
        }
    }

    /**
     * When the list is empty, it is filled with spreadSize + 1 nulls, because 0..spreadSize is
     * inclusive. This editor then replaces the entry at the current index. For example, with 2
     * spreads and currentIndex 1 the list becomes [null, editor, null].
     */
    private fun initPhotoEditorList() {
        if (editorManager.photoEditorList.isEmpty() || editorManager.photoEditorList.size == 0) {
            val spreadSize =
                DesignDataSource.designResponse?.designData?.designStructure?.spreads?.size
                    ?: 1
            editorManager.photoEditorList = ArrayList(spreadSize)
            for (i in 0..spreadSize) {
                editorManager.photoEditorList.add(null)
            }
        }
        // getCurrentIndex() must fall inside the list built above, or set throws
        // IndexOutOfBoundsException. The list is built only while empty, so later fragments keep
        // the length it was first given.
        editorManager.photoEditorList.set(
            (activity as EditorActivity).getCurrentIndex(),
            photoEditor!!
        )
    }

    /**
     * A new text uses OpenSans-Regular at the default size for the page, converted from pt to px
     * and then rescaled with toRelativeY from the page height to the on-screen editor height. The
     * add runs inside withHistory, and the price is fetched afterwards because the design changed.
     */
    private fun addText() {
        val styleBuilder = TextStyleBuilder()
        styleBuilder.withTextFontFile("OpenSans-Regular")
        val pageHeight = editorManager.getPage()?.height!!
        val pageWidth = editorManager.getPage()?.width!!

        val defaultTextFontSizeInPt = TextUtil.getDefaultTextSize(Rect(0.0, 0.0, pageHeight, pageWidth)).toDouble()
        val fontSizeInPixel =  ConversionUtil.ptToPx(defaultTextFontSizeInPt)
        val initialEditorHeight = EditorManager.pageHeight!!
        val newHeight = EditorManager.deviceHeight!!
        styleBuilder.withTextSize(
            ConversionUtil.toRelativeY(fontSizeInPixel, initialEditorHeight, newHeight)
                .toFloat()
        )
        HistoryCommand().withHistory({ editorManager.addTextToEditor(this.getString(R.string.sample_text), styleBuilder) }, true)
        getPricereportData()
    }

    /**
     * The action bar is a horizontal RecyclerView. refreshActionMenu fills it at once for the
     * no-selection state.
     */
    private fun initEditorActionOptions() {
        val activity = requireActivity()
        editingActionAdapter = EditingActionAdapter(this, activity, false)
        val linearLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.editorRecyclerViewActions.layoutManager = linearLayoutManager
        binding.editorRecyclerViewActions.adapter = editingActionAdapter
        refreshActionMenu()
    }


    /**
     * With a selection, the menu is built from whether the view holds a text view, whether its tag
     * names a layout element, and whether it names an empty image slot. The tag must be a String
     * or the cast throws. With no selection, the four-argument overload is used with the text flag
     * true and both layout flags false.
     */
    override fun refreshActionMenu() {
        val textView = selectedView?.findViewById<TextView>(R.id.tvPhotoEditorText)
        var updated = false
        if (selectedView != null) {
            editingActionAdapter?.updateViews(
                textView != null,
                requireContext(),
                layoutManager.isLayoutElement(selectedView?.tag as String),
                layoutManager.isEmptyImageMediaElement(selectedView?.tag as String),
                false
            )
            updated = true
        }
        if (!updated) editingActionAdapter?.updateViews(
            true,
            requireContext(),
            false,
            false
        )
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        initSelectedView()
        initPageSwitcher()
        // The visibility set here from priceReport is overridden just below by the editor
        // configuration.
        if (priceReport != null) {
            binding.editorRelativeLayoutPrice.visibility = View.VISIBLE
            // The price is placed inside a font tag coloured with the dynamic accent colour.
            // &nbsp; keeps a non-breaking space in front of it.
            binding.editorPriceTextView.text = HtmlCompat.fromHtml(
                "<font color='${DynamicColors.accentColor.dark}'>&nbsp;${priceReport?.totalPrice?.priceFormatted} </font>",
                0
            )
        } else binding.editorRelativeLayoutPrice.visibility = View.INVISIBLE
        // The final visibility depends only on configuration. The price bar is VISIBLE whenever
        // bottomRight holds a MiniPrice button, even with no report yet, and GONE otherwise,
        // including when editorConfig is null.
        DesignDataSource.editorConfig?.actionButtons?.bottomRight?.find { it is ActionButton.MiniPrice }
            ?.let {
                binding.editorRelativeLayoutPrice.visibility = View.VISIBLE
            } ?: kotlin.run {
            binding.editorRelativeLayoutPrice.visibility = View.GONE
        }
    }

    private fun initSelectedView() {
        selectedView = photoEditor?.selectedView
    }

    private fun initListeners() {
        // On selection, zooming on topView is switched off and the dashed outline is restored when
        // there is no bleed. A tap inside a frame on an empty image slot opens the gallery. The
        // first refreshActionMenu, via handleVisiblityOfBottomMenu, still sees the previous
        // selectedView. The final call sees the new one.
        photoEditor?.setOnElementSelectionListener { view, isSelected, isInFrame ->
            handleVisiblityOfBottomMenu(isSelected)
            if (isSelected) {
                binding.topView.isEnabledZooming = false
                showBleed()
                if (isInFrame) openGalleryIfLayoutElement()
            } else {
                binding.topView.isEnabledZooming = true

            }
            selectedView = if (isSelected) {
                view
            } else null
            refreshActionMenu()
        }

        // Returning false leaves the touch unconsumed, so topView's own handling still runs after
        // mDetector has seen the event.
        binding.topView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                mDetector.onTouchEvent(event)
                return false
            }
        })
        // Brought to the front so the price bar draws above its siblings and receives the tap that
        // opens the price sheet.
        binding.editorRelativeLayoutPrice.bringToFront()
        binding.editorRelativeLayoutPrice.setOnClickListener {
            val priceInfoBottomSheetFragment = PriceInfoBottomSheetFragment()
            priceInfoBottomSheetFragment.show(
                childFragmentManager,
                priceInfoBottomSheetFragment.tag
            )
        }
    }

    /**
     * Removes the selection frame and resets the action bar. It does not change selectedView by
     * itself.
     */
    private fun removeCurrentSelection() {
        photoEditor?.clearHelperBox()
        refreshActionMenu()
    }

    override fun getCurrentIndex(): Int {
        return (requireActivity() as EditorActivity).getCurrentIndex()
    }

    /**
     * Both observers are tied to the view lifecycle. An error closes the progress dialog and shows
     * a snack with the message, or an empty string when there is none. A price result is stored
     * first, so that initViews shows it. Both paths rebuild the price bar and the page switcher.
     */
    private fun initObservers() {
        viewModel.exceptionObservable.observe(viewLifecycleOwner, { error ->
            (requireActivity() as? EditorActivity)?.cancelProgressDialog()
            binding.root.showSnack(
                requireContext(),
                error?.message ?: "",
                PopupMessageType.ERROR
            )
            initViews()
        })

        viewModel.priceObservable.observe(viewLifecycleOwner, {
            priceReport = it
            (requireActivity() as? EditorActivity)?.cancelProgressDialog()
            initViews()
        })
    }

    private fun isSelectedElementText(): Boolean {
        return selectedView?.findViewById<TextView>(R.id.tvPhotoEditorText) != null
    }

    /**
     * Sheet actions pass the current value of the selected element in a Bundle under a fixed key.
     * Direct edits run inside withHistory, and a few also pass true. A null action, or one not
     * listed here, falls to the empty else branch.
     */
    override fun onActionSelected(editorAction: EditorAction?) {
        when (editorAction) {
            EditorAction.DELETE -> {
                HistoryCommand().withHistory({ deleteSelectedItem() })
            }

            EditorAction.FONT -> {
                val bundle = Bundle()
                bundle.putString("KEY_FONT", editorManager.getSelectedFont())
                val fontBottomSheetFragment = FontBottomSheetFragment.newInstance(bundle)
                fontBottomSheetFragment.show(
                    childFragmentManager,
                    fontBottomSheetFragment.tag
                )
            }

            EditorAction.FONT_SIZE -> {
                val bundle = Bundle()
                bundle.putDouble(
                    "KEY_INITIAL_PROGRESS",
                    editorManager.getSelectedViewFontSize()
                )
                val fontSizeBottomSheetFragment =
                    FontSizeBottomSheetFragment.newInstance(bundle)
                fontSizeBottomSheetFragment.show(
                    childFragmentManager,
                    fontSizeBottomSheetFragment.tag
                )
            }

            // Opening the text editor also starts a history recording, so it is skipped when
            // nothing is selected.
            EditorAction.EDIT -> {
                if (selectedView != null) {
                    editText()
                }
            }

            EditorAction.COLOR -> {
                val bundle = Bundle()
                bundle.putInt(
                    "KEY_SELECTED_COLOR",
                    editorManager.getSelectedViewTextColor()
                )
                val colorPickerBottomSheetFragment =
                    ColorPickerBottomSheetFragment.newInstance(bundle)
                colorPickerBottomSheetFragment.show(
                    childFragmentManager,
                    colorPickerBottomSheetFragment.tag
                )
            }

            EditorAction.ALIGN -> {
                val bundle = Bundle()
                bundle.putInt(
                    "KEY_INITIAL_ALIGNMENT",
                    editorManager.getSelectedViewAlignment()
                )
                val alignmentBottomSheetFragment =
                    AlignmentBottomSheetFragment.newInstance(bundle)
                alignmentBottomSheetFragment.show(
                    childFragmentManager,
                    alignmentBottomSheetFragment.tag
                )
            }

            // POSITION reuses MoreBottomSheetFragment, with KEY_POSITION set, instead of the
            // PositionBottomSheetFragment whose listener this class implements.
            EditorAction.POSITION -> {
                val bundle = Bundle()
                bundle.putBoolean("KEY_POSITION", true)
                val moreBottomSheetFragment = MoreBottomSheetFragment.newInstance(bundle)
                moreBottomSheetFragment.show(
                    childFragmentManager,
                    moreBottomSheetFragment.tag
                )
            }

            EditorAction.PROPERTIES -> {
                val bundle = Bundle()
                bundle.putDouble(
                    "KEY_INITIAL_WIDTH",
                    editorManager.getSelectedViewWidth()
                )
                bundle.putDouble(
                    "KEY_INITIAL_ROTATION",
                    editorManager.getSelectedViewRotation()
                )
                bundle.putDouble(
                    "KEY_INITIAL_LEFT_POSITION",
                    editorManager.getSelectedViewLeftPosition()
                )
                bundle.putDouble(
                    "KEY_INITIAL_TOP_POSITION",
                    editorManager.getSelectedViewTopPosition()
                )
                bundle.putBoolean("KEY_IS_IMAGE", false)
                val propertiesBottomSheetFragment =
                    PropertiesBottomSheetFragment.newInstance(bundle)
                propertiesBottomSheetFragment.show(
                    childFragmentManager,
                    propertiesBottomSheetFragment.tag
                )
            }

            // Differs from PROPERTIES by also sending the height and by setting KEY_IS_IMAGE to
            // true.
            EditorAction.IMAGE_PROPERTIES -> {
                val bundle = Bundle()
                bundle.putDouble(
                    "KEY_INITIAL_WIDTH",
                    editorManager.getSelectedViewWidth()
                )
                bundle.putDouble(
                    "KEY_INITIAL_HEIGHT",
                    editorManager.getSelectedViewHeight()
                )
                bundle.putDouble(
                    "KEY_INITIAL_ROTATION",
                    editorManager.getSelectedViewRotation()
                )
                bundle.putDouble(
                    "KEY_INITIAL_LEFT_POSITION",
                    editorManager.getSelectedViewLeftPosition()
                )
                bundle.putDouble(
                    "KEY_INITIAL_TOP_POSITION",
                    editorManager.getSelectedViewTopPosition()
                )
                bundle.putBoolean("KEY_IS_IMAGE", true)
                val propertiesBottomSheetFragment =
                    PropertiesBottomSheetFragment.newInstance(bundle)
                propertiesBottomSheetFragment.show(
                    childFragmentManager,
                    propertiesBottomSheetFragment.tag
                )
            }

            EditorAction.ROTATE -> {
                HistoryCommand().withHistory({ editorManager.rotateImage() })
            }

            EditorAction.FLIP_HORIZONTALLY -> {
                HistoryCommand().withHistory({ editorManager.flip(true) })
            }

            EditorAction.FLIP_VERTICALLY -> {
                HistoryCommand().withHistory({ editorManager.flip(false) })
            }

            // The crop runs in another activity. Its outcome comes back through resultLauncher and
            // is recorded there.
            EditorAction.CROP -> {
                launchCrop()
            }

            EditorAction.FIT_ART_BOARD -> {
                HistoryCommand().withHistory({ editorManager.fitOrFillToArtBoard(true) }, true)
            }

            EditorAction.FILL_ART_BOARD -> {
                HistoryCommand().withHistory({ editorManager.fitOrFillToArtBoard(false) }, true)
            }

            EditorAction.DUPLICATE -> {
                HistoryCommand().withHistory({ editorManager.duplicateMedia() }, true)
            }

            EditorAction.IMAGE -> {
                openGallery()
            }

            EditorAction.TEXT -> {
                addText()

            }

            EditorAction.STICKERS -> {
                val stickerBottomSheetFragment = StickerBottomSheetFragment()
                stickerBottomSheetFragment.show(
                    childFragmentManager,
                    stickerBottomSheetFragment.tag
                )
            }

            EditorAction.LAYOUTS -> {
                val layoutBottomSheetFragment = LayoutBottomSheetFragment()
                layoutBottomSheetFragment.show(
                    childFragmentManager,
                    layoutBottomSheetFragment.tag
                )
            }

            EditorAction.FORMATS -> {
                val formatBottomSheetFragment = FormatBottomSheetFragment()
                formatBottomSheetFragment.show(
                    childFragmentManager,
                    formatBottomSheetFragment.tag
                )
            }

            EditorAction.MORE -> {
                val bundle = Bundle()
                bundle.putBoolean("KEY_IS_TEXT", isSelectedElementText())
                val moreBottomSheetFragment = MoreBottomSheetFragment.newInstance(bundle)
                moreBottomSheetFragment.show(
                    childFragmentManager,
                    moreBottomSheetFragment.tag
                )
            }

            // REPLACE opens the same gallery as IMAGE. handleGalleryImageLoaded then decides
            // between filling the selected slot and adding a new image.
            EditorAction.REPLACE -> {
                openGallery()
            }

            EditorAction.FRONT -> {
                HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(Position.FRONT) })
            }

            EditorAction.BACK -> {
                HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(Position.BACK) })
            }

            EditorAction.FORWARD -> {
                HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(Position.FORWARD) })
            }

            EditorAction.BACKWARD -> {
                HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(Position.BACKWARD) })
            }

            EditorAction.TOP -> {
                HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(Position.TOP) })
            }

            EditorAction.LEFT -> {
                HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(Position.LEFT) })
            }

            EditorAction.RIGHT -> {
                HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(Position.RIGHT) })
            }

            EditorAction.CENTER -> {
                HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(Position.CENTER) })
            }

            EditorAction.MIDDLE -> {
                HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(Position.MIDDLE) })
            }

            EditorAction.BOTTOM -> {
                HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(Position.BOTTOM) })
            }

            else -> {}
        }
    }

    private fun openGallery() {
        val galleryBottomSheetFragment = GalleryBottomSheetFragment()
        galleryBottomSheetFragment.show(
            childFragmentManager, galleryBottomSheetFragment.tag
        )
    }

    /**
     * The safe cast turns a missing or non-String tag into null instead of throwing.
     */
    private fun openGalleryIfLayoutElement() {
        if (layoutManager.isEmptyImageMediaElement(photoEditor?.selectedView?.tag as? String)) {
            openGallery()
        }
    }

    override fun onFontClick(item: Font) {
        HistoryCommand().withHistory({ editorManager.setSelectedFont(item) }, true)
    }

    /**
     * Each progress callback runs its own withHistory call with the new size.
     */
    override fun onProgressChanged(progress: Int) {
        HistoryCommand().withHistory({ editorManager.setFontSize(progress) })
    }

    override fun onAlignmentChange(gravityAlignment: Int) {
        HistoryCommand().withHistory({ editorManager.setTextAlignment(gravityAlignment) })
    }

    override fun onPositionChange(position: Position) {
        HistoryCommand().withHistory({ editorManager.setPositionForSelectedView(position) })
    }

    override fun onWidthChanged(width: Double, isLockApplied: Boolean, editText: EditText) {
        HistoryCommand().withHistory({ editorManager.setWidth(width, isLockApplied, editText) })
    }

    override fun onHeightChanged(height: Double, isLockApplied: Boolean, editText: EditText) {
        HistoryCommand().withHistory({ editorManager.setHeight(height, isLockApplied, editText) })
    }

    override fun onRotationChanged(rotation: Double) {
        HistoryCommand().withHistory({ editorManager.setRotation(rotation) })
    }

    override fun onLeftPositionChanged(left: Double) {
        HistoryCommand().withHistory({ editorManager.setHorizontalPosition(left) })
    }

    override fun onTopPositionChanged(top: Double) {
        HistoryCommand().withHistory({ editorManager.setVerticalPosition(top) })
    }

    override fun onColorPicked(colorCode: Int) {
        HistoryCommand().withHistory({ editorManager.setSelectedColor(colorCode) })
    }

    /**
     * Passes two true flags to withHistory, where the resultLauncher layout path passes one. The
     * price is fetched again because the layout changed.
     */
    override fun onLayoutSelected(layout: LayoutSchema?) {
        HistoryCommand().withHistory({ applylayoutToEditor(layout) }, true, true)
        getPricereportData()
    }

    /**
     * The current design is exported before the format changes. The undo history is reset
     * afterwards, so edits made under the old format cannot be undone.
     */
    override fun onFormatSelected(format: FormatChangeResponse?) {
        applyFormatOption(format)
        UndoManager.instance.reset()
    }

    private fun applyFormatOption(formatFormatOption: FormatChangeResponse?) {
        exportDesign()
        formatManager.changeFormat(formatFormatOption)
        getPricereportData()
    }

    override fun onBannerClicked(banner: PriceBanner) {
        uiScope.launch {
            viewModel.bannerClicked(banner)
        }
    }

    /**
     * The sheet must deliver a non-null photo, or the !! throws.
     */
    override fun onPhotoSelected(photo: DesignGalleryPhoto?) {
        onGalleryImagePicked(photo!!)
    }

    /**
     * When the gallery is dismissed with no image chosen while an empty image slot is selected,
     * the selection is cleared so the empty slot is not left highlighted.
     */
    override fun onPhotoSelectionCancel(isSelectedImageElement: Boolean) {
        if (isSelectedImageElement == false) {
            if (layoutManager.isEmptyImageMediaElement(selectedView?.tag as? String)) {
                removeCurrentSelection()
            }
        }
    }

    override fun onStickerSelected(clipArt: AddonElement) {
        onClipArtReceived(clipArt)
    }

    /**
     * A layout element is never removed. If it is an image slot holding an image, only its URL is
     * deleted. Layout text and empty slots are left as they are. Any other element is deleted from
     * the editor. The tag must be a String. After any case the selection is cleared, the design
     * exported and the price fetched.
     */
    private fun deleteSelectedItem() {
        val tag = photoEditor?.selectedView?.tag
        if (layoutManager.isLayoutElement(tag as String)) {
            if (!layoutManager.isEmptyImageMediaElement(tag)) {
                if(!layoutManager.isLayoutTextElement(tag)) {
                    layoutManager.deleteImageUrl(tag)
                }
            }
        } else {
            photoEditor?.deleteSelectedView()
        }
        removeCurrentSelection()
        exportDesign()
        getPricereportData()
    }

    override fun onAddToBasketSelected() {
        (requireActivity() as? EditorActivity)?.addToCart()
    }

    /**
     * The clip art is decoded to a quarter of the device size, or a third for apparel. Example: a
     * 1000×1400 device gives 250×350, or 333×466 for apparel, since toInt truncates. A null device
     * size gives an override of 0.
     */
    private fun onClipArtReceived(clipArt: AddonElement) {
        var fraction = 4.0
        if(DesignDataSource.editorConfig?.productType == ProductType.apparel){
          fraction = 3.0
        }
            GlideApp.with(this)
            .asBitmap()
            .load(clipArt.preview)
            .thumbnail()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(
                ((EditorManager.deviceWidth ?: 0.0) / fraction).toInt(),
                ((EditorManager.deviceHeight ?: 0.0) / fraction).toInt()
            )
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    handleClipartReceived(resource, clipArt)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })


    }

    private fun onGalleryImagePicked(photo: DesignGalleryPhoto) {
        // Without a preview, the source picture URL is loaded as is. Otherwise the preview URI has
        // its ph parameter replaced by the device height as text, for example "1400.0". The
        // single-value override limits the bitmap to a square of half the screen width, for
        // example 540 on a 1080 px screen.
        val imageUrl: Any? = if (photo.previewUrl.isNullOrEmpty()) {
            photo.sourcePictureUrl
        } else {
            photo.previewUrl?.let { Uri.parse(it) }?.let { previewUri ->
                UriUtil.run { previewUri.replaceValueForUriParameter(
                    "ph",
                    EditorManager.deviceHeight?.toString()!!
                ) }
            }
        }
        GlideApp.with(this)
            .asBitmap()
            .load(imageUrl)
            .thumbnail()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(
                Resources.getSystem().displayMetrics.widthPixels / 2
            )
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // The history-wrapped edit is posted to the main looper, so it runs in a later
                    // main-thread message, not inside Glide's callback.
                    val handler = Handler(Looper.getMainLooper());
                    handler.post(Runnable {
                        HistoryCommand().withHistory(
                            { handleGalleryImageLoaded(resource, photo) }, true
                        )
                    });
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * When the current selection holds an image view, that slot gets the bitmap, its media's URL
     * and crop parameters are updated, and the next layout item is selected. Otherwise the bitmap
     * is added as a new free image and its tag is linked to the photo. The URL stored is
     * sourcePictureUrl when there is no preview and photo.url otherwise, so the preview URL is
     * only displayed.
     */
    private fun handleGalleryImageLoaded(
        resource: Bitmap,
        photo: DesignGalleryPhoto
    ) {
        val selectedLayout =
            photoEditor?.selectedView?.findViewById<ImageView>(R.id.imgPhotoEditorImage)
        val uri = if (photo.previewUrl.isNullOrEmpty()) {
            photo.sourcePictureUrl ?: ""
        } else {
            photo.url ?: ""
        }
        if (photoEditor?.selectedView != null && selectedLayout != null) {
            val selectedLayoutTag = photoEditor?.selectedView?.tag as String
            selectedLayout.setImageBitmap(resource)
            val imageId = photo.imageId ?: ""
            val mediaItem = editorManager.updateDesignStructureForImageUrl(selectedLayoutTag, uri, photo.previewUrl ?: "", imageId)

            mediaItem?.let {
                editorManager.updateCropParameters(resource, mediaItem, selectedLayout, (photoEditor?.selectedView)!!)
            }
            layoutManager.setNextLayoutItemAsSelected()
        } else {
            val uniqueTagName = editorManager.addImageToEditor(resource, true)
            exportDesign()
            val imageId = photo.imageId ?: ""
            editorManager.updateDesignStructureForImageUrl(uniqueTagName, uri, photo.previewUrl ?: "", imageId)
        }
        handleVisiblityOfBottomMenu(true)
        getPricereportData()
    }

    /**
     * Adding, exporting, linking the clip art and fetching the price all happen inside one
     * withHistory call.
     */
    private fun handleClipartReceived(resource: Bitmap, clipArt: AddonElement) {
        HistoryCommand().withHistory(
            {
                val uniqueTagName = editorManager.addImageToEditor(resource, false)
                exportDesign()
                editorManager.updateDesignStructureForClipArt(uniqueTagName, clipArt)
                getPricereportData()
            }, true
        )
    }

    /**
     * Reads the crop and image rectangles from the CropActivity result. The rotation defaults to 0
     * when absent.
     */
    private fun handleCropResult(data: Intent) {
        val imageRectF = data.getParcelableExtra<RectF>("PRE.CropRect")
        val bitmapRectF = data.getParcelableExtra<RectF>("PRE.ImageRect")
        val rotation = data.getFloatExtra("PREEXTRA_ANGLE", 0.0f)
        editorManager.handleCropOutput(imageRectF, bitmapRectF, rotation)
    }

    /**
     * refreshActionMenu reads selectedView itself, so the result does not depend on the argument.
     */
    private fun handleVisiblityOfBottomMenu(isViewSelected: Boolean) {
        refreshActionMenu()
    }

    /**
     * The provider is scoped to this fragment, so the view model is kept for the fragment's
     * lifetime.
     */
    private fun createViewModelInstance() {
        viewModel =
            ViewModelProvider(this).get(PriceViewModel::class.java)
    }

    /**
     * A single tap that ends on topView removes the selection frame, and returning true marks the
     * tap as handled.
     */
    val mDetector =
        GestureDetector(
            context,
            object : EditorGestureDetectorListener() {
                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    photoEditor?.clearHelperBox()
                    return true
                }
            })

    /**
     * History recording starts before the dialog opens. handleOnEditingCompleted closes it with
     * isDelayed true, so the command stays open after the edit. The current frame width goes to
     * the dialog, which reports back a size difference.
     */
    private fun editText() {
        startHistoryRecording()

        val textInputTv = selectedView?.findViewById<TextView>(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText)
        val currentFrameSize = selectedView?.width

        TextEditorDialogFragment.show(
            textInputTv, requireActivity() as AppCompatActivity,
            currentFrameSize
        )
            .setOnTextEditorListener(object : TextEditorDialogFragment.TextEditorListener {
                override fun onDone(
                    editText: EditText,
                    currentFrameSizeDiff: Int?
                ) {
                    handleOnEditingCompleted(
                        editText,
                        textInputTv!!,
                        editText.text.toString(),
                        editText.currentTextColor,
                        currentFrameSizeDiff
                    )
                }
            })
    }

    /**
     * Copies the dialog's text, colour, pixel size, typeface, tag, gravity and alignment onto the
     * canvas text view. A locked media item has its view raised to z 8000. The frame and the text
     * view both get the measured width plus the reported difference and the measured height.
     * Example: a 300×80 measurement with a difference of 40 gives 340×80. currentFrameSizeDiff
     * must not be null.
     */
    private fun handleOnEditingCompleted(
        editText: EditText,
        textInputTv: TextView,
        inputText: String,
        colorCode: Int,
        currentFrameSizeDiff: Int?
    ) {
        val mediaItem = editorManager.getMediaByUuid(selectedView?.tag.toString())
        if(mediaItem?.locked == true){
            selectedView?.z = 8000f
        }
        textInputTv.text = inputText
        textInputTv.setTextColor(colorCode)
        textInputTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.textSize)
        textInputTv.typeface = editText.typeface
        textInputTv.tag = editText.tag
        selectedView?.measure(
            0, 0
        )
        val measuredHeight = getMeasuredHeight(textInputTv)

        selectedView?.layoutParams = FrameLayout.LayoutParams(
            measuredHeight.first + currentFrameSizeDiff!!, measuredHeight.second
        )
        textInputTv.layoutParams = FrameLayout.LayoutParams(
            measuredHeight.first + currentFrameSizeDiff!!, measuredHeight.second
        )
        textInputTv.gravity = editText.gravity
        textInputTv.textAlignment = editText.textAlignment
        endHistoryRecording(true)
    }

    /**
     * Returns the measured width first and the height second. The width is limited to the display
     * width and the height is unconstrained, so wrapped text grows downward.
     */
    private fun getMeasuredHeight(textInputTv: TextView): Pair<Int, Int> {
        val displayZWidth = requireContext().resources.displayMetrics.widthPixels
        textInputTv.measure(
            View.MeasureSpec.makeMeasureSpec(displayZWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val measuredWidth = textInputTv.measuredWidth
        val measuredHeight = textInputTv.measuredHeight
        return Pair(measuredWidth, measuredHeight)
    }

    /**
     * The selected image must hold a BitmapDrawable or the cast throws. Only one flip is applied:
     * flipX takes precedence, and flipY is used only when flipX is not set. The bitmap goes to
     * CropActivity through its static field, and the frame size goes as Float extras.
     */
    private fun launchCrop() {
        val drawable =
            photoEditor?.selectedView?.findViewById<ImageView>(R.id.imgPhotoEditorImage)?.drawable
        var bitmap = (drawable as BitmapDrawable).bitmap
        val tag = photoEditor?.selectedView?.tag
        val media = editorManager.getMediaByUuid(tag.toString())
        if (media?.flipX == true) {
            bitmap = bitmap.flip(-1f, 1f)
        } else if (media?.flipY == true) {
            bitmap = bitmap.flip(1f, -1f)
        }
        val intent = Intent(requireContext(), CropActivity::class.java)
        CropActivity.bitmap = bitmap
        val width = photoEditor?.selectedView?.width?.toFloat()
        intent.putExtra("KEY_FRAME_WIDTH", width)
        val height = photoEditor?.selectedView?.height?.toFloat()
        intent.putExtra("KEY_FRAME_HEIGHT", height)
        resultLauncher.launch(intent)
    }

    /**
     * After the activity has fetched the spread data, the flag is set so the next reloadEditor
     * reloads the page.
     */
    override suspend fun getSpreadData() {
        (requireActivity() as EditorActivity).getSpreadData()
        isReloadingRequired = true
    }

    /**
     * Uses the image views of the activity's current fragment, which may not be this one. The
     * background loads first and the foreground is chained after it. With no background, the
     * manager is told with a null bitmap and only the foreground loads.
     */
    override fun loadSpreadImage(backgroundData: SpreadGroundData?, foregroundData: SpreadGroundData?) {
        val currentFragment = (activity as EditorActivity).getCurrentFragment()
        val backgroundImageView = currentFragment?.binding?.backgroundImageView
        val foregroundImageView = currentFragment?.binding?.foregroundImageView
        if (backgroundData != null) {
            loadImageAsync(backgroundData, foregroundData, backgroundImageView!!, true)
        } else {
            editorManager.onSpreadImageLoaded(backgroundData, null, true)
            foregroundData?.let { f->
                loadImageAsync(f, null, foregroundImageView!!, false)
            }
        }
    }

    /**
     * Shows the progress dialog until the bitmap callback arrives, then shows the view and passes
     * the bitmap to the manager. The follow-up load is given no further layer, so the chain stops
     * after two images.
     */
    private fun loadImageAsync(backgroundData: SpreadGroundData?, foregroundData: SpreadGroundData?, backgroundImageView: ImageView, isBackground: Boolean) {
        (requireActivity() as EditorActivity).showProgressDialog()
        Log.i("SpreadIssue", "Url getting loaded: ${backgroundData?.url}")
        backgroundImageView.loadSvgOrOther(backgroundData?.url) { bitmap ->
            Log.i("SpreadIssue", "Bitmap Loaded: $bitmap")
            (requireActivity() as EditorActivity).cancelProgressDialog()
            backgroundImageView.visibility = View.VISIBLE
            editorManager.onSpreadImageLoaded(backgroundData, bitmap, isBackground)
            foregroundData?.let { foregroundData ->
                val currentFragment = (activity as EditorActivity).getCurrentFragment()
                val foregroundImageView = currentFragment?.binding?.foregroundImageView
                loadImageAsync(foregroundData, null, foregroundImageView!!, false)
            }
        }
    }

    /**
     * A design text is placed at its x/y with its width, rotation and stacking order. Its font size goes from pt
     * to px and is scaled to the device height like other vertical values; the colour comes from fill (black
     * when absent), the alignment from textAlign and the letter spacing from the measuring view.
     */
    override fun displayAddTextFragment(media: Media, text: Spannable, measuringView: TextView, openEditor: Boolean) {
        val styleBuilder = TextStyleBuilder()
        styleBuilder.withTextFontFile(media.extra?.fontFamily?.takeIf { it.isNotEmpty() } ?: "OpenSans-Regular")
        // Color.parseColor throws IllegalArgumentException when fill is non-empty but not a colour
        // it can parse.
        styleBuilder.withTextColor(media.fill?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: Color.BLACK)
        val fontSizeInPx = ConversionUtil.ptToPx(
            media.extra?.fontSize?.takeIf { it > 0 }
                ?: TextUtil.getDefaultTextSize(Rect(0.0, 0.0, editorManager.getPage()?.height!!, editorManager.getPage()?.width!!)).toDouble()
        )
        styleBuilder.withTextSize(
            ConversionUtil.toRelativeY(fontSizeInPx, EditorManager.pageHeight!!, EditorManager.deviceHeight!!).toFloat()
        )
        // A missing or non-positive width falls back to -2.0. Otherwise the width is converted
        // from millimetres to page pixels and then to device pixels.
        val width = media.width?.takeIf { it > 0 }?.let {
            ConversionUtil.toRelativeX(ConversionUtil.mmToPx(it), EditorManager.pageWidth!!, EditorManager.deviceWidth!!)
        } ?: -2.0
        // The text goes to the editor of the spread being shown, which may belong to another fragment than the
        // manager's listener (the last one created), as the images do in setBitmapOnEditor.
        val view = editorManager.getPhotoEditor().addText(
            text.toString(),
            styleBuilder,
            ConversionUtil.toRelativeX(ConversionUtil.mmToPx(media.x ?: 0.0), EditorManager.pageWidth!!, EditorManager.deviceWidth!!).toFloat(),
            ConversionUtil.toRelativeY(ConversionUtil.mmToPx(media.y ?: 0.0), EditorManager.pageHeight!!, EditorManager.deviceHeight!!).toFloat(),
            media.uuid.toString(),
            media.r?.toFloat() ?: 0F,
            0F,
            0F,
            -2F,
            width.toFloat(),
            !(media.locked ?: false),
            EditorManager.relativeMediaBoxDimensions,
            media.zIndex ?: 0
        )
        view.findViewById<TextView>(R.id.tvPhotoEditorText)?.let { textView ->
            textView.gravity = ConversionUtil.getGravityFromAlignment(media.extra?.textAlign)
            textView.letterSpacing = measuringView.letterSpacing
        }
        // Selection and editing use this fragment's photoEditor, not the one from getPhotoEditor
        // above.
        if (openEditor) {
            photoEditor?.setSelectedView(view)
            editText()
        }
    }

    /**
     * Inline data URLs and missing URLs only create the view with no bitmap. Any other media gets
     * its view first, and then Glide fills it from previewUrl, not url, at the rounded relative
     * size. The data prefix check ignores case. Height is passed before width to
     * setBitmapOnEditor.
     */
    override fun loadImage(media: Media, relativeWidth: Double, relativeHeight: Double) {
        val url = media.url
        if (!url.isNullOrEmpty()) {
            if (url.lowercase(Locale.ROOT).startsWith("data")) {
                editorManager.setBitmapOnEditor(null, media, relativeHeight, relativeWidth)
            } else {
                val imageView = editorManager.setBitmapOnEditor(null, media, relativeHeight, relativeWidth)
                GlideApp.with(this).asBitmap().apply(RequestOptions().priority(Priority.IMMEDIATE))
                    .load(media.previewUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(
                        Math.rint(relativeWidth).toInt(),
                        Math.rint(relativeHeight).toInt()
                    )
                    .into(
                        BitmapLoadTarget(imageView, media, this)
                    )
            }
        } else editorManager.setBitmapOnEditor(null, media, relativeHeight, relativeWidth)
    }

    /**
     * Loads previewUrl straight into the view at the new frame size, with the fractions truncated
     * by toInt. A null media loads null.
     */
    override fun reloadImage(
        media: Media?,
        imageView: ImageView,
        newFrameHeight: Double,
        newFrameWidth: Double
    ) {
        GlideApp.with(this)
            .load(media?.previewUrl)
            .thumbnail()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(
                newFrameWidth.toInt(), newFrameHeight.toInt()
            ).into(imageView)
    }

    /**
     * A background layer with no data is a default background: it is filled with
     * tertiaryBackground and scaled at once from the given width. Any other layer is scaled after
     * a post, so the new layout params are laid out before scaleImagetoFitScreen reads the
     * children's sizes. All four position and size arguments must be non-null.
     */
    override fun resizeImageGroundImageAsPerNewEditingArea(
        imagePosX: Double?,
        imagePosY: Double?,
        imageWidth: Double?,
        imageHeight: Double?,
        isBackground: Boolean,
        backgroundData: SpreadGroundData?,
    ) {
        val groundImageView = if(isBackground) binding.backgroundImageView else binding.foregroundImageView
        groundImageView.visibility = View.VISIBLE
        val isDefaultBackground = isBackground && backgroundData == null

        if (isDefaultBackground) {
            groundImageView.setBackgroundColor(requireContext().getColor(R.color.tertiaryBackground))
        }
        var layoutParams = groundImageView.layoutParams
        layoutParams.width = imageWidth?.toInt()!!
        layoutParams.height = imageHeight?.toInt()!!
        groundImageView.layoutParams = layoutParams
        groundImageView.x = imagePosX!!.toFloat()
        groundImageView.y = imagePosY!!.toFloat()
        if(isDefaultBackground){
            scaleImagetoFitScreen(true, imageWidth, imageHeight)
        }
        else{
            scaleViewToFitScreen(false)
        }
    }

    /**
     * Same as the ground case for the foreground view, always scaling from the measured children
     * after a post.
     */
    override fun resizeForegroundImageAsPerNewEditingArea(
        imagePosX: Double?,
        imagePosY: Double?,
        imageWidth: Double?,
        imageHeight: Double?
    ) {
        var layoutParams = binding.foregroundImageView.layoutParams
        layoutParams.width = imageWidth?.toInt()!!
        layoutParams.height = imageHeight?.toInt()!!
        binding.foregroundImageView.layoutParams = layoutParams
        binding.foregroundImageView.x = imagePosX!!.toFloat()
        binding.foregroundImageView.y = imagePosY!!.toFloat()
        scaleViewToFitScreen(false)
    }

    private fun scaleViewToFitScreen(isDefaultBackground: Boolean) {
        binding.foregroundImageView.post {
            scaleImagetoFitScreen(isDefaultBackground)
        }
    }

    /**
     * The isInitialized guard skips the request when this is called before
     * createViewModelInstance, for example from callbacks during initEditorManager. The result
     * arrives through priceObservable.
     */
    fun getPricereportData() {
        uiScope.launch {
            if (this@EditorFragment::viewModel.isInitialized) {
                viewModel.getPriceReportData()
            }
        }
    }
    override fun onDismissFormatDialog() {
        removeCurrentSelection()
    }

    override fun onCanceled() {
    }

    override fun onFileExportSuccess() {
    }

    override fun applyInitialLayout(layoutSchema: LayoutSchema?) {
        applylayoutToEditor(layoutSchema)
    }

    /**
     * The previous layout is removed before the new one is applied at the page's height and width.
     * Then the design structure records the layout and the selection is cleared. getPage() must
     * not be null.
     */
    private fun applylayoutToEditor(layoutSchema: LayoutSchema?) {
        val photoEditorView = binding.photoEditorView
        layoutManager.removePreviousLayout(photoEditorView)
        layoutManager.applyLayoutToEditor(editorManager.getPage()?.height!!, editorManager.getPage()?.width!!, layoutSchema)
        editorManager.updateDesignStructureForLayout(layoutSchema)
        removeCurrentSelection()
    }

    /**
     * topView is reset before the manager exports the design.
     */
    fun exportDesign() {
        binding.topView.reset()
        editorManager.exportDesign()

    }

    /**
     * The switcher appears only with more than one spread, and it is rebuilt on every call.
     * removeAllViews keeps repeated calls from duplicating entries. Padding is 8 dp, for example
     * 22 px at density 2.75. The current spread is fully opaque and the others are at half alpha.
     * Spread names are shown with an upper-case first letter.
     */
    private fun initPageSwitcher() {
        val spreadSize = editorManager.getNumberOfSpreads()
        if (spreadSize > 1) {
            binding.editorRelativeLayoutPageSwitcherSelected.visibility = View.VISIBLE
            binding.editorRelativeLayoutPageSwitcherAll.visibility = View.GONE
            binding.editorTextViewPageSelected.text = (activity as? EditorActivity)?.currentSelectedSpread?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(
                    Locale.getDefault()
                ) else it.toString()
            }
            binding.editorRelativeLayoutPageSwitcherAll.removeAllViews()
            for (spread in (activity as? EditorActivity)?.spreadList ?: arrayListOf()) {
                val textView = TextView(requireContext())
                textView.text = spread.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.getDefault()
                    ) else it.toString()
                }
                val padding = (8f * (context?.resources?.displayMetrics?.density ?: 1f)).toInt()
                textView.setPadding(padding)
                textView.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
                textView.textSize = 12f

                if (spread == (activity as EditorActivity).currentSelectedSpread) {
                    textView.alpha = 1f
                } else {
                    textView.alpha = 0.5f
                }

                textView.setOnClickListener {
                    (requireActivity() as? EditorActivity)
                        ?.apply {
                            // Lower-casing the shown label turns, for example, "Cover" back into
                            // "cover", which only matches the spread names when they are stored in
                            // lower case.
                            currentSelectedSpread = (it as TextView).text.toString().lowercase()
                        }
                    initPageSwitcher()
                    (requireActivity() as? EditorActivity)
                        ?.apply {
                            changeSpread()
                        }
                }
                binding.editorRelativeLayoutPageSwitcherAll.addView(textView)
            }
            // Tapping either the collapsed label or the expanded list swaps the visibility of
            // both, so exactly one of them is shown.
            binding.editorRelativeLayoutPageSwitcherSelected.setOnClickListener {
                binding.editorRelativeLayoutPageSwitcherSelected.visibility =
                    if (binding.editorRelativeLayoutPageSwitcherSelected.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                binding.editorRelativeLayoutPageSwitcherAll.visibility =
                    if (binding.editorRelativeLayoutPageSwitcherAll.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            binding.editorRelativeLayoutPageSwitcherAll.setOnClickListener {
                binding.editorRelativeLayoutPageSwitcherSelected.visibility =
                    if (binding.editorRelativeLayoutPageSwitcherSelected.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                binding.editorRelativeLayoutPageSwitcherAll.visibility =
                    if (binding.editorRelativeLayoutPageSwitcherAll.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        } else {
            binding.editorRelativeLayoutPageSwitcherSelected.visibility = View.GONE
            binding.editorRelativeLayoutPageSwitcherAll.visibility = View.GONE
        }
    }

    /**
     * The page reloads only once per getSpreadData. The switcher is refreshed on every call.
     */
    fun reloadEditor() {
        if (isReloadingRequired) {
            editorManager.loadEditorWithPage()
            isReloadingRequired = false
        }
        initPageSwitcher()
    }

    /**
     * The slot view is always added. Only a URL not starting with "data" (checked case-sensitively
     * here) is fetched, from url rather than previewUrl, and the target also gets the slot
     * container.
     */
    override fun loadImage(
        url: String,
        media: Media,
        newFrameWidth: Double,
        newFrameHeight: Double,
        frameRelativeXPos: Double,
        frameRelativeYPos: Double
    ) {
        val imageView = layoutManager.addLayoutImageToEditor(
            media, newFrameWidth, newFrameHeight, frameRelativeXPos,
            frameRelativeYPos, null
        )

        val image = imageView.findViewById<ImageView>(R.id.imgPhotoEditorImage)
        if(!url.startsWith("data")) {
            GlideApp.with(this)
                .asBitmap()
                .load(url)
                .thumbnail()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(
                    Math.rint(newFrameWidth).toInt(),
                    Math.rint(newFrameHeight).toInt()
                )
                .into(
                    LayoutBitmapLoadTarget(image, media, this, imageView)
                )
        }
    }

    /**
     * The thickness is also handed to photoEditor, unlike in applyAreaBleed.
     */
    override fun applyBleed(bleedThickness: Int) {
        this.bleedThickness = bleedThickness
        photoEditor?.setBleedThickness(bleedThickness)
        showBleed()
    }

    /**
     * Only the zero-bleed case is handled here. With a bleed, the background is left as it is.
     */
    private fun showBleed() {
        if(bleedThickness <= 0){
            binding.photoEditorView.background =  AppCompatResources.getDrawable(requireContext(), R.drawable.bg_dashed)
        }
    }

    /**
     * The five layers draw in array order. The top layer is always white and inset by
     * bleedThickness on all sides, so a band of that width shows the layers beneath it. clipArea
     * decides which of layers 0 and 2 is coloured and whether layer 1 keeps a right inset.
     * Example: with a thickness of 10 on a 200×100 view, the white panel covers the central
     * 180×80.
     */
    private fun applyBorderToClipView(clipArea: ClipArea, editorView: View) {
        val drawable1: Drawable = if(clipArea == ClipArea.LEFT) {
            ColorDrawable(requireContext().getColor(R.color.secondaryBackground))
        }
        else {
            ColorDrawable(Color.TRANSPARENT)
        }
        val drawable2: Drawable = if(clipArea == ClipArea.LEFT) {
            ColorDrawable(Color.TRANSPARENT)
        }
        else {
            ColorDrawable(requireContext().getColor(R.color.secondaryBackground))
        }
        val drawable5 = ColorDrawable(requireContext().getColor(R.color.secondaryBackground))
        val drawable4 = ColorDrawable(requireContext().getColor(R.color.secondaryBackground))
        val drawable3 = ColorDrawable(Color.WHITE)

        val layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable1, drawable5, drawable2, drawable4, drawable3))
        if(clipArea == ClipArea.LEFT) {
            layerDrawable.setLayerInset(
                1,  // index of the layer (drawable5)
                bleedThickness,
                0,
                bleedThickness,
                bleedThickness
            )
        }
        else {
            layerDrawable.setLayerInset(
                1,  // index of the layer (drawable5)
                bleedThickness,
                0,
                0,
                bleedThickness
            )
        }
        layerDrawable.setLayerInset(
            0,  // index of the layer (drawable1)
            0,
            0,
            bleedThickness,
            0
        )
        layerDrawable.setLayerInset(
            2,  // index of the layer (drawable2)
            bleedThickness,
            bleedThickness,
            0,
            0
        )
        layerDrawable.setLayerInset(
            3,  // index of the layer (drawable4)
            bleedThickness,
            bleedThickness,
            bleedThickness,
            0
        )
        layerDrawable.setLayerInset(
            4,  // index of the layer (drawable3)
            bleedThickness,
            bleedThickness,
            bleedThickness,
            bleedThickness
        )
        editorView.background = layerDrawable
    }

    /**
     * The box is tagged "HideView" and placed at Constants.Z_INDEX_HIDE_AREA. It is 2 px shorter
     * than the frame, and after layout it moves 1 px down and 1 px right for LEFT or 1 px left
     * otherwise. Example: a frame at (50, 30) sized 200×100 ends up 200×98 at (51, 31) for LEFT.
     * The white background is replaced by applyBorderToClipView.
     */
    override fun applyMediaBoxToEditor(
        frameRelativeXPos: Double,
        frameRelativeYPos: Double,
        newFrameHeight: Double,
        newFrameWidth: Double,
        originalFrameWidth: Double,
        originalFrameHeight: Double,
        clipArea: ClipArea
    ) {
        val editorView = View(requireContext()).apply {
            val layoutParams = FrameLayout.LayoutParams(
                newFrameWidth.toInt(),
                newFrameHeight.toInt() - 2
            )
            this.layoutParams = layoutParams
            x = frameRelativeXPos.toFloat()
            y = frameRelativeYPos.toFloat()
            z = Constants.Z_INDEX_HIDE_AREA
            setBackgroundColor(requireContext().getColor(R.color.white))
            tag = "HideView"
        }
        applyBorderToClipView(clipArea, editorView)
        photoEditor?.parent?.addView(editorView)
        editorView.post {
            editorView.y = frameRelativeYPos.toFloat() + 1
            if(clipArea == ClipArea.LEFT) {
                editorView.x = frameRelativeXPos.toFloat() + 1
            }
            else {
                editorView.x = frameRelativeXPos.toFloat() - 1
            }
        }

    }

    /**
     * A null thickness is stored as 0 without being passed to photoEditor. The bleed view is
     * placed at z 100000, below the content area at 200000 and the border bleed at 300000.
     */
    override fun applyAreaBleed(bleed: Bleed) {
        bleedThickness = bleed.thickness ?: 0
        val newFrameHeight: Double = editorManager.getCalculatedHeight(bleed.height)
        val newFrameWidth: Double = editorManager.getCalculatedWidth(bleed.width)
        val frameRelativeXPos: Double = editorManager.getCalculatedX(bleed.x)
        val frameRelativeYPos: Double = editorManager.getCalculatedY(bleed.y)

        // Create the bleed view and set its layout parameters
        val bleedView = BleedAreaView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                newFrameWidth.toInt(),
                newFrameHeight.toInt()
            )
            x = frameRelativeXPos.toFloat()
            y = frameRelativeYPos.toFloat()
            z = 100000f
        }
        binding.photoEditorView.addView(bleedView)
    }

    /**
     * The border view is placed at z 300000, above the content and bleed areas, and needs
     * photoEditor's parent to be non-null.
     */
    override fun applyBorderBleed(bleed: Bleed) {
        isContentAreaExist = true
        val newFrameHeight: Double = editorManager.getCalculatedHeight(bleed.height)
        val newFrameWidth: Double = editorManager.getCalculatedWidth(bleed.width)
        val frameRelativeXPos: Double = editorManager.getCalculatedX(bleed.x)
        val frameRelativeYPos: Double = editorManager.getCalculatedY(bleed.y)
        val editorArea = photoEditor?.parent

        val mLayoutParams =
            FrameLayout.LayoutParams(newFrameWidth.toInt(), newFrameHeight.toInt())
        // Create the bleed area with the new height, width, and relative positions
        val contentArea = BorderBleedView(
            editorArea!!,
            frameRelativeXPos,
            requireContext(),
            mLayoutParams,
            frameRelativeYPos.toFloat()
        )
        contentArea.z = 300000f
        binding.photoEditorView.addView(contentArea)
    }

    /**
     * Uses the same manager conversions as the bleed areas. z 200000 puts the content area between
     * the bleed area and the border bleed.
     */
    override fun applyContentArea(content: Content) {
        isContentAreaExist = true
        val newFrameHeight: Double = editorManager.getCalculatedHeight(content.height)
        val newFrameWidth: Double = editorManager.getCalculatedWidth(content.width)
        val frameRelativeXPos: Double = editorManager.getCalculatedX(content.x)
        val frameRelativeYPos: Double = editorManager.getCalculatedY(content.y)
        val editorArea = photoEditor?.parent

        val mLayoutParams =
            FrameLayout.LayoutParams(newFrameWidth.toInt(), newFrameHeight.toInt())
        // Create the content area with the new height, width, and relative positions
        val contentArea = ContentAreaView(
            editorArea!!,
            frameRelativeXPos,
            requireContext(),
            mLayoutParams,
            frameRelativeYPos.toFloat()
        )
        contentArea.z = 200000f
        binding.photoEditorView.addView(contentArea)
    }

}
