/*
 * Shows the device's image albums in a two-column grid and stacks an image picker on top when an
 * album is tapped. When the view is created, it fetches the view model shared through the activity
 * and stores an image-only, multi-select setting on it. It then attaches the adapter to the grid
 * and asks for read access to media. Only a full grant starts loading. Albums are read on an IO
 * thread and delivered on the main thread, where the adapter's list is replaced and the host's
 * progress dialog is hidden. The subscription lives in one composite that is disposed with the
 * view.
 */
package com.jaltafen.uploader.picker.localpicker

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.anyPermanentlyDenied
import com.fondesa.kpermissions.anyShouldShowRationale
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.uploader.R
import com.jaltafen.uploader.commom.enums.MimeType
import com.jaltafen.uploader.picker.PickerActivity
import com.jaltafen.uploader.picker.PickerViewModel
import com.jaltafen.uploader.picker.localpicker.adapters.AlbumAdapter
import com.jaltafen.uploader.picker.providers.local.model.AlbumSetting
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class LocalAlbumPickerFragment : Fragment() {
    companion object {
        fun newInstance(): Fragment = LocalAlbumPickerFragment()
    }

    // Fields
    // -------------------------------------------------------------------------------------------
    lateinit var viewModel: PickerViewModel

    //Rx
    private val disposable = CompositeDisposable()

    // views
    private val albumAdapter: AlbumAdapter by lazy {
        // The album is stored on the shared view model before the picker is added. The picker goes
        // on the back stack, so Back removes it and shows the album grid again.
        AlbumAdapter { album ->

            viewModel.selectAlbum(album)

            /**
             * add image picker fragment
             */
            with(childFragmentManager.beginTransaction()) {
                add(R.id.mediaContainer, LocalImagePickerFragment.newInstance())
                addToBackStack("")
                commit()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        inflater.inflate(R.layout.fragment_album_picker, container, false)


    /**
     * The view model must be set before setSettingForGallery and requestPermission run, because
     * both use the lateinit field; reading it earlier throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // create view model
        createViewModelInstance()

        setSettingForGallery()

        initView(view)

        requestPermission()
    }

    override fun onDestroyView() {
        // Disposing stops albums from reaching a destroyed view. A disposed CompositeDisposable
        // also disposes anything added to it afterwards at once.
        disposable.dispose()
        super.onDestroyView()
    }

    // Methods
    // ---------------------------------------------------------------------------------------
    private fun createViewModelInstance() {
        // Scoping to the activity returns the same instance to every caller using that activity,
        // including MediaViewHolder.
        this.viewModel = ViewModelProvider(requireActivity()).get(PickerViewModel::class.java)
    }

    /**
     * The progress dialog is shown and hidden only when the host is a PickerActivity. Each
     * emission replaces the whole list, so an empty emission clears the grid.
     */
    fun getData() {

        if (requireActivity() is PickerActivity)
            (requireActivity() as PickerActivity).showProgressDialog()

        disposable.add(viewModel.getLocalAlbums().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (requireActivity() is PickerActivity)
                    (requireActivity() as PickerActivity).hideProgressDialog()

                albumAdapter.albumList.clear()
                albumAdapter.albumList.addAll(it)
                albumAdapter.notifyDataSetChanged()
            }.subscribe({}, {
                if (requireActivity() is PickerActivity)
                    (requireActivity() as PickerActivity).hideProgressDialog()
            })
        )
    }

    private fun initView(view: View) {
        view.findViewById<RecyclerView>(R.id.albumRecyclerView).apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = albumAdapter
        }
    }

    private fun requestPermission() {
        // API 33 and above ask for READ_MEDIA_IMAGES; older versions ask for
        // READ_EXTERNAL_STORAGE.
        val permissionRequest: PermissionRequest = permissionsBuilder(
            /* permission = */
            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        ).build()
        permissionRequest.addListener(object : PermissionRequest.Listener {
            override fun onPermissionsResult(result: List<PermissionStatus>) {

                if (result.allGranted()) {
                    getData()
                }

                // Permanent denial and a pending rationale show the same error. The view may
                // already be gone when the result arrives, hence view?.let.
                if (result.anyPermanentlyDenied()) {
                    view?.let {
                        it.showSnack(
                            requireContext(), message = getString(R.string.err_permission),
                            popupMessageType = PopupMessageType.ERROR
                        )
                    }
                }

                if (result.anyShouldShowRationale()) {
                    view?.let {
                        it.showSnack(
                            requireContext(), message = getString(R.string.err_permission),
                            popupMessageType = PopupMessageType.ERROR
                        )
                    }
                }

                // The listener removes itself after the first result, so a later result cannot
                // trigger getData again.
                permissionRequest.removeListener(this)
            }
        })

        permissionRequest.send()
    }

    private fun setSettingForGallery() {
        // Images only, with up to 10 picked at once.
        viewModel.setting = AlbumSetting().apply {
            mimeType = MimeType.IMAGE
            multipleSelection = true
            maxSelection = 10
        }
    }
}
