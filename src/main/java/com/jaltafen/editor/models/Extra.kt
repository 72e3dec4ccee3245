/*
 * Holds text content and styling that Jackson reads from and writes to JSON. Every field has a
 * default, so a key that is missing from the input keeps its default value.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_EMPTY drops nulls and empty strings on write, so blank string defaults and a null
 * letterSpacing are not written out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Extra(
    @JsonProperty("fontFamily")
    var fontFamily: String? = "",
    @JsonProperty("fontSize")
    var fontSize: Double? = 0.0,
    @JsonProperty("fontWeight")
    var fontWeight: String? = "",
    @JsonProperty("italic")
    var italic: Boolean? = false,
    @JsonProperty("lineHeight")
    var lineHeight: Int? = 1,
    @JsonProperty("text")
    var text: String? = "",
    @JsonProperty("textAlign")
    var textAlign: String? = "",
    @JsonProperty("textDirection")
    var textDirection: String? = "",
    @JsonProperty("underline")
    var underline: Boolean? = false,
    @JsonProperty("letterSpacing")
    var letterSpacing: Double? = null
)
