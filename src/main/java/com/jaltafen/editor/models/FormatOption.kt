/*
 * Holds one selectable option of a format element, parsed from JSON, with its colors, icon, name,
 * prices, description, order, active state and a Callback. FormatElement's flags test the string
 * fields here for null or empty. Parcelize generates the Parcelable code for it.
 */
package com.jaltafen.editor.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Unknown JSON keys are skipped on read, and null or empty values are left out on write, so a
 * serialized option may lack any key.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class FormatOption(
    @JsonProperty("active")
    var active: Boolean?,
    @JsonProperty("callback")
    var callback: Callback?,
    @JsonProperty("hexColor")
    var hexColor: String?,
    @JsonProperty("hexColor2")
    var hexColor2: String?,
    @JsonProperty("iconUrl")
    var iconUrl: String?,
    @JsonProperty("name")
    var name: String?,
    @JsonProperty("order")
    var order: Int?,
    @JsonProperty("priceFormatted")
    var priceFormatted: String?,
    @JsonProperty("priceInitialFormatted")
    var priceInitialFormatted: String?,
    @JsonProperty("productId")
    var productId: Int?,
    @JsonProperty("value")
    var value: String?,
    @JsonProperty("description")
    var description: String?
) : Parcelable
