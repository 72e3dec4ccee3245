/*
 * Holds one font entry mapped from JSON by Jackson, skipping unknown keys on read and empty values
 * on write.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Font(
    @JsonProperty("family")
    val family: String? = "",
    @JsonProperty("fileUrl")
    val fileUrl: String? = "",
    @JsonProperty("isPremium")
    val isPremium: Boolean = false,
    @JsonProperty("name")
    val name: String? = "",
    @JsonProperty("previewUrl")
    val previewUrl: String? = ""
) {

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode and
     * copy.
     */
    var isSelected: Boolean = false

    var isMoreElement: Boolean = false

    // File name between the last '/' and the extension
    fun getFileName() : String{
       // For "fonts/Roboto-Bold.ttf" this returns "Roboto-Bold"; a null fileUrl throws.
       return fileUrl!!.substring(fileUrl.lastIndexOf('/') + 1, fileUrl.lastIndexOf('.'))
    }

}
