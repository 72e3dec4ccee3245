/*
 * Shows the user's remote albums in a two-column grid, inside a RemoteLoginFragment parent whose
 * PickerViewModel it shares. Once the view exists, it subscribes to the view model's album
 * subject, shows the activity progress dialog and asks for albums. The subscriber hides the dialog
 * and then shows an error snack, fills the grid, or clears the parent's child back stack when
 * authorization fails. Tapping an album stacks a RemoteImagePickerFragment for that album's id and
 * title in the parent's container.
 */
package com.jaltafen.uploader.picker.remotepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.uploader.R
import com.jaltafen.uploader.commom.listeners.OnclickRecyclerListener
import com.jaltafen.uploader.databinding.FragmentAlbumPickerBinding
import com.jaltafen.uploader.picker.PickerActivity
import com.jaltafen.uploader.picker.PickerViewModel
import com.jaltafen.uploader.picker.models.Album
import com.jaltafen.uploader.picker.models.Status
import com.jaltafen.uploader.picker.remotepicker.adapters.AlbumAdapter
import io.reactivex.disposables.Disposable

class RemoteAlbumPickerFragment : Fragment(), OnclickRecyclerListener {

    /**
     * Replaced on each initObservers call and disposed only in onDestroy.
     */
    private var disposable: Disposable? = null
    private lateinit var binding: FragmentAlbumPickerBinding
    private lateinit var pickerViewModel: PickerViewModel
    private var calledOnce: Boolean = true
    private var albumAdapter: AlbumAdapter? = null

    private fun createViewModelInstance() {
        // Scoped to the parent, so fragments under the same RemoteLoginFragment get one
        // PickerViewModel; any other parent type makes this cast throw.
        pickerViewModel = ViewModelProvider(parentFragment as RemoteLoginFragment).get(PickerViewModel::class.java)
    }

    private fun initObservers() {
        // The subscription lives until onDestroy or the next view, past the view, so isAdded guards
        // the use of binding and context. LOADING and null resources are ignored.
        disposable?.dispose()
        disposable = pickerViewModel.observeAlbumsSubject().subscribe { resource ->
            if (isAdded) {
                if (resource?.status != Status.LOADING) {

                    if (resource?.status == Status.ERROR) {
                        //Hide Activity loading
                        (requireActivity() as? PickerActivity)?.hideProgressDialog()

                        //Show error message
                        binding.root.showSnack(
                            requireContext(),
                            resource.message ?: "",
                            PopupMessageType.ERROR
                        )

                    } else if (resource?.status == Status.AUTHORIZATION_FAILED) {
                        //Hide Activity loading
                        (requireActivity() as? PickerActivity)?.hideProgressDialog()
                        redirectToLogin()
                        calledOnce=true
                        } else if (resource?.status == Status.SUCCESS) {

                            //Hide Activity loading
                        (requireActivity() as? PickerActivity)?.hideProgressDialog()

                        // Configure RecyclerView

                        resource.data?.run { setRecyclerView(this) }
                    }
                }
            }

        }
    }

    private fun launchImageFragment(position: Int) {
        // Adds rather than replaces, so this fragment and its subscription stay under the image
        // picker. The position must index albumAdapter's albums, and a null id or title throws at
        // !!.
        parentFragment?.childFragmentManager?.beginTransaction()?.add(
            R.id.innerContainer,
            RemoteImagePickerFragment.newInstance(
                albumAdapter?.albums?.get(position)?.id!!,
                albumAdapter?.albums?.get(position)?.title!!
            )
        )
            ?.addToBackStack("")
            ?.commit()
    }

    private fun loadAlbum() {
        calledOnce = false
        //Show Activity loading
        (requireActivity() as? PickerActivity)?.showProgressDialog()
        // The albums come back through the subject observed in initObservers, not as a return
        // value.
        pickerViewModel.getAlbums()
    }


    private fun redirectToLogin() {
        // Pops the newest entries that carry the back-stack name launchImageFragment uses,
        // including that entry, removing the stacked image pickers.
        parentFragment?.childFragmentManager?.popBackStack("", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun setRecyclerView(albumList: List<Album>) {
        // Use GridLayoutManager for two columns
        binding.albumRecyclerView.layoutManager = GridLayoutManager(context, 2)
        // The grid's own size doesn't follow its items, so item changes need no relayout of the
        // RecyclerView itself.
        binding.albumRecyclerView.setHasFixedSize(true)
        // The adapter gets its own copy, and launchImageFragment reads albums from it by position.
        albumAdapter = AlbumAdapter(ArrayList(albumList), this)
        binding.albumRecyclerView.adapter = albumAdapter
    }


    override fun onClickListener(position: Int) {
        launchImageFragment(position)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to container.
        binding = FragmentAlbumPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Disposing here rather than in onDestroyView leaves the observer live between the two,
        // which the isAdded check covers.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createViewModelInstance()
        // The observer must be in place before loadAlbum publishes; both calls rerun on each new
        // view.
        initObservers()
        loadAlbum()
    }


}
