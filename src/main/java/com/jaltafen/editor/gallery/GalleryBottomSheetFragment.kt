/*
 * Loads the user's gallery photos through GalleryViewModel, shows them in a four-column grid
 * headed by an "add image" tile, and reports a pick or a cancel to the parent EditorFragment.
 * onViewCreated wires the parts in order: view model, import hook, observers, data request,
 * adapter, close button and local broadcast receiver. Tapping the add tile opens the uploader's
 * picker, and picked images are inserted just after the tile. Later upload-success or
 * upload-failure broadcasts replace or remove the entry with the matching sourcePictureId. The
 * fragment keeps the working list and pushes each change to the adapter through updateList,
 * updateListItemAt or deleteListItemAt.
 */
package com.jaltafen.editor.gallery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.editor.R
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.DynamicColors
import com.jaltafen.editor.databinding.LayoutBottomSheetGalleryBinding
import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.dialog.BaseBottomSheetFragment
import com.jaltafen.editor.editor.EditorActivity
import com.jaltafen.editor.editor.EditorFragment
import com.jaltafen.editor.editor.ImportAPIImpl
import com.jaltafen.uploader.commom.enums.ImageUploadType
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import com.jaltafen.uploader.picker.models.Image
import com.jaltafen.uploader.upload.UploadInitiator
import com.jaltafen.uploader.upload.UploaderListener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GalleryBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Indexes used for broadcast updates and deletions are looked up in this list, so it must stay
     * in the same order as the adapter's items.
     */
    var designGalleryPhotoList: ArrayList<DesignGalleryPhoto>? = arrayListOf()

    private var gridLayoutManager: GridLayoutManager? = null

    private var galleryAdapter: GalleryAdapter? = null

    @Inject
    lateinit var uploadInitiator: UploadInitiator

    private var photoSelectionListener: PhotoSelectionListener? = null

    private val uiScope = CoroutineScope(Dispatchers.Main)
    private lateinit var binding: LayoutBottomSheetGalleryBinding
    private lateinit var viewModel: GalleryViewModel
    /**
     * Set to true only when a real photo is chosen, so onDismiss can tell a pick apart from a
     * close or an outside tap.
     */
    private var isSelected: Boolean = false
    // get image list
    private fun getData() {
        (requireActivity() as? EditorActivity)?.showProgressDialog()
        // The result is not returned here; it arrives later through galleryObservable or
        // exceptionObservable.
        uiScope.launch {
            viewModel.getGalleryData()
        }
    }

    // set observer
    private fun initObservers() {
        viewModel.galleryObservable.observe(this) {
            handleListResponse(it)
        }
        // Both observers close the progress dialog that getData opened; a null exception message
        // falls back to an empty snack text.
        viewModel.exceptionObservable.observe(this) {
            (requireActivity() as? EditorActivity)?.cancelProgressDialog()
            binding.root.showSnack(requireContext(), it.message ?: "", PopupMessageType.ERROR)
        }
    }

    // get list gallery image
    private fun handleListResponse(imageList: ArrayList<DesignGalleryPhoto>?) {
        (requireActivity() as? EditorActivity)?.cancelProgressDialog()
        // The incoming list object itself becomes the working list, so the inserts below and later
        // picker inserts change it in place.
        designGalleryPhotoList = imageList
        // Add add_new_image object in case of updated list
        if (imageList?.isEmpty() == true
            || designGalleryPhotoList?.get(0)?.isAddImage == false
        ) {
            DesignGalleryPhoto().apply {
                isAddImage = true
                imageList?.add(0, this)
            }
            // Example: the server returns [A, B] and unUploadedImageList holds [U1, U2]; the list
            // becomes [add, U2, U1, A, B].
            val list = convertImageToDesignImageList(UploadInitiator.unUploadedImageList)
            imageList?.addAll(1, list.reversed())
        }
        galleryAdapter?.updateList(imageList)
    }

    // create viewModel instance
    private fun createViewModelInstance() {
        // Scoped to this fragment, so a recreated sheet gets a fresh view model and loads the data
        // again.
        viewModel = ViewModelProvider(this)[GalleryViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the sheet is not shown as a child of EditorFragment.
        photoSelectionListener = parentFragment as EditorFragment
    }

    override fun getTheme(): Int {
        return R.style.DialogStyle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same style that getTheme returns, so the dialog is themed the same way
        // whichever path builds it.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBottomSheetGalleryBinding.inflate(inflater, container, false)

        //Inject dependencies into this fragment
        DaggerComponentProvider.editorComponent().inject(this)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerBroadcastReceiver in onViewCreated, so the receiver lives only as
        // long as the view.
        unregisterReceiver()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The parent is told the outcome before the dialog is torn down; isSelected is false
        // unless onGalleryItemSelected picked a photo.
        photoSelectionListener?.onPhotoSelectionCancel(isSelected)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModelInstance()
        initImportAPIInstance()
        initObservers()
        // The adapter below starts with the current list, and the loaded data replaces it later
        // through updateList.
        getData()
        setupRecyclerview()
        initListener()
        registerBroadcastReceiver()
    }

    // set onClick listener for image
    private fun onGalleryItemSelected(designGalleryPhoto: DesignGalleryPhoto) {
        if (designGalleryPhoto.isAddImage) {
            //Upload image
            val theme = DynamicColors.accentColor?.dark
            // set library sources
            val sourceList = DesignDataSource.editorConfig?.imageSources!!
            // The upload type falls back to AWS when the config gives none.
            uploadInitiator.launchImagePickerIntent(theme, sourceList, requireActivity() as EditorActivity, Type = DesignDataSource.editorConfig?.imageUploadType?: ImageUploadType.AWS, credentialConfig = DesignDataSource.editorConfig?.credentialConfig, listener = object : UploaderListener{
                override fun onImagesLoaded(imageList: ArrayList<Image>?) {
                    val list = convertImageToDesignImageList(imageList)
                    //Set new image at top of the list
                    designGalleryPhotoList?.addAll(1, list.reversed())
                    galleryAdapter?.updateList(designGalleryPhotoList)
                }

                override fun onUploadCanceled() {
                    // The activity is only touched while the sheet is shown.
                    if (isVisible) {
                        (requireActivity() as? EditorActivity)?.cancelProgressDialog()
                    }
                }

            })
        } else {
            photoSelectionListener?.onPhotoSelected(designGalleryPhoto)
            // The flag is set before dismiss so that onDismiss reports a completed selection.
            isSelected = true
            dismiss()
        }
    }

    // set up grid layout and adapter
    private fun setupRecyclerview() {
        gridLayoutManager = GridLayoutManager(requireContext(), 4)
        binding.galleryRecyclerView.layoutManager = gridLayoutManager
        galleryAdapter = GalleryAdapter(requireContext(), designGalleryPhotoList)
        binding.galleryRecyclerView.adapter = galleryAdapter
        galleryAdapter?.onItemClick = {
            onGalleryItemSelected(it)
        }
    }

    // add click listener of pop up
    private fun initListener() {
        binding.bottomSheetButtonClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * EditorFragment must implement this interface because onAttach casts the parent to it.
     */
    interface PhotoSelectionListener {
        fun onPhotoSelected(designGalleryPhoto: DesignGalleryPhoto?)
        fun onPhotoSelectionCancel(isSelected: Boolean)
    }

    // broadcast manager
    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter()
        // These action strings and the extra keys read in onReceive must match what the upload
        // sender broadcasts.
        intentFilter.addAction("EVENT_UPLOAD_SUCCESS")
        intentFilter.addAction("EVENT_UPLOAD_FAILED")
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mMessageReceiver, intentFilter)

    }

    // remove broadcast manager
    private fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(mMessageReceiver)
    }

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Get extra data included in the Intent
            if (isVisible) {
                if (intent.action != null && intent.action == "EVENT_UPLOAD_SUCCESS") {
                    val designGalleryPhoto = intent.getParcelableExtra<DesignGalleryPhoto>(
                        "KEY_DESIGN_GALLERY_PHOTO"
                    )
                    updateDesignGalleryPhoto(designGalleryPhoto)
                } else if (intent.action != null && intent.action == "EVENT_UPLOAD_FAILED") {
                    val failed_id: String? = intent.getStringExtra("KEY_FAILED_ID")
                    // A broadcast without a failed id is ignored.
                    failed_id?.apply {
                        deleteDesignPhoto(this)
                    }
                }
            }
        }
    }

    //Delete the design photo object from the local list and notify the adapter
    private fun deleteDesignPhoto(sourceImageId: String) {
        // The index is -1 when the list is null or nothing matches; the warning snack is shown in
        // either case.
        val index =
            designGalleryPhotoList?.indexOfFirst { it.sourcePictureId == sourceImageId } ?: -1
        if (index != -1) {
            galleryAdapter?.deleteListItemAt(index)
        }
        binding.root.showSnack(
            requireContext(),
            getString(R.string.error_upload_image),
            PopupMessageType.WARNING
        )
    }

    //Update the successful gallery image in the model list and notify the adapter object to update the gallery item view
    private fun updateDesignGalleryPhoto(designGalleryPhoto: DesignGalleryPhoto?) {
        // Matched by sourcePictureId; the found entry is swapped for the uploaded version so its
        // cell can refresh.
        val index = designGalleryPhotoList?.indexOfFirst {
            it.sourcePictureId == designGalleryPhoto?.sourcePictureId
        } ?: -1
        if (index != -1) {
            galleryAdapter?.updateListItemAt(index, designGalleryPhoto)
        }
    }

    //Set the library instance
    private fun initImportAPIInstance() {
        // Sets a static hook on UploadInitiator each time the view is created, before any picker
        // launch can need it.
        UploadInitiator.importAPI = ImportAPIImpl
    }


    /**
     * Maps each Image through DesignGalleryPhoto.from in order; a null input gives an empty list.
     */
    private fun convertImageToDesignImageList(imageList: ArrayList<Image>?) : ArrayList<DesignGalleryPhoto> {
        val list = arrayListOf<DesignGalleryPhoto>()
    imageList?.forEach {
        list.add(DesignGalleryPhoto.from(it))
    }

        return list
    }
}
