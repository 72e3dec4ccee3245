/*
 * Describes one clip art as read from JSON by Jackson and passed between Android components as a
 * Parcelable. Unknown keys are skipped when reading, and null or empty values are dropped when
 * writing.
 */
package com.jaltafen.editor.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor properties alone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@Parcelize
data class ClipArt(
        @JsonProperty("allowColorChange")
        var allowColorChange: Boolean?,
        @JsonProperty("clipArtId")
        var clipArtId: String?,
        @JsonProperty("description")
        var description: String?,
        @JsonProperty("imageUrl")
        var imageUrl: String?,
        @JsonProperty("productId")
        var productId: Int?,
        @JsonProperty("tags")
        var tags: List<String>?,
        @JsonProperty("title")
        var title: String?
): Parcelable {
    /**
     * Declared in the body, so it is left out of parcelling, equals, hashCode, toString and copy,
     * and it reads back as 0 after unparcelling.
     */
    var count: Int = 0
}
