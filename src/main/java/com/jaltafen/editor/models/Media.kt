/*
 * Media holds one editor element, with its position, size, scale, layering, flags and source URL,
 * mapped to JSON by Jackson. Reading skips unknown keys, and writing leaves out null properties.
 * cloneDeep copies an element by writing it to JSON and reading it back. previewUrl is not in the
 * JSON, so it is copied by hand. The upload check is worked out from url alone.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.Locale

/**
 * Defaults such as height 0.0 are not null, so they are still written, while unset fields such as
 * extra or fill are left out of the output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Media(
    @JsonProperty("extra") var extra: Extra? = null,
    @JsonProperty("fill") var fill: String? = null,
    @JsonProperty("height") var height: Double? = 0.0,
    @JsonProperty("imageId") var imageId: String? = "",
    @JsonProperty("name") var name: String? = null,
    @JsonProperty("path") var path: String? = null,
    @JsonProperty("personalizationLocked") var personalizationLocked: Boolean? = null,
    @JsonProperty("ph") var ph: Double? = null,
    @JsonProperty("pr") var pr: Int? = null,
    @JsonProperty("pw") var pw: Double? = null,
    @JsonProperty("px") var px: Double? = null,
    @JsonProperty("py") var py: Double? = null,
    @JsonProperty("r") var r: Int? = 0,
    @JsonProperty("sample") var sample: Boolean? = null,
    @JsonProperty("sx") var sx: Double? = 1.0,
    @JsonProperty("sy") var sy: Double? = 1.0,
    @JsonProperty("textChanged") var textChanged: Boolean? = false,
    @JsonProperty("type") var type: String? = null,
    @JsonProperty("subType") var subType: String? = null,
    @JsonProperty("url") var url: String? = null,
    @JsonProperty("uuid") var uuid: Int = -1,
    @JsonProperty("width") var width: Double? = 0.0,
    @JsonProperty("x") var x: Double? = 0.0,
    @JsonProperty("y") var y: Double? = 0.0,
    @get:JsonProperty("zIndex") @JsonProperty("zIndex") var zIndex: Int? = 0,
    @JsonProperty("addonId") var addonId: String? = null,
    @JsonProperty("flipX") var flipX: Boolean? = null,
    @JsonProperty("flipY") var flipY: Boolean? = null,
    @JsonProperty("locked") var locked: Boolean? = false,
    @JsonProperty("createdByLayout") var createdByLayout: Boolean? = false // Flag to indicate if created by a layout change
) {

    // Ensures group is never null
    @JsonProperty("group")
    var group: String? = ""
        set(value) {
            // Because null is stored as "", NON_NULL never drops group: setting it to null
            // serializes as "group":"".
            field = value ?: ""
        }

    // Flag to track upload status
    @JsonIgnore
    @JsonIgnoreProperties
    private var isMediaUploaded = false

    // Falls back to the url when no preview URL is set
    @JsonIgnore
    @JsonIgnoreProperties
    var previewUrl: String? = ""
        get() = if (field.isNullOrEmpty()) {
            // With an empty stored value and a null url, the getter returns "" rather than null.
            url ?: ""
        } else {
            field
        }

    fun cloneDeep(): Media {
        val mapper = ObjectMapper()
        // The JSON round trip builds new nested objects such as Extra, but properties marked
        // JsonIgnore do not survive it.
        val media = mapper.readValue(mapper.writeValueAsString(this), Media::class.java)
        // previewUrl is JsonIgnore, so the round trip above loses it.
        media.previewUrl = previewUrl // Ensure the preview URL is copied
        return media
    }

    fun isMediaUploaded(): Boolean {
        return url.isNullOrEmpty().not() && url!!.contains("amazonaws") || url?.lowercase(Locale.ROOT)?.startsWith("data") ?: false
    }

    fun setMediaUploaded(mediaUploaded: Boolean) {
        this.isMediaUploaded = mediaUploaded
    }

    // Only zIndex is printed, for example "3", or "null" when it is unset.
    override fun toString(): String = zIndex.toString()
}
