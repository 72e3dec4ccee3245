/*
 * Lists the image sources a picker can offer; each value also indexes the picker's icon and label
 * arrays, so the order of the values matters.
 */
package com.jaltafen.uploader.commom.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ImageSourceType(var value: Int) : Parcelable {
    LOCAL(0),
    FACEBOOK(1),
    INSTAGRAM(2),
    GOOGLE_PHOTOS(3),
    FILES(4);

    companion object {
        /**
         * Returns a new list of all five sources in value order, LOCAL through FILES.
         */
        fun getImageSourceForHostOp(
        ): List<ImageSourceType> {
            val imageSourceTypes: ArrayList<ImageSourceType> = ArrayList()
            imageSourceTypes.add(LOCAL)
            imageSourceTypes.add(FACEBOOK)
            imageSourceTypes.add(INSTAGRAM)
            imageSourceTypes.add(GOOGLE_PHOTOS)
            imageSourceTypes.add(FILES)
            return imageSourceTypes
        }
    }
}
