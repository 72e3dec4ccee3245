/*
 * Receives the album id and title as arguments and observes a PickerViewModel scoped to the parent
 * RemoteLoginFragment. It then shows a progress dialog and requests that album's items. SUCCESS
 * builds a new GridAdapter, ERROR shows a snack, and AUTHORIZATION_FAILED pops the parent's child
 * back stack. Taps arrive through onClickListener with a position, and each change goes through
 * onSelectionChanged.
 */
package com.jaltafen.uploader.picker.remotepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.uploader.commom.listeners.OnclickRecyclerListener
import com.jaltafen.uploader.databinding.FragmentImagePickerBinding
import com.jaltafen.uploader.picker.PickerActivity
import com.jaltafen.uploader.picker.PickerViewModel
import com.jaltafen.uploader.picker.models.Image
import com.jaltafen.uploader.picker.models.RemoteImage
import com.jaltafen.uploader.picker.models.Status
import com.jaltafen.uploader.picker.remotepicker.adapters.GridAdapter

/**
 * The photos of one remote album (or, for Instagram, of the account), three to a row. A tap
 * selects or deselects a photo, the check box the whole grid, and the toolbar count follows.
 */
class RemoteImagePickerFragment : Fragment(), OnclickRecyclerListener {

    companion object {
        private const val KEY_ALBUM_ID = "KEY_ALBUM_ID"
        private const val KEY_ALBUM_TITLE = "KEY_ALBUM_TITLE"

        /**
         * The album id and title go in as arguments, so the fragment manager restores them when it
         * recreates the fragment.
         */
        fun newInstance(albumId: String, title: String): RemoteImagePickerFragment =
            RemoteImagePickerFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ALBUM_ID, albumId)
                    putString(KEY_ALBUM_TITLE, title)
                }
            }
    }

    private lateinit var binding: FragmentImagePickerBinding
    private lateinit var pickerViewModel: PickerViewModel
    /**
     * Null until the first SUCCESS, and replaced on every later one.
     */
    private var gridAdapter: GridAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImagePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the parent RemoteLoginFragment, which holds the source's index and login.
        pickerViewModel = ViewModelProvider(parentFragment as RemoteLoginFragment).get(PickerViewModel::class.java)
        // The title is shown at once, and is empty when the arguments lack it.
        binding.imageTextViewAlbumName.text = arguments?.getString(KEY_ALBUM_TITLE) ?: ""
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)

        binding.imagePickerCheckBoxSelectAll.setOnClickListener {
            // Before the first success there is no adapter, so the check box acts on an empty
            // list.
            val images = gridAdapter?.mediaItems ?: arrayListOf()
            if (binding.imagePickerCheckBoxSelectAll.isChecked) {
                // Only the photos that are not yet selected are passed, so none is added twice.
                pickerViewModel.selectDeselectAll(ArrayList<Image>(images.filterNot { pickerViewModel.isSelect(it) }), true)
            } else {
                pickerViewModel.selectDeselectAll(ArrayList<Image>(images), false)
            }
            onSelectionChanged()
        }

        // viewLifecycleOwner stops delivery once the view is destroyed, so a late result never
        // touches an old binding.
        pickerViewModel.observeMediaItem().observe(viewLifecycleOwner, Observer { resource ->
            (activity as? PickerActivity)?.hideProgressDialog()
            // A null resource gives a null status, which falls to else and does nothing.
            when (resource?.status) {
                Status.SUCCESS -> {
                    // Each success creates a new adapter over a copy of the data, and this
                    // fragment receives its taps.
                    gridAdapter = GridAdapter(pickerViewModel, requireContext(), ArrayList(resource.data ?: listOf()), this)
                    binding.recyclerView.adapter = gridAdapter
                    onSelectionChanged()
                }
                // A null message shows an empty snack.
                Status.ERROR -> binding.root.showSnack(requireContext(), resource.message ?: "", PopupMessageType.ERROR)
                // The login was withdrawn: back to the source's login screen.
                Status.AUTHORIZATION_FAILED ->
                    parentFragment?.childFragmentManager?.popBackStack("", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                else -> {}
            }
        })

        (activity as? PickerActivity)?.showProgressDialog()
        // The observer and the dialog are set up before the request, so the dialog is showing
        // before any result hides it; a missing id requests "".
        pickerViewModel.getMediaItem(arguments?.getString(KEY_ALBUM_ID) ?: "")
    }

    override fun onClickListener(position: Int) {
        // A position outside the list is ignored through getOrNull; for example, position 5 with 3
        // items returns at once.
        val image: RemoteImage = gridAdapter?.mediaItems?.getOrNull(position) ?: return
        pickerViewModel.selectMedia(image)
        onSelectionChanged()
    }

    private fun onSelectionChanged() {
        // With no adapter yet the list is empty, so the check box ends unchecked.
        val images = gridAdapter?.mediaItems ?: arrayListOf()
        gridAdapter?.notifyDataSetChanged()
        // An empty grid is always unchecked, without asking isAllSelected.
        binding.imagePickerCheckBoxSelectAll.isChecked =
            images.isNotEmpty() && pickerViewModel.isAllSelected(ArrayList<Image>(images))
        (activity as? PickerActivity)?.updateCount()
    }
}
