/*
 * Jackson maps a response body into this model, which holds optional design data, an optional
 * error and a request id.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored on read, and null or empty values are left out on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class DesignResponse(
    @JsonProperty("data")
    var designData: DesignData? = null,
    @JsonProperty("error")
    var error: Error? = null,
    @JsonProperty("requestId")
    var requestId: String? = ""
)
