/*
 * Carries one titled JSON price entry whose initial and current prices are preformatted strings.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored on reading; empty strings are omitted on writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Price(
    @JsonProperty("title")
    var title: String,

    @JsonProperty("initialPriceFormatted")
    var initialPriceFormatted: String,

    @JsonProperty("priceFormatted")
    var priceFormatted: String
)
