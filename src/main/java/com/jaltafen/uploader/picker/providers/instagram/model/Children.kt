/*
 * Nested child media list, read from JSON key "data" by Gson or Jackson.
 */
package com.jaltafen.uploader.picker.providers.instagram.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class Children(
    @SerializedName("data")
    @JsonProperty("data")
    val mediaData: List<MediaData>?
)
