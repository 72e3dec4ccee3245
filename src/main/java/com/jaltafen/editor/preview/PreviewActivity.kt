/*
 * Hosts the design preview and the add-to-basket step. onCreate injects the EditorManager,
 * inflates the layout, then sets up the toolbar, views and listeners in that order. Mug products
 * get a 2D/3D radio switch that drives a ViewPager2 with swiping turned off; any other product, or
 * a missing editor config, shows only the 2D container. The basket button runs addToCart, which
 * either opens a confirmation dialog or sends the design structure to the host API on an IO
 * coroutine and closes the screen.
 */
package com.jaltafen.editor.preview

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.editor.R
import com.jaltafen.editor.base.BaseActivity
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.DynamicColors
import com.jaltafen.editor.common.setAccentColor
import com.jaltafen.editor.common.utils.LogUtil
import com.jaltafen.editor.databinding.ActivityPreviewBinding
import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.editor.CustomFrame
import com.jaltafen.editor.editor.EditorManager
import com.jaltafen.editor.models.config.ProductType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PreviewActivity : BaseActivity() {

    lateinit var binding: ActivityPreviewBinding
    @Inject lateinit var editorManager: EditorManager

    private var mPreviewViewPagerAdapter: PreviewTopViewpagerAdapter? = null
    private var mViewPager: ViewPager2? = null
    /**
     * Has its own Job and is not tied to the activity, so the basket request launched just before
     * finish() keeps running after the screen closes.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + Job())

    private fun askEmptyDesignConfirmation(message: String) {
        // Repeats the upload check, so this dialog never opens while used images are still
        // uploading.
        if (!editorManager.isUploadFinishedForUsedImages()) {
            binding.root.showSnack(this,getString(R.string.error_upload_image_not_finished),PopupMessageType.WARNING)
            return
        }
        with (AlertDialog.Builder(this, R.style.AlertDialogTheme).create()) {
            setTitle(getString(R.string.add_to_basket))
            setMessage(message)
            // Keep editing only dismisses the dialog, which the dialog's buttons do by default.
            setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.keep_editing)) { dialog, _ -> }
            // The negative button proceeds anyway: it sends the basket request and closes the
            // preview.
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.add_to_basket)) { dialog, _ ->
                callAddToBasketAPI()
                finish()
            }
            show()
        }
    }


    private fun callAddToBasketAPI() {
        ioScope.launch {
            // Read only for the log line; the call below reads the structure again.
            val designResponse = DesignDataSource.designResponse?.designData?.designStructure
            LogUtil.info("addToBasket request", designResponse.toString())
            try {
                // A null hostAPI skips the call silently. A null design structure throws
                // NullPointerException from !!, which the catch turns into an error snackbar.
                CustomFrame.hostAPI?.addToBasket(DesignDataSource.designResponse?.designData?.designStructure!!)
            } catch (e: Exception) {
                // Views may only be touched on the main thread, so the snackbar is posted there as
                // a child of the IO job; a null message shows empty text.
                launch(Dispatchers.Main) {
                    binding.root.showSnack(this@PreviewActivity,e.message ?: "",PopupMessageType.ERROR)
                }
            }
        }
    }

    /**
     * Builds checked and unchecked backgrounds for the two halves of the switch. The checked
     * variants are tinted with the accent dark colour using SRC_IN, which keeps each drawable's
     * shape and replaces its colour.
     */
    private fun handleColorForCustomSwitcher() {

        val left = ContextCompat.getDrawable(this, R.drawable.bg_toogle_button_curve_left)
        val selectedLeft = ContextCompat.getDrawable(this, R.drawable.bg_toogle_button_curve_left_while)
        selectedLeft?.colorFilter = PorterDuffColorFilter(
            Color.parseColor(DynamicColors.accentColor.dark),
            PorterDuff.Mode.SRC_IN
        )
        val sld = StateListDrawable()
        sld.addState(intArrayOf(android.R.attr.state_checked), selectedLeft)
        // The two states are disjoint, so the order of the addState calls does not change which
        // drawable is picked; the right half adds them in the opposite order with the same effect.
        sld.addState(intArrayOf(-android.R.attr.state_checked), left)
        binding.previewRadioButton2D.background = sld

        val selectedRight = ContextCompat.getDrawable(this, R.drawable.bg_toogle_button_curve_right_white)
        val right = ContextCompat.getDrawable(this, R.drawable.bg_toogle_button_curve_right)
        selectedRight?.colorFilter = PorterDuffColorFilter(
            Color.parseColor(DynamicColors.accentColor.dark),
            PorterDuff.Mode.SRC_IN
        )
        val sldRight = StateListDrawable()
        sldRight.addState(intArrayOf(-android.R.attr.state_checked), right)
        sldRight.addState(intArrayOf(android.R.attr.state_checked), selectedRight)
        binding.previewRadioButton3D.background = sldRight

    }

    private fun initListeners() {
        binding.previewRadioGroup.
        setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.previewRadioButton2D.id -> {
                    mViewPager?.currentItem = 0
                }
                binding.previewRadioButton3D.id -> {
                    mViewPager?.currentItem = 1
                }
            }
        }

        binding.previewButtonBasket.setOnClickListener {
            addToCart()
        }
    }

    private fun initViewPager() {
        mViewPager = binding.previewViewPager
        mPreviewViewPagerAdapter = PreviewTopViewpagerAdapter(this)
        // -1 is ViewPager2's default limit, which leaves page retention to its RecyclerView.
        mViewPager?.setOffscreenPageLimit(-1)
        mViewPager?.adapter = mPreviewViewPagerAdapter
        // Swiping is off, so the radio group is the only way to change page.
        mViewPager?.isUserInputEnabled = false
        // initViews runs before initListeners, so this check fires no listener; the pager already
        // starts on page 0.
        binding.previewRadioButton2D.isChecked = true
    }

    private fun initViews() {
        binding.previewButtonBasket.setAccentColor()
        if (DesignDataSource.editorConfig?.productType == ProductType.mug) {
            binding.preview2D3DContainer.visibility = View.VISIBLE
            binding.preview2DContainer.visibility = View.GONE
            initViewPager()
           handleColorForCustomSwitcher()
        } else {
            binding.preview2D3DContainer.visibility = View.GONE
            binding.preview2DContainer.visibility = View.VISIBLE
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    fun addToCart() {
        if (!editorManager.isUploadFinishedForUsedImages()) {
            binding.root.showSnack(this,getString(R.string.error_upload_image_not_finished),PopupMessageType.WARNING)
            return
        }

        // Checks run in this order: uploads, empty design, empty frames. An empty design gets the
        // no-media message even if frames are also empty.
        if(DesignDataSource.isDesignEmpty()) {
            askEmptyDesignConfirmation(getString(R.string.error_add_basket_no_media))
            return
        } else if(editorManager.hasEmptyFrames()) {
            askEmptyDesignConfirmation(getString(R.string.warning_empty_frame_in_design))
            return
        }

        callAddToBasketAPI()
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerComponentProvider.editorComponent().inject(this)
        binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        initViews()
        initListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.preview, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves exactly like the back button.
        onBackPressed()
        return true
    }
}
