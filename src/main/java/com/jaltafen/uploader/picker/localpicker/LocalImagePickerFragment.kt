/*
 * Binds the activity-scoped PickerViewModel to a three-column grid. Each currentAlbumItem emission
 * replaces the adapter's list and the album title. Every tap or select-all change goes to the view
 * model first, then through onSelectionChanged, which redraws the grid, recomputes the check box
 * and refreshes the activity's count. The Rx subscription runs from onViewCreated to
 * onDestroyView.
 */
package com.jaltafen.uploader.picker.localpicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltafen.uploader.R
import com.jaltafen.uploader.databinding.FragmentImagePickerBinding
import com.jaltafen.uploader.picker.PickerActivity
import com.jaltafen.uploader.picker.PickerViewModel
import com.jaltafen.uploader.picker.localpicker.adapters.MediaAdapter
import com.jaltafen.uploader.picker.models.Image
import com.jaltafen.uploader.picker.providers.local.model.ALL_MEDIA_ALBUM_NAME
import com.jaltafen.uploader.picker.providers.local.model.LocalImage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The photos of the album selected in the view model (currentAlbumItem), three to a row. A tap
 * selects or deselects a photo, the check box selects or deselects the whole album, and the
 * toolbar count follows.
 */
internal class LocalImagePickerFragment : Fragment() {
    companion object {
        /**
         * Takes no arguments, because the album comes from the view model.
         */
        fun newInstance(): Fragment = LocalImagePickerFragment()
    }

    private lateinit var binding: FragmentImagePickerBinding
    private lateinit var viewModel: PickerViewModel
    private lateinit var mediaAdapter: MediaAdapter
    /**
     * Holds the album subscription, which is cleared with the view so no emission reaches a
     * destroyed binding.
     */
    private val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentImagePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same activity-scoped view model as the album list, which set currentAlbumItem.
        viewModel = ViewModelProvider(requireActivity()).get(PickerViewModel::class.java)

        // The cast requires the fragment to sit in a PickerActivity; every tap is passed to
        // selectMedia and then refreshes the selection state.
        mediaAdapter = MediaAdapter(requireActivity() as PickerActivity) { image ->
            viewModel.selectMedia(image)
            onSelectionChanged()
        }
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = mediaAdapter

        binding.imagePickerCheckBoxSelectAll.setOnClickListener {
            val images = mediaAdapter.mediaList
            // When the click listener runs, isChecked already shows the box's new state.
            if (binding.imagePickerCheckBoxSelectAll.isChecked) {
                // Only the photos not yet selected are added, so none is counted twice.
                viewModel.selectDeselectAll(ArrayList<Image>(images.filterNot { viewModel.isSelect(it) }), true)
            } else {
                viewModel.selectDeselectAll(ArrayList<Image>(images), false)
            }
            onSelectionChanged()
        }

        // observeOn delivers emissions on the main thread, whatever thread the subject emits from,
        // before any view is touched.
        disposable.add(viewModel.currentAlbumItem.observeOn(AndroidSchedulers.mainThread()).subscribe { album ->
            binding.imageTextViewAlbumName.text =
                if (album.name == ALL_MEDIA_ALBUM_NAME) getString(R.string.camera_roll) else album.name
            mediaAdapter.mediaList = album.mediaList
            // Recomputes the check box for the new album, so an album whose photos are all
            // selected shows as checked.
            onSelectionChanged()
        })
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the container can take a new subscription if the view is
        // created again.
        disposable.clear()
        super.onDestroyView()
    }

    private fun onSelectionChanged() {
        // The whole grid is redrawn, because a tap or a select-all can change any cell.
        mediaAdapter.notifyDataSetChanged()
        val images: List<LocalImage> = mediaAdapter.mediaList
        // An empty album always shows unchecked, and isAllSelected is asked only about an album
        // that has photos.
        binding.imagePickerCheckBoxSelectAll.isChecked =
            images.isNotEmpty() && viewModel.isAllSelected(ArrayList<Image>(images))
        (activity as? PickerActivity)?.updateCount()
    }
}
