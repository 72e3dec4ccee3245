/*
 * Opens the system image picker and turns its result into a list of Image objects, which it hands
 * to a listener. A caller first runs startFileExplorer, which stores the activity and the listener
 * in this singleton. The caller then forwards its activity results to onActivityResult, which
 * matches them by REQUEST_CODE. A successful result is read on a new thread: each returned URI
 * goes through FileUtils.openFileStream into a FileInfo. finishWithSuccess then maps those to
 * LocalImage entries tagged FILES, while cancellations and errors go to the other callbacks.
 */
package com.jaltafen.uploader.picker.defaultsystempicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.picker.models.Image
import com.jaltafen.uploader.picker.providers.local.model.LocalImage

import java.io.File

object SystemFileSelector{

    /**
     * Set by startFileExplorer and passed to FileUtils when the result is read, so it must be set
     * before onActivityResult runs.
     */
    private var activity: AppCompatActivity? = null
    private val type: String = "image/*"
    private var systemFileSuccessListener: SystemFileSuccessListener? = null

    /**
     * The + is applied before the infix and, so the mask keeps only the low 16 bits of (hashCode +
     * 43). For example, 0x12345678 becomes 0x5678, which keeps the code within the 0..65535 range
     * that FragmentActivity accepts.
     */
    private val REQUEST_CODE = SystemFileSelector::class.java.hashCode() + 43 and 0x0000ffff

    private fun finishWithSuccess(imagePathOrPaths: Any) {
        // The safe cast checks only for ArrayList. Any other value, such as a single path string,
        // becomes null and then an empty list.
        val localImages: ArrayList<Image> = convertToLocalImages(imagePathOrPaths as? ArrayList<FileInfo>)
        systemFileSuccessListener?.onSystemFileReceivedSuccess(localImages)
    }

    private fun convertToLocalImages(fileImages: ArrayList<FileInfo>?): ArrayList<Image> {
        val localImages: ArrayList<Image> = ArrayList()
        // A null list adds nothing, and each FileInfo must have a non-null path or the !! throws
        // on the reading thread.
        fileImages?.forEach { fileInfo ->
            localImages.add(
                LocalImage(
                    fileInfo.path!!,
                    fileInfo.name,
                    "",
                    fileInfo.size,
                    0L,
                    0L,
                    0,
                    0,
                    ImageSourceType.FILES,
                )
            )
        }
        return localImages
    }

    private fun finishWithError(errorCode: String, message: String) {
        // The message is only logged, and the listener receives no detail about the failure.
        Log.d(javaClass.simpleName, message)
        systemFileSuccessListener?.onSystemFileFailedToLoad()
    }

    fun startFileExplorer(activity: AppCompatActivity, systemFileSuccessListener: SystemFileSuccessListener) {
        // Both fields are overwritten on every launch, so only the most recent caller is notified.
        this.systemFileSuccessListener = systemFileSuccessListener
        this.activity = activity

        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        Log.d(javaClass.name, "Image")
        intent.setDataAndType(
            Uri.parse(Environment.getExternalStorageDirectory().path + File.separator),
            "image/*"
        )
        // Intent.setType clears the data URI set just above, so the intent goes out with the
        // action and the MIME type only.
        intent.type = "image/*"
        // Both extras ask the picker to allow several images, and such selections come back as
        // clipData in onActivityResult.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.putExtra("multi-pick", true)
        try {
            activity.startActivityForResult(intent, REQUEST_CODE)
        } catch (exp: Exception) {
            // If the launch throws, for example because no app handles the intent, the failure
            // callback runs instead of a crash.
            systemFileSuccessListener.onSystemFileFailedToLoad()
        }

    }

    /**
     * Returns true when the request code matches and the result is cancel or OK. It returns false
     * for other request codes, so the host can handle those itself.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (type == null) {
            return false
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            Log.i(javaClass.simpleName, "User cancelled the picker request")
            // The cancel callback runs on the caller's thread, but every callback on the OK path
            // runs on the worker thread started below.
            systemFileSuccessListener?.onSystemFilePopupCanceled()
            return true
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // Reading the picked files may be slow, so it runs off the main thread
            Thread {
                val absoluteTypePath = type
                if (data != null) {

                    val paths = ArrayList<FileInfo>()

                    // ClipData, used for multiple selections, is checked first. An empty clip
                    // still reports success with an empty list.
                    if (data.clipData != null) {
                        for (index in 0 until data.clipData!!.itemCount) {
                            val uri = data.clipData!!.getItemAt(index).uri

                            val imagePath = FileUtils.openFileStream(activity, uri, true)

                            paths.add(imagePath)
                            Log.d(javaClass.simpleName, "[MultiFilePick] File #$index - URI: ${uri.path}")
                        }
                        finishWithSuccess(paths)
                    } else if (data.data != null) {
                        // A single-selection result is read the same way and reported as a
                        // one-item list.
                        val uri = data.data!!

                        if (absoluteTypePath == "dir" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val docUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
                            Log.d(javaClass.simpleName, "[SingleFilePick] File URI:" + docUri.toString())

                            val fullPath = FileUtils.getFullPathFromTreeUri(docUri, activity)
                            if (fullPath != null) {
                                finishWithSuccess(fullPath)
                            } else {
                                finishWithError("unknown_path", "Failed to retrieve directory path.")
                            }
                            // This returns from the thread lambda only, and the outer method has
                            // already returned true.
                            return@Thread
                        }

                        val imagePath = FileUtils.openFileStream(activity, uri, true)

                        paths.add(imagePath)


                        if (paths.isNotEmpty()) {
                            Log.d(javaClass.simpleName, "File path:$paths")
                            finishWithSuccess(paths)
                        } else {
                            finishWithError("unknown_path", "Failed to retrieve path.")
                        }
                    } else if (data.extras != null) {
                        val bundle = data.extras!!

                        // Only a "selectedItems" list in the extras is read. Entries that are not
                        // Uri are skipped, so the reported list can be shorter than the selection
                        // or empty.
                        if (bundle.keySet().contains("selectedItems")) {
                            val uris = getSelectedItems(bundle)
                            uris?.forEachIndexed { index, parceable ->
                                if (parceable is Uri) {
                                    val imagePath = FileUtils.openFileStream(activity, parceable, true)
                                    paths.add(imagePath)
                                    Log.d(javaClass.simpleName, "[MultiFilePick] File #$index - URI: ${parceable.path}")
                                }
                            }

                            finishWithSuccess(paths)
                        } else {
                            finishWithError("unknown_path", "Failed to retrieve path from bundle.")
                        }

                    } else {
                        finishWithError("unknown_activity", "Unknown activity error, please fill an issue.")
                    }
                } else {
                    finishWithError("unknown_activity", "Unknown activity error, please fill an issue.")
                }
            }.start()

            // Returns at once while the thread is still reading, and the listener receives the
            // outcome later.
            return true
        } else if (requestCode == REQUEST_CODE) {
            // Any other result code for this request reports failure but still falls through to
            // return false.
            finishWithError("unknown_activity", "Unknown activity error, please fill an issue.")
        }

        return false
    }

    private fun getSelectedItems(bundle: Bundle): ArrayList<Parcelable> {
        // If the key exists but holds null, the !! throws.
        return bundle.getParcelableArrayList("selectedItems")!!
    }

    /**
     * The host activity implements this to receive the built images, a launch or read failure, or
     * a cancellation.
     */
    interface SystemFileSuccessListener {

        fun onSystemFileReceivedSuccess(images: ArrayList<Image>)
        fun onSystemFileFailedToLoad()
        fun onSystemFilePopupCanceled()

    }
}
