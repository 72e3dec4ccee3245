/*
 * Holds grid layout parameters (rows, columns, offset, padding, spacing, shift steps and bleed)
 * that can be read from JSON and passed between Android components as a Parcelable.
 */
package com.jaltafen.editor.models

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * The JSON keys offset and padding map to the layoutOffset and layoutPadding properties.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Params(
    @JsonProperty("cols")
    var cols: Int?,
    @JsonProperty("offset")
    var layoutOffset: LayoutOffset?,
    @JsonProperty("padding")
    var layoutPadding: LayoutPadding?,
    @JsonProperty("rows")
    var rows: Int?,
    @JsonProperty("shiftSteps")
    var shiftSteps: Int?,
    @JsonProperty("spacing")
    var spacing: Spacing?,
    @JsonProperty("useBleed")
    var useBleed: Boolean?
): Parcelable
