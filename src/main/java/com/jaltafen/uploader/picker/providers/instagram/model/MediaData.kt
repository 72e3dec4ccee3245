/*
 * One media item parsed from JSON, mapped for both Gson and Jackson, with optional nested
 * children.
 */
package com.jaltafen.uploader.picker.providers.instagram.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class MediaData(
    @SerializedName("id")
    @JsonProperty("id")
    var id: String?,
    @SerializedName("media_type")
    @JsonProperty("media_type")
    var mediaType: String?,
    @SerializedName("media_url")
    @JsonProperty("media_url")
    var mediaUrl: String?,
    @SerializedName("children")
    @JsonProperty("children")
    val children: Children? = null,
) {
    /**
     * Kept outside the constructor, so equals, hashCode and copy ignore it; starts false.
     */
    var selected: Boolean? = false
}
