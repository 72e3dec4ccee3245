/*
 * Hosts a tabbed image picker and returns the chosen images to its caller as a RESULT_OK intent
 * under KEY_SELECTED_IMAGE_LIST. onCreate reads the source list, accent color and upload type from
 * the intent into companion fields, then builds the pager from that list and gives each tab an
 * icon and a label. Selected images live in the shared PickerViewModel.multipleSelectMedia list:
 * updateCount mirrors its size in the toolbar and menu, menu_item sends it, and onDestroy clears
 * it. The FILES tab starts SystemFileSelector, whose outcome arrives through onActivityResult and
 * the listener callbacks. Back presses pop a tab's nested screens before the picker closes.
 */
package com.jaltafen.uploader.picker

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.uploader.R
import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.commom.enums.ImageUploadType
import com.jaltafen.uploader.databinding.ActivityPickerBinding
import com.jaltafen.uploader.picker.defaultsystempicker.SystemFileSelector
import com.jaltafen.uploader.picker.localpicker.LocalAlbumPickerFragment
import com.jaltafen.uploader.picker.models.Image
import com.jaltafen.uploader.picker.remotepicker.RemoteAlbumPickerFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PickerActivity : AppCompatActivity(), SystemFileSelector.SystemFileSuccessListener {
    lateinit var binding: ActivityPickerBinding
    private var mProgressDialog: Dialog? = null

    private var menu: Menu? = null
    /**
     * Indexed by ImageSourceType.value, so entries must follow the enum order, and navLabels must
     * follow it as well: index 2 is the Instagram icon because INSTAGRAM has value 2.
     */
    private val navIcons = intArrayOf(
        R.drawable.ic_cameraroll,
        R.drawable.ic_facebook,
        R.drawable.ic_instagram,
        R.drawable.ic_googlephotos,
        R.drawable.ic_system_files
    )

    private val navLabels = intArrayOf(
        R.string.camera_roll,
        R.string.facebook,
        R.string.instagram,
        R.string.google_photos,
        R.string.label_files
    )


    companion object {
        const val KEY_SELECTED_IMAGE_LIST = "KEY_SELECTED_IMAGE_LIST"
        // Companion fields are process-wide, and each PickerActivity overwrites them in getData.
        var imageSourceTypeList: ArrayList<out ImageSourceType>? = null
        var imageUploadType: ImageUploadType? = null
        var accentColor = ""
    }

    /**
     * Reads the source list, the accent color (black when absent) and the upload type from the
     * launching intent; it must run before initView, which builds pages and tabs from
     * imageSourceTypeList.
     */
    private fun getData() {
        imageSourceTypeList = intent.getParcelableArrayListExtra("KEY_CONFIG")
        accentColor = intent.getStringExtra("KEY_CONFIG_COLOR") ?: "#000000"
        imageUploadType =
            intent.getSerializableExtra("KEY_IMAGE_UPLOAD_TYPE") as ImageUploadType
    }

    private fun initView() {
        val adapter =
            PickerViewPagerAdapter(supportFragmentManager, lifecycle, imageSourceTypeList)
        binding.pickerViewPager.adapter = adapter
        // The mediator's tab callback is empty; attach creates the tabs, and it has to run before
        // the loop below, since getTabAt returns null for tabs that don't exist yet.
        TabLayoutMediator(binding.pickerTabLayout, binding.pickerViewPager) { _, _ -> }.attach()
        binding.pickerViewPager.offscreenPageLimit = 5
        binding.pickerTabLayout.tabMode =
            TabLayout.MODE_SCROLLABLE
        binding.pickerTabLayout.setSmoothScrollingEnabled(false)
        // Give every tab a custom view with the label and icon of its image source
        for (i in 0 until (imageSourceTypeList?.size ?: -1)) {
            val view: LinearLayout = LayoutInflater.from(this)
                .inflate(R.layout.tab_item, null) as LinearLayout
            val name = view.findViewById(R.id.nav_label) as TextView
            val icon = view.findViewById(R.id.nav_icon) as ImageView
            // The source's value picks the label and icon; for example, FACEBOOK (1) gives
            // R.string.facebook and ic_facebook.
            name.text = resources.getString(navLabels[imageSourceTypeList?.get(i)?.value ?: -1])
            icon.setImageResource(navIcons[imageSourceTypeList?.get(i)?.value ?: -1])
            binding.pickerTabLayout.getTabAt(i)
                ?.setCustomView(view)
        }

        // Selecting or reselecting jumps to the page without animation, and on the FILES tab it
        // launches the system file selector, so reselecting reopens it.
        binding.pickerTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
                binding.pickerViewPager.setCurrentItem(tab?.position ?: 0, false)
                // indexOf gives -1 when FILES isn't configured, which matches no tab; with [LOCAL,
                // FILES] only tab 1 opens files.
                if (tab?.position == PickerActivity.imageSourceTypeList?.indexOf(ImageSourceType.FILES)) {
                    openFiles()
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.pickerViewPager.setCurrentItem(tab?.position ?: 0, false)
                if (tab?.position == PickerActivity.imageSourceTypeList?.indexOf(ImageSourceType.FILES)) {
                    openFiles()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Removes every RemoteAlbumPickerFragment child, then closes the picker when no more than
     * count children remain.
     */
    private fun removeAllInstanceOfAlbumPicker(
        fragment: Fragment,
        count: Int
    ) {
        for (frag in fragment.childFragmentManager.fragments) {
            if (frag is RemoteAlbumPickerFragment) {
                // commitNow applies each removal at once, so the size check below sees the updated
                // list.
                fragment.childFragmentManager.beginTransaction()
                    .disallowAddToBackStack()
                    .remove(frag)
                    .commitNow()
            }
        }
        if (fragment.childFragmentManager.fragments.size <= count) {
            finish()
        }
    }

    /**
     * Sends the shared selection when it holds images, otherwise the given list; for example, with
     * two images selected, three images from the file selector are ignored. An empty given list
     * returns without a result.
     */
    private fun sendResultForUploading(list: ArrayList<Image>? = null) {
        val uniqueList =
            (if ((PickerViewModel.multipleSelectMedia.value as List<Image>?).isNullOrEmpty()) {
                if (list?.isEmpty() == true) {
                    return
                }
                list
            } else {
                // The selection is copied into a new list, so the intent doesn't hold the shared
                // list that onDestroy clears.
                java.util.ArrayList(
                    PickerViewModel.multipleSelectMedia.value as List<Image>
                )
            })
        val returnIntent = Intent()
        returnIntent.putParcelableArrayListExtra(
            KEY_SELECTED_IMAGE_LIST,
            uniqueList as ArrayList<Image>
        )
        setResult(RESULT_OK, returnIntent)
        finish()
    }


    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Shows item 0 when isVisible and item 1 otherwise; it does nothing until onCreateOptionsMenu
     * has stored the menu.
     */
    private fun toggleMenuVisibility(isVisible: Boolean) {
        val menuItem = menu?.getItem(0)
        if (menuItem != null) {
            menuItem.setVisible(isVisible)
        }
        val disabledMenuItem = menu?.getItem(1)
        if (disabledMenuItem != null) {
            disabledMenuItem.setVisible(!isVisible)
        }
    }

    /**
     * Nulling the reference lets showProgressDialog build a fresh dialog and makes the delayed
     * auto-hide a no-op.
     */
    fun hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog?.dismiss()
            mProgressDialog = null
        }
    }

    /**
     * Forwards each result to SystemFileSelector, so the file explorer started by openFiles can
     * handle its outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SystemFileSelector.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Acts on visible, resumed top-level fragments. When a fragment's child back stack is deeper
     * than its root count, it either clears the remote album pickers or pops one entry and stops;
     * otherwise the picker finishes. For example, a remote tab with two entries (2 > 1) goes back
     * a screen.
     */
    override fun onBackPressed() {
        run {
            for (fragment in supportFragmentManager.fragments) {
                if (fragment.isVisible && fragment.isResumed) {
                    // Number of back stack entries that belong to the tab's root screen
                    val count: Int = if (fragment is LocalAlbumPickerFragment) {
                        0
                    } else {
                        1
                    }
                    if (fragment.childFragmentManager.backStackEntryCount > count) {
                        if (fragment.childFragmentManager.findFragmentById(R.id.innerContainer) is RemoteAlbumPickerFragment) {
                            removeAllInstanceOfAlbumPicker(fragment, count)
                        } else {
                            fragment.childFragmentManager.popBackStack()
                        }
                        return
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPickerBinding.inflate(layoutInflater)
        getData()
        setContentView(binding.root)
        setupToolbar()
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        this.menu = menu
        // Item 1 starts disabled and unchecked and is shown in place of item 0 until something is
        // selected.
        menu.getItem(1).isEnabled = false
        menu.getItem(1).isChecked = false
        toggleMenuVisibility(false)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Empties the shared selection in place so the next picker starts with nothing selected.
        super.onDestroy()
        (PickerViewModel.multipleSelectMedia.value as MutableList<Image>?)?.clear()
    }

    override fun onOptionsItemSelected(menuitem: MenuItem): Boolean {
        // menu_item sends the current selection with no fallback list and reports the event as
        // handled.
        if (menuitem.itemId == R.id.menu_item) {
            sendResultForUploading()
        } else {
            return super.onOptionsItemSelected(menuitem)
        }
        return true
    }

    /**
     * A load error shows an error snackbar and moves back to the first page, as cancelling does.
     */
    override fun onSystemFileFailedToLoad() {
        binding.root.showSnack(
            this,
            getString(R.string.err_gallery_list),
            PopupMessageType.ERROR
        )
        binding.pickerViewPager.setCurrentItem(0, false)
    }

    override fun onSystemFilePopupCanceled() = binding.pickerViewPager.setCurrentItem(0, false)

    /**
     * System-picked files are sent only when the shared selection is empty; otherwise the
     * selection wins.
     */
    override fun onSystemFileReceivedSuccess(images: ArrayList<Image>) {
        sendResultForUploading(images)
    }

    fun openFiles() {
        SystemFileSelector.startFileExplorer(this, this)
    }

    fun showProgressDialog() {
        // A new dialog is built only when none is showing; the user can't cancel it, and its
        // window is transparent.
        if (mProgressDialog != null && mProgressDialog?.isShowing == true) {
        } else {
            mProgressDialog = Dialog(this)
            mProgressDialog?.setContentView(R.layout.layout_custom_progress)
            mProgressDialog?.setCancelable(false)
            mProgressDialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mProgressDialog?.show()
            // Dismiss the progress dialog automatically after 5 seconds
            Handler(Looper.getMainLooper()).postDelayed({
                hideProgressDialog()
            }, 5000)
        }
    }

    /**
     * Mirrors the selection size: none shows the import title and hides item 0, one uses the
     * singular text, and three fills msg_import_d with 3.
     */
    fun updateCount() {
        val toolbarTitle = binding.toolbar.findViewById<TextView>(R.id.toolbarTitle)

        if ((PickerViewModel.multipleSelectMedia.value as List<Image>?).isNullOrEmpty()) {
            toggleMenuVisibility(false)

            toolbarTitle.text = getString(R.string.import_images)
        } else {
            if ((PickerViewModel.multipleSelectMedia.value as List<Image>?)?.count() == 1) {
                toolbarTitle.text = getString(R.string.importing_image_singular)
                toggleMenuVisibility(true)

            } else {
                toolbarTitle.text = getString(
                    R.string.msg_import_d,
                    (PickerViewModel.multipleSelectMedia.value as List<Image>?)?.count()
                )
                toggleMenuVisibility(true)
            }
        }
    }
}
