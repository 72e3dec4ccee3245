/*
 * Bundles a product name, price lines, a total and a banner into one JSON report whose fields may
 * all be null.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * priceList maps to the JSON key productFormat; null or empty values are omitted when written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PriceReport(
    @JsonProperty("productName")
    var productName: String?,

    @JsonProperty("productFormat")
    var priceList: ArrayList<Price>?,

    @JsonProperty("totalPrice")
    var totalPrice: Price?,

    @JsonProperty("priceBanner")
    var priceBanner: PriceBanner?
)
