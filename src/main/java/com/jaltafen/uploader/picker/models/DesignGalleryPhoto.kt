/*
 * Models a design gallery photo that Jackson can map and Android can parcel. The from factory
 * starts with an all-default photo, copies the picked Image's source id, and stores a local path
 * or remote URL in sourcePictureUrl. imageId then returns the host id in preference to the source
 * id.
 */
package com.jaltafen.uploader.picker.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.jaltafen.uploader.picker.providers.local.model.LocalImage
import kotlinx.parcelize.Parcelize

/**
 * Photo of the design gallery.
 *
 * Only the constructor properties are parcelled; [isAddImage] and [sourcePictureUrl] are not.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class DesignGalleryPhoto(
    @JsonProperty("name")var name: String? = "",
    @JsonProperty("url")var url: String? = "",
    @JsonProperty("previewUrl")var previewUrl: String? = "",
    @JsonProperty("sourcePictureId")var sourcePictureId: String? = "",
    @JsonProperty("hostPictureId")var hostPictureId: String? = ""
):Parcelable{
    /**
     * Declared in the class body, so equals, hashCode, toString and copy ignore it, as they do
     * sourcePictureUrl.
     */
    var isAddImage:Boolean  = false
    var sourcePictureUrl: String? = ""
    // Falls back to the source id while no host id is set
    val imageId:String?
        get(){
            // Both null and "" count as missing, so a photo built by from() reports its
            // sourcePictureId.
            return if(hostPictureId.isNullOrEmpty()){
                sourcePictureId
            } else hostPictureId
        }
    companion object{
        fun from(image: Image): DesignGalleryPhoto{
            val photo = DesignGalleryPhoto()
            photo.sourcePictureId = image.sourceImageId
            // Any other Image subtype leaves sourcePictureUrl at its default.
            when(image){
                is LocalImage ->  {
                    photo.sourcePictureUrl = image.path}
                is RemoteImage -> {photo.sourcePictureUrl = image.url}
            }
            return photo
        }
    }
}
