/*
 * Maps a format-change result from JSON: the design data is non-null, while the layout and format
 * lists may be null, and unknown keys are ignored.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class FormatChangeResponse(

    @JsonProperty("designData")
    var designData: DesignStructure,

    @JsonProperty("layouts")
    var layouts: ArrayList<LayoutSchema>?,

    @JsonProperty("designFormats")
    var designFormats: ArrayList<FormatElement>?,

)
