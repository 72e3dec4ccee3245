/*
 * Models one add-on entry that Jackson maps to and from JSON, made Parcelable by Parcelize so it
 * can travel between Android components.
 */
package com.jaltafen.editor.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AddonElement(
    @JsonProperty("id")
    var id: String?,
    @JsonProperty("type")
    var type: String?,
    @JsonProperty("name")
    var name: String?,
    @JsonProperty("preview")
    var preview: String?,
    @JsonProperty("price")
    var price: String?,
    @JsonProperty("tags")
    var tags: ArrayList<String>?,
    @JsonProperty("allowColorChange")
    var allowColorChange: Boolean?,
) : Parcelable
