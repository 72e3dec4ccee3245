/*
 * Pairs a type string with FormatCallbackData, which Jackson maps to the JSON key "data" despite
 * the Kotlin property name; Parcelize makes it passable between Android components.
 */
package com.jaltafen.editor.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Callback(
    @JsonProperty("data")
    var callbackFormatCallbackData: FormatCallbackData?,
    @JsonProperty("type")
    var type: String?,
) : Parcelable
