/*
 * Shows a full-screen bottom sheet for picking stickers. It requests data from an activity-scoped
 * StickerViewModel, and the LiveData results decide which child fragment fills R.id.container.
 * onViewCreated must create the view model before it attaches observers or requests data. Search
 * typing is debounced through a main-looper Handler, and the last settled query decides between
 * the category screen and a flat element list. A chosen sticker goes to the parent EditorFragment
 * through StickerListener, and then the sheet closes.
 */
package com.jaltafen.editor.stickers

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.editor.R
import com.jaltafen.editor.common.hideKeyboard
import com.jaltafen.editor.databinding.ActivityStickerBinding
import com.jaltafen.editor.dialog.BaseBottomSheetFragment
import com.jaltafen.editor.editor.EditorActivity
import com.jaltafen.editor.editor.EditorFragment
import com.jaltafen.editor.models.AddonCategory
import com.jaltafen.editor.models.AddonData
import com.jaltafen.editor.models.AddonElement
import com.jaltafen.editor.models.ClipArt
import com.jaltafen.editor.models.SubCategory
import com.jaltafen.editor.stickers.allstickers.AllStickersFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StickerBottomSheetFragment : BaseBottomSheetFragment() {

    private lateinit var binding: ActivityStickerBinding
    private lateinit var viewModel: StickerViewModel
    /**
     * Subcategories from the latest response; they fill the category screen only when the list is
     * non-empty and no search query is set.
     */
    private var stickerSubCategoryList: ArrayList<AddonCategory>? = null
    /**
     * Set from the view model's in-use subcategory stream; each update also starts an unfiltered
     * fetch.
     */
    private var inUseSubCategory: SubCategory? = null
    private var stickerListener: StickerListener? = null
    /**
     * Bound to the main looper, so the debounced query callback runs on the UI thread, where it
     * may touch views and the view model.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Last query whose delay elapsed; empty means browse mode, and any other value sends the
     * response to the flat result list.
     */
    private var query = ""
    /**
     * Ids reported by the view model, later paired with fetched clip art to build in-use stickers.
     */
    private var addonIds: ArrayList<String> = arrayListOf()
    private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())
    private val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Called by child screens; the listener receives the element before the sheet is dismissed.
     */
    fun stickerDataReceived(clipArt: AddonElement) {
        stickerListener?.onStickerSelected(clipArt)
        dismiss()
    }

    interface StickerListener {
        fun onStickerSelected(clipArt: AddonElement)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The sheet must be shown as a child of an EditorFragment; any other parent, or none,
        // makes this cast throw.
        stickerListener = parentFragment as EditorFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityStickerBinding.inflate(inflater, container, false)
        setFullScreenDialog(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: observers and the first fetch read viewModel, which stays uninitialized
        // until createViewModelInstance runs.
        this.createViewModelInstance()
        this.initObservers()
        this.initListener()
        this.getStickerData()
    }

    fun replaceFragment(
        fragment: Fragment,
        isAddToBackStack: Boolean,
    ) {
        // Uses the child manager, so entries form this sheet's own back stack, which
        // handleBackPress and the back-button visibility listener read.
        val transition = childFragmentManager.beginTransaction()
        transition.replace(R.id.container, fragment)
        // A pushed entry lets the back button return to the prior screen, for example from search
        // results to the category screen.
        if (isAddToBackStack) {
            transition.addToBackStack(null)
        }
        transition.commit()
    }

    fun onQueryTextChange(query: String): Boolean {
        // Clearing pending callbacks means only the last change within 400 ms fires, so typing
        // "cat" quickly triggers one fetch for "cat" instead of three.
        this.handler.removeCallbacksAndMessages(null)
        this.handler.postDelayed(
            {
                this.query = query
                this.getStickerData(query)
            }, 400
        )
        return true
    }

    // The ViewModel is scoped to the host activity
    private fun createViewModelInstance() {
        this.viewModel = ViewModelProvider(this.requireActivity())[StickerViewModel::class.java]
    }

    private fun getAddonsForExistingAddonIds() {
        this.uiScope.launch {
            //ProgressDialog
            if(addonIds.isNotEmpty()) {
                (requireActivity() as? EditorActivity)?.showProgressDialog()

                viewModel.getExistingAddons(addonIds)
            } else {
                getStickerData()
            }
        }
    }

    private fun getStickerData(query: String = "") {
        // The progress dialog shown here is cancelled by the sticker-data or exception observer;
        // the default empty query loads the unfiltered category.
        this.uiScope.launch {
            (requireActivity() as? EditorActivity)?.showProgressDialog()

           this@StickerBottomSheetFragment.viewModel.getData(query)
        }
    }

    private fun handleBackPress() {
        if (this.childFragmentManager.backStackEntryCount > 0) {
            this.childFragmentManager.popBackStack()
        } else {
            this.dismiss()
        }
        this.view?.hideKeyboard(requireContext())
        // Clearing the text fires afterTextChanged, which schedules a debounced fetch with an
        // empty query and so restores browse mode.
        this.binding.bottomSheetEditTextSearchStickers.text.clear()
    }

    private fun initListener() {
        // Returning false leaves the touch unconsumed, so the keyboard hides without blocking
        // scrolling or clicks.
        this.binding.bottomSheetConstraintLayoutRoot.setOnTouchListener { view, _ ->
            view.hideKeyboard(requireContext())
            false
        }
        this.binding.stickerNestedScrollView.setOnTouchListener { view, _ ->
            view.hideKeyboard(requireContext())
            false
        }
        this.binding.stickerNestedScrollView.setOnScrollChangeListener { view, _, _, _, _ ->
            view.hideKeyboard(requireContext())
        }
        this.binding.bottomSheetButtonClose.setOnClickListener {
            this.dismiss()
        }
        this.binding.bottomSheetEditTextSearchStickers.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onQueryTextChange(this@StickerBottomSheetFragment.binding.bottomSheetEditTextSearchStickers.text.toString())
            }
        })
        this.binding.bottomSheetButtonBack.setOnClickListener {
            handleBackPress()
        }
        // The back button is visible only while child screens are stacked; zero entries means the
        // root screen is showing.
        this.childFragmentManager.addOnBackStackChangedListener {
            if (this.childFragmentManager.backStackEntryCount > 0) {
                this.binding.bottomSheetButtonBack.visibility = View.VISIBLE
            } else {
                this.binding.bottomSheetButtonBack.visibility = View.GONE
            }
        }
    }

    private fun initObservers() {
        // Observers use the view lifecycle as owner, so they receive updates only while this view
        // exists.
        this.viewModel.exceptionObservable.observe(viewLifecycleOwner) {
            (requireActivity() as? EditorActivity)?.cancelProgressDialog()

            // Uses an empty message when the exception carries none.
            this.view?.showSnack(
                requireContext(),
                it.message ?: "",
                PopupMessageType.ERROR
            )
        }
        this.viewModel.existingAddOnObservable.observe(viewLifecycleOwner) {
            // The ids are only stored here; this update starts no fetch.
            this.addonIds = it
        }
        this.viewModel.clipArtObservable.observe(viewLifecycleOwner) {
            onStickersForIdsReceived(it)
        }
        this.viewModel.stickerDataObservable.observe(viewLifecycleOwner) {
            onStickerResponseReceived(it)
        }
        this.viewModel.inUseSubCategoryObservable.observe(viewLifecycleOwner) {
            this.inUseSubCategory = it
            this.getStickerData()
        }
    }

    private fun onStickerResponseReceived(stickerData: AddonData?) {
        // A response that arrives while the sheet is not visible leaves the child fragments
        // unchanged.
        if (isVisible) {
            (requireActivity() as? EditorActivity)?.cancelProgressDialog()

                stickerSubCategoryList = stickerData?.results?.category?.subcategories
                // Subcategories with no active query replace the root without a back-stack entry.
                // A query such as "cat", or an empty subcategory list, shows the element list and
                // pushes an entry, so back returns to the prior screen.
                if (!stickerSubCategoryList.isNullOrEmpty() && query.isEmpty()) {
                    replaceFragment(
                        MainStickerFragment.newInstance(
                            stickerSubCategoryList!!
                        ), false
                    )
                } else {
                    replaceFragment(
                        AllStickersFragment.newInstance(
                            stickerData?.results?.category?.elements!!
                        ), true
                    )
                }
        }
    }
    private fun onStickersForIdsReceived(stickerData: ArrayList<ClipArt>) {
        // Pairs the stored addonIds with the fetched clip art, so ids from existingAddOnObservable
        // must arrive first to be included.
        this.viewModel.createInUseStickers(this.addonIds, stickerData)
    }

    companion object {
        const val KEY_STICKERS: String = "KEY_STICKERS"
    }
}
