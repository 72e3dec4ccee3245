/*
 * Replaces the image references in a design with those of uploaded images, changing the media in
 * place. For the first page of each spread, media whose URL doesn't contain "amazonaws" are looked
 * up in UploadInitiator.uploadedImageList. A match sets the url, previewUrl and imageId from the
 * upload entry. Media without a match, or handled when the upload list is null, are left
 * unchanged.
 */
package com.jaltafen.editor.editor

import android.util.Log
import com.jaltafen.editor.models.DesignStructure
import com.jaltafen.uploader.upload.UploadInitiator

object ImageUrlProcessor {

    fun process(designStructure: DesignStructure) {
        // Only the first page of each spread is processed.
        designStructure.spreads?.mapNotNull {  it.pages?.get(0)?.groups?.media }
            ?.forEach { medias ->
                medias.forEach {

                    if (it.url != null && !(it.url!!.contains("amazonaws"))) {

                        Log.i("UPLOAD_FLOW", "Imside ImageURL processor:" + it.imageId)

                        // The first entry whose original picture id or uploaded image id equals
                        // the media's imageId wins, so media already rewritten to the uploaded id
                        // still match.
                        UploadInitiator.uploadedImageList?.find { source ->
                            it.imageId ==  source.sourcePictureId
                                    || it.imageId == source.imageId
                        }.let {  matchedSource ->

                            if (matchedSource != null) {
                                Log.i(
                                    "UPLOAD_FLOW",
                                    "Inside source imageID matched:" + matchedSource.sourcePictureId
                                            + matchedSource.sourcePictureUrl
                                )
                                it.url = matchedSource.url
                                it.previewUrl = matchedSource.previewUrl
                                it.imageId = matchedSource.imageId
                            }
                        }
                    }
                }
            }
    }
}
