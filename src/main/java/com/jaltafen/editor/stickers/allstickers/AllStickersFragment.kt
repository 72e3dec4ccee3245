/*
 * Hosts a four-column grid of stickers whose list arrives through the fragment arguments, and
 * hands a tapped sticker to the parent StickerBottomSheetFragment. newInstance stores the list in
 * the arguments bundle. onViewCreated reads it back, builds the adapter on that list, then
 * attaches the click callback. This order matters because the adapter captures the list when it is
 * constructed, and the callback can only be set once the adapter exists.
 */
package com.jaltafen.editor.stickers.allstickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.jaltafen.editor.databinding.FragmentAllStickersBinding
import com.jaltafen.editor.models.AddonElement
import com.jaltafen.editor.stickers.StickerBottomSheetFragment

class AllStickersFragment : Fragment() {

    //region Properties
    private lateinit var binding: FragmentAllStickersBinding
    private var clipArtList: ArrayList<AddonElement>? = ArrayList()
    private var gridLayoutManager: GridLayoutManager? = null
    private var allStickersAdapter: AllStickersAdapter? = null
    //endregion

    //region Intent keys
    companion object {
        fun newInstance(clipArtList: ArrayList<AddonElement>): AllStickersFragment {
            val allStickersFragment = AllStickersFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(KEY_CLIPART_LIST, clipArtList)
            allStickersFragment.arguments = bundle
            return allStickersFragment
        }

        const val KEY_CLIPART_LIST = "KEY_CLIPART_LIST"

    }
    //endregion

    //region Getter Setter
    private fun getData() {
        // Replaces the default empty list; with no arguments or no entry under the key, the list
        // becomes null and the adapter shows no items.
        clipArtList = arguments?.getParcelableArrayList(KEY_CLIPART_LIST)
    }
    //endregion

    //region Override Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAllStickersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
        setupRecyclerview()
        initListener()
    }
    //endregion

    private fun setupRecyclerview() {
        gridLayoutManager = GridLayoutManager(requireContext(), 4)
        binding.galleryRecyclerView.layoutManager = gridLayoutManager
        allStickersAdapter = AllStickersAdapter(clipArtList)
        binding.galleryRecyclerView.isNestedScrollingEnabled = false
        binding.galleryRecyclerView.setHasFixedSize(false)
        binding.galleryRecyclerView.adapter = allStickersAdapter

    }

    private fun initListener() {
        // The cast requires this fragment to be a child of a StickerBottomSheetFragment; any other
        // parent makes the tap throw.
        allStickersAdapter?.onItemClick = {
            (parentFragment as StickerBottomSheetFragment).stickerDataReceived(it)
        }
    }
}
