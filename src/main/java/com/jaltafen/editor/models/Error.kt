/*
 * Carries an error read from JSON: a numeric code, details of any shape, and a message.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Error(
    @JsonProperty("code")
    var code: Int?,
    @JsonProperty("details")
    var details: Any?,
    @JsonProperty("message")
    var message: String?
)
