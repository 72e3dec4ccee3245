/*
 * Runs the design editor screen. Startup reads the editor config from the launching intent before
 * super.onCreate, so night mode and locale are set first. It then injects dependencies and listens
 * for local upload broadcasts. On a fresh launch it parses the design JSON into DesignDataSource,
 * waits for the spread ground images from CustomFrame.hostAPI, and only then builds a ViewPager2
 * of spreads and wires the buttons. The host callbacks (add to basket, save, save and exit,
 * generic button) all read the shared design structure held in DesignDataSource. UndoManager
 * reports history changes back through onHistoryChanged.
 */
package com.jaltafen.editor.editor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.application.CoreDaggerInitiator
import com.jaltafen.core.extension.showSnack
import com.jaltafen.editor.R
import com.jaltafen.editor.base.BaseActivity
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.DynamicColors
import com.jaltafen.editor.common.utils.LogUtil
import com.jaltafen.editor.databinding.ActivityEditorBinding
import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.models.DesignData
import com.jaltafen.editor.models.DesignResponse
import com.jaltafen.editor.models.DesignStructure
import com.jaltafen.editor.models.config.ActionButton
import com.jaltafen.editor.models.config.EditorConfig
import com.jaltafen.editor.models.config.SpreadLayoutSchema
import com.jaltafen.editor.preview.PreviewActivity
import com.jaltafen.editor.undoredo.HistoryChangeListener
import com.jaltafen.editor.undoredo.UndoManager
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import com.jaltafen.uploader.upload.UploadInitiator
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class EditorActivity : BaseActivity(), HistoryChangeListener {

    companion object {
        const val KEY_DESIGN_DATA = "KEY_DESIGN_DATA"
        const val KEY_EDITOR_CONFIG = "KEY_EDITOR_CONFIG"
        const val KEY_INITIAL_LAYOUT_SCHEMA = "KEY_INITIAL_LAYOUT_SCHEMA"
        const val KEY_SPREAD_BACKGROUND = "KEY_SPREAD_BACKGROUND"

        /**
         * Builds the launch intent: the design travels as a JSON string that getData parses later,
         * and the config as a Parcelable read by getConfig. A null layout-schema list is stored as
         * a null extra, so DesignDataSource.initialLayoutSchemes ends up null.
         */
        fun getInstance(
            context: Context,
            designResponseInString: String,
            editorConfig: EditorConfig,
            initialLayoutSchemes: ArrayList<SpreadLayoutSchema>? = null
        ): Intent {
            val intent = Intent(context, EditorActivity::class.java)
            intent.putExtra(KEY_DESIGN_DATA, designResponseInString)
            intent.putExtra(KEY_EDITOR_CONFIG, editorConfig)
            intent.putExtra(KEY_INITIAL_LAYOUT_SCHEMA, initialLayoutSchemes)
            return intent
        }
    }

    lateinit var binding: ActivityEditorBinding
    /**
     * Shared singleton history; clearUndoManager resets it for each fresh editor and makes this
     * activity its listener.
     */
    private val undoManager = UndoManager.instance

    private var editorViewPageAdapter: PageAdapter? = null
    @Inject
    lateinit var editorManager: EditorManager
    @Inject
    lateinit var uploadInitiator: UploadInitiator

    /**
     * Stays 0.0 until the posted measurement in initView runs after layout; for example, a 48px
     * preview bar with 8px top and bottom margins gives 64.0.
     */
    var topBarHeight: Double = 0.0
    var currentSelectedSpread: String? = null
    /**
     * Spread names in design order, so a name's index equals its ViewPager page position.
     */
    var spreadList: ArrayList<String> = ArrayList()
    private lateinit var filterPopup: PopupWindow

    /**
     * Upload results arrive as local broadcasts; events that land after finish() has been called
     * are ignored.
     */
    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (isFinishing) return
            when (intent.action) {
                "EVENT_UPLOAD_SUCCESS" -> {
                    val designGalleryPhoto =
                        intent.getParcelableExtra<DesignGalleryPhoto>("KEY_DESIGN_GALLERY_PHOTO")
                    // A finished upload gives its media the uploaded photo's URL.
                    editorManager.updateImageMediaWithUrl(designGalleryPhoto!!)
                }

                "EVENT_UPLOAD_FAILED" -> {
                    val failedId = intent.getStringExtra("KEY_FAILED_ID")
                    // A failed upload removes the media that used the failed source image, then
                    // warns the user.
                    editorManager.deleteImageMediaWithSourceImageId(failedId!!)
                    binding.root.showSnack(this@EditorActivity, getString(R.string.error_upload_image), PopupMessageType.WARNING)
                }
            }
        }
    }

    /**
     * Host API calls run on the IO scope; the main scope runs startup and shows snackbars for IO
     * failures.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + Job())
    private val uIScope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Config, night mode and locale must be applied before super.onCreate so AppCompat and the
     * inflated layout use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        handleInitialConfig()
        super.onCreate(savedInstanceState)
        CoreDaggerInitiator.initDI(applicationContext)
        // Injection has to happen before uploadInitiator is used below and before any broadcast
        // reaches editorManager.
        DaggerComponentProvider.editorComponent().inject(this)
        registerReceiver()
        binding = ActivityEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        uploadInitiator.initResultLauncher(this)
        // Views are built only on a fresh launch; a recreated activity is closed by
        // onRestoreInstanceState instead.
        if (savedInstanceState == null) {
            uIScope.launch {
                // A design that cannot be read is reported to the user and the editor closes.
                try {
                    getData()
                } catch (e: JsonProcessingException) {
                    LogUtil.info("design parse error", e.originalMessage ?: "null")
                    Toast.makeText(this@EditorActivity, R.string.error_design_unreadable, Toast.LENGTH_LONG).show()
                    finish()
                    return@launch
                }
                // The injected manager's editor list is emptied so the new pages start without
                // earlier entries.
                editorManager.photoEditorList.clear()
                initView()
                initListeners()
                // Runs last, so that history is reset and the undo bar is hidden once the pages
                // exist.
                clearUndoManager()
            }
            // Set right away, before the launched coroutine finishes loading.
            CustomFrame.editorActivity = this
        }
    }

    private fun handleInitialConfig() {
        getConfig()
        handleNightMode()
        setLanguage()
    }

    private fun getConfig() {
        val config = intent.getParcelableExtra<EditorConfig>(KEY_EDITOR_CONFIG)
        // May be null; most readers use safe calls, but getData requires the accent colour to be
        // present.
        DesignDataSource.editorConfig = config
    }

    /**
     * A null config or disallowed dark mode forces light mode; otherwise night mode follows the
     * system.
     */
    private fun handleNightMode() {
        val config = DesignDataSource.editorConfig
        if (config?.isDarkModeAllowed == true) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Order matters: the accent colour and initial schemas go into shared state, then the design
     * is parsed, then getSpreadData suspends until the ground images are fetched. Malformed JSON
     * throws from readValue and is handled in onCreate. A missing design extra leaves
     * DesignDataSource.designResponse as it was.
     */
    private suspend fun getData() {
        val designResponseInString = intent.getStringExtra(KEY_DESIGN_DATA)
        DynamicColors.accentColor = DesignDataSource.editorConfig?.colorConfig?.accentColor!!
        DesignDataSource.initialLayoutSchemes =
            intent.getParcelableArrayListExtra(KEY_INITIAL_LAYOUT_SCHEMA)
        val layoutSchemaRequest = designResponseInString
        layoutSchemaRequest?.let {
            val designStructure = ObjectMapper().readValue(it, DesignStructure::class.java)
            DesignDataSource.designResponse =
                DesignResponse(DesignData(designStructure = designStructure))
        }
        getSpreadData()
    }

    /**
     * Needs getData to have finished, since the page count and spread names come from the loaded
     * design.
     */
    private fun initView() {
        val maxSize = editorManager.getNumberOfSpreads()
        editorViewPageAdapter = PageAdapter(this, maxSize)
        binding.editorViewPager.adapter = editorViewPageAdapter
        // Swiping is off, so pages change only through changeSpread.
        binding.editorViewPager.isUserInputEnabled = false
        // Posted so the preview bar has been measured; its height plus its vertical margins gives
        // topBarHeight.
        binding.editorRelativelayoutUndoRedo.post {
            topBarHeight =
                (binding.editorLinearLayoutPreview.height +
                        ((binding.editorLinearLayoutPreview.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                        ((binding.editorLinearLayoutPreview.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toDouble()
        }
        binding.editorButtonPreview.visibility =
            if (DesignDataSource.editorConfig?.actionButtons?.topRight?.contains(ActionButton.Preview) == true) View.VISIBLE else View.GONE
        binding.editorButtonAddToCart.visibility =
            if (DesignDataSource.editorConfig?.actionButtons?.topRight?.contains(ActionButton.AddToBasket) == true) View.VISIBLE else View.GONE

        // Only the first GenericButton in the top-right list is shown; any others are ignored.
        val genericActionButton = DesignDataSource.editorConfig
            ?.actionButtons
            ?.topRight
            ?.filterIsInstance<ActionButton.GenericButton>()
            ?.firstOrNull()

        if (genericActionButton != null) {
            binding.editorTextViewGenericButton.visibility = View.VISIBLE
            binding.editorTextViewGenericButton.text = genericActionButton.text
        } else {
            binding.editorTextViewGenericButton.visibility = View.GONE
        }
        initSpreadSwitcherData()
    }

    /**
     * Requires a spread list with at least one spread and a name for each. The first spread starts
     * selected.
     */
    private fun initSpreadSwitcherData() {
        val spreads = DesignDataSource.designResponse?.designData?.designStructure?.spreads
        for (spread in spreads!!) {
            spreadList.add(spread.name!!)
        }
        currentSelectedSpread = spreadList[0]
    }

    private fun initListeners() {
        binding.editorImageViewUndo.setOnClickListener {
            undoManager.undo()
        }
        binding.editorImageViewRedo.setOnClickListener {
            undoManager.redo()
        }
        binding.editorButtonPreview.setOnClickListener {
            // The current page's design is exported before the preview opens, so the preview sees
            // the latest edits.
            getCurrentFragment()?.exportDesign()
            startActivity(Intent(this@EditorActivity, PreviewActivity::class.java))
        }
        binding.editorButtonAddToCart.setOnClickListener {
            addToCart()
        }
        // The reload-on-page-change callback is registered only when there is more than one
        // spread. It reloads the fragment at the newly selected page.
        if (editorViewPageAdapter!!.itemCount > 1) {
            binding.editorViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    editorViewPageAdapter?.getCurrentFragment(binding.editorViewPager.currentItem)
                        ?.reloadEditor()
                }
            })
        }
        binding.editorButtonMore.setOnClickListener {
            showPopUp(binding.editorButtonMore)
        }
        binding.editorImageViewSaveExit.setOnClickListener {
            saveAndExist()
        }
        binding.editorTextViewGenericButton.setOnClickListener {
            handleGenericButtonCallback()
        }
    }

    /**
     * Unfinished uploads block the action. A design with media and no empty frames goes straight
     * to the host. A design with empty frames asks for confirmation with the empty-frame warning.
     * A design with no media asks with the no-media message.
     */
    fun addToCart() {
        if (!editorManager.isUploadFinishedForUsedImages()) {
            binding.root.showSnack(this, getString(R.string.error_upload_image_not_finished), PopupMessageType.WARNING)
            return
        }
        if (!DesignDataSource.isDesignEmpty()) {
            if (editorManager.hasEmptyFrames()) {
                val title = getString(R.string.warning_empty_frame_in_design)
                askEmptyDesignConfirmation(title)
            } else {
                callAddToBasketAPI()
            }
        } else {
            val title = getString(R.string.error_add_basket_no_media)
            askEmptyDesignConfirmation(title)
        }
    }

    /**
     * Any exception from the host call is shown as an error snackbar on the main thread, with an
     * empty text when the exception has no message. With no hostAPI set, nothing is sent.
     */
    private fun callAddToBasketAPI() {
        ioScope.launch {
            val request = DesignDataSource.designResponse?.designData?.designStructure
            LogUtil.info("addToBasket request", request.toString())
            try {
                CustomFrame.hostAPI?.addToBasket(DesignDataSource.designResponse?.designData?.designStructure!!)
            } catch (e: Exception) {
                uIScope.launch {
                    binding.root.showSnack(this@EditorActivity, e.message ?: "", PopupMessageType.ERROR)
                }
            }
        }
    }

    /**
     * Reached only from a popup item click, which means filterPopup has already been created.
     */
    private fun dismissPopup() {
        if (filterPopup.isShowing)
            filterPopup.dismiss()
    }

    private fun showPopUp(editorButtonMore: View) {
        // The popup is created once and reused on later taps.
        if (!::filterPopup.isInitialized) filterPopup = showPopupWindow(this)
        filterPopup.isOutsideTouchable = true
        filterPopup.isFocusable = true
        filterPopup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The offsets are in pixels relative to the More button.
        filterPopup.showAsDropDown(editorButtonMore, -40, 40)
    }

    /**
     * Builds a four-item menu. Only position 3, the exit item, triggers an action (saveAndExist);
     * every click then dismisses the popup.
     */
    private fun showPopupWindow(activity: EditorActivity): PopupWindow {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.layout_popup_window, null)
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = PopupOptionAdapter(activity)
        val alert: ArrayList<FilterItem> = ArrayList<FilterItem>()
        alert.add(FilterItem(R.drawable.ic_share, getString(R.string.share_design), true))
        alert.add(FilterItem(R.drawable.ic_hide_guides, getString(R.string.hide_guides), true))
        alert.add(FilterItem(R.drawable.ic_trash, getString(R.string.delete), true))
        alert.add(FilterItem(R.drawable.ic_exit, getString(R.string.exit_save), false))
        adapter.addAlertFilter(alert)
        recyclerView.adapter = adapter
        adapter.setOnClick(object : RecyclerviewCallbacks {
            override fun onItemClick(view: View, position: Int, alertFilter: FilterItem) {
                when (position) {
                    3 -> saveAndExist()
                }
                activity.dismissPopup()
            }
        })
        return PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun setLanguage() {
        val configuration: Configuration = resources.configuration
        // The config language value becomes the locale, with "en" as the fallback when the config
        // or its language is missing.
        val locale = Locale(DesignDataSource.editorConfig?.language?.value ?: "en")
        Locale.setDefault(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale)
        } else {
            configuration.locale = locale
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            createConfigurationContext(configuration)
        // Updates the activity's own resources, so strings loaded later use the chosen locale.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Callers set currentSelectedSpread first; the page switches without animation.
     */
    fun changeSpread() {
        binding.editorViewPager.setCurrentItem(spreadList.indexOf(currentSelectedSpread), false)
    }

    fun getCurrentFragment(): EditorFragment? {
        // Looks up the page fragment by the "f" plus item id tag that ViewPager2's
        // FragmentStateAdapter uses. Returns null if no such fragment exists or it is not an
        // EditorFragment.
        return supportFragmentManager.findFragmentByTag("f${binding.editorViewPager.currentItem}") as? EditorFragment
    }

    fun getCurrentIndex(): Int {
        return binding.editorViewPager.currentItem
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this process
     * arrive; it is removed in onDestroy.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("EVENT_UPLOAD_SUCCESS")
        intentFilter.addAction("EVENT_UPLOAD_FAILED")
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, intentFilter)
    }

    private fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
    }

    private fun clearUndoManager() {
        // History is cleared before this activity becomes the listener, then the bar is refreshed,
        // which hides it while the history is empty.
        undoManager.reset()
        undoManager.historyChangeListener = this
        setUIForUndoRedo()
    }

    /**
     * The bar is hidden while neither undo nor redo is possible; each unavailable button is dimmed
     * to 0.2 alpha.
     */
    private fun setUIForUndoRedo() {
        binding.editorRelativelayoutUndoRedo.visibility =
            if (undoManager.isRedoAvailable || undoManager.isUndoAvailable) View.VISIBLE else View.GONE
        if (undoManager.isUndoAvailable)
            binding.editorImageViewUndo.alpha = 1f
        else
            binding.editorImageViewUndo.alpha = 0.2f
        if (undoManager.isRedoAvailable)
            binding.editorImageViewRedo.alpha = 1f
        else
            binding.editorImageViewRedo.alpha = 0.2f
    }

    override fun onHistoryChanged() {
        setUIForUndoRedo()
        if (undoManager.isUndoAvailable || undoManager.isRedoAvailable) {
            // Any remaining history marks fragments for reload; this method never clears the flag.
            EditorFragment.isReloadingRequired = true
        }
        val fragment = getCurrentFragment()
        if (fragment != null)
            // The price report of the visible page is refreshed after every history change.
            fragment.getPricereportData()
    }

    /**
     * Unfinished uploads block the dialog. The positive button only closes it, so the user keeps
     * editing. The neutral leave-without-saving button appears only when the config lists Exit
     * among the top-left buttons. The negative button sends the design structure to saveAndExit.
     * Host calls run on the IO scope.
     */
    private fun saveAndExist() {
        if (!editorManager.isUploadFinishedForUsedImages()) {
            binding.root.showSnack(this, getString(R.string.error_upload_image_not_finished), PopupMessageType.WARNING)
            return
        }
        val alert: AlertDialog = AlertDialog.Builder(this@EditorActivity, R.style.AlertDialogTheme).create()
        alert.setTitle(getString(R.string.exit_dialog_title))
        alert.setMessage(getString(R.string.exit_dialog_subtitle))
        alert.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.keep_editing)
        ) { _, _ -> }
        if (DesignDataSource.editorConfig?.actionButtons?.topLeft?.contains(ActionButton.Exit) == true) {
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.leave_without_saving)) { _, _ ->
                ioScope.launch {
                    CustomFrame.hostAPI?.exitWithoutSaving()
                }
            }
        }
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.save_changes)) { _, _ ->
            ioScope.launch {
                LogUtil.info("saveAndExit request", DesignDataSource.designResponse?.designData?.designStructure.toString())
                CustomFrame.hostAPI?.saveAndExit(DesignDataSource.designResponse?.designData?.designStructure!!)
            }
        }
        alert.show()
    }

    /**
     * Back goes to the exit dialog instead of closing the editor directly.
     */
    override fun onBackPressed() {
        saveAndExist()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, pairing the registration made in onCreate.
        unregisterReceiver()
        super.onDestroy()
    }

    /**
     * The given text becomes the dialog message under a fixed add-to-basket title. The negative
     * button confirms and calls the host. The upload check is repeated here because the method is
     * also reachable when uploads change after addToCart's check.
     */
    private fun askEmptyDesignConfirmation(title: String) {
        if (!editorManager.isUploadFinishedForUsedImages()) {
            binding.root.showSnack(this, getString(R.string.error_upload_image_not_finished), PopupMessageType.WARNING)
            return
        }
        val alert = AlertDialog.Builder(this, R.style.AlertDialogTheme).create()
        alert.setTitle(getString(R.string.add_to_basket))
        alert.setMessage(title)
        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.keep_editing)) { _, _ -> }
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.add_to_basket)) { _, _ ->
            callAddToBasketAPI()
        }
        alert.show()
    }

    /**
     * Shows a progress dialog and awaits the IO fetch, so getData's caller resumes on main only
     * after the fetch finishes. Every failure, including a missing productUid hitting the non-null
     * assertion, is only logged. spreadGroundData then keeps its previous value.
     */
    suspend fun getSpreadData() {
        showProgressDialog()
        ioScope.async {
            try {
                val request =
                    DesignDataSource.designResponse?.designData?.designStructure?.productUid
                        ?: "null"
                LogUtil.info("fetchDesignGroundImages request",
                    request)
                DesignDataSource.spreadGroundData =
                    CustomFrame.hostAPI?.fetchDesignGroundImages(DesignDataSource.designResponse?.designData?.designStructure?.productUid!!)
                LogUtil.info(
                    "fetchDesignGroundImages Response",
                    DesignDataSource.spreadGroundData.toString()
                )
            } catch (e: Exception) {
                LogUtil.info("fetchDesignGroundImages Exception", e.localizedMessage ?: "null")
            }
        }.await()
        cancelProgressDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each state save exports the design and sends it to the host's save call on the IO scope.
        saveDesign()
    }

    private fun saveDesign() {
        ioScope.launch {
            editorManager.exportDesign()
            CustomFrame.hostAPI?.save(DesignDataSource.designResponse?.designData?.designStructure!!)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.i("SavedInstanceEditor", "here2")
        // A restored editor is closed at once, since onCreate skips building views when a saved
        // state exists.
        finish()
    }

    private fun handleGenericButtonCallback() {
        // The upload check runs before the coroutine, so the host callback is skipped while
        // images are still uploading.
        if (!editorManager.isUploadFinishedForUsedImages()) {
            binding.root.showSnack(this@EditorActivity, getString(R.string.error_upload_image_not_finished), PopupMessageType.WARNING)
            return
        }
        // The host gets the current design structure; with no hostAPI set, the click does nothing.
        ioScope.launch {
            CustomFrame.hostAPI?.onGenericButtonClicked(DesignDataSource.designResponse?.designData?.designStructure!!)
        }
    }
}
