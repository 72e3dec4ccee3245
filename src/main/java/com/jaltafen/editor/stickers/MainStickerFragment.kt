/*
 * Shows the sticker subcategories passed in through fragment arguments as a vertical list and
 * routes taps on it. onViewCreated gets the activity-scoped StickerViewModel, reads the list from
 * the arguments, builds the adapter on that list and only then sets its callbacks. A "more" tap
 * shows the activity's progress dialog and asks the view model for that category's addons. An
 * image tap goes to the parent StickerBottomSheetFragment.
 */
package com.jaltafen.editor.stickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.editor.base.BaseActivity
import com.jaltafen.editor.databinding.FragmentStickerBinding
import com.jaltafen.editor.models.AddonCategory
import com.jaltafen.editor.stickers.adapters.StickerHeaderListDataAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainStickerFragment : Fragment() {

    companion object {
        const val KEY_SUBCATEGORY_LIST = "KEY_SUBCATEGORY_LIST"
        /**
         * The list travels in the arguments bundle rather than a field, so it is still there after
         * the fragment is recreated; a null list is stored as is and reaches the adapter as null.
         */
        fun newInstance(stickerSubCategoryList: ArrayList<AddonCategory>?): MainStickerFragment {
            val fragment = MainStickerFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(KEY_SUBCATEGORY_LIST, stickerSubCategoryList)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentStickerBinding
    private lateinit var viewModel: StickerViewModel
    private var stickerSubCategoryList: ArrayList<AddonCategory>? = null
    private var stickerHeaderListDataAdapter: StickerHeaderListDataAdapter? = null


    private val ioScope = CoroutineScope(Dispatchers.IO + Job())
    private val uiScope = CoroutineScope(Dispatchers.Main)

    private fun createViewModelInstance() {
        // Scoping to requireActivity() shares one StickerViewModel instance with the other
        // fragments of the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(StickerViewModel::class.java)
    }

    private fun getAdonsForCategoryId(c: AddonCategory) {
        // Runs on the main dispatcher because showing the dialog touches the UI.
        uiScope.launch {
            (requireActivity() as BaseActivity).showProgressDialog()
            viewModel.getAddonsForCategoryId(c)
        }
    }

    private fun getData() {
        stickerSubCategoryList = arguments?.getParcelableArrayList(KEY_SUBCATEGORY_LIST)
    }

    private fun initListeners() {
        // The safe calls make these assignments no-ops while the adapter is null, so
        // initRecyclerView must run first.
        stickerHeaderListDataAdapter?.onMoreClick = {
            getAdonsForCategoryId(it)
        }
        // The cast fails unless this fragment is hosted inside a StickerBottomSheetFragment.
        stickerHeaderListDataAdapter?.onImageClick = {
            (parentFragment as StickerBottomSheetFragment).stickerDataReceived(it)
        }
    }

    private fun initRecyclerView() {
        binding.stickerRecyclerView.setHasFixedSize(true)
        stickerHeaderListDataAdapter = StickerHeaderListDataAdapter(stickerSubCategoryList)
        binding.stickerRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.stickerRecyclerView.adapter = stickerHeaderListDataAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentStickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getData must precede initRecyclerView, which hands the loaded list to the adapter.
        createViewModelInstance()
        getData()
        initRecyclerView()
        initListeners()
    }

}
