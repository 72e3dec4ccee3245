/*
 * Holds preview data from JSON: flat preview strings and one 3D preview URL. Unknown keys are
 * skipped, and empty values are left out on write.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class DesignPreviewData(
    @JsonProperty("flatPreviews")
    val flatPreviews: ArrayList<String>?,
    @JsonProperty("the3dPreviewUrl")
    val the3dPreviewUrl: String?
)
