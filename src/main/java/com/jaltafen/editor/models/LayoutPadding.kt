/*
 * Four nullable integer edges that Jackson maps to and from JSON and Android can pass as a Parcel.
 */
package com.jaltafen.editor.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Unknown JSON keys are skipped on read, and null edges are left out on write.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class LayoutPadding(
    @param:JsonProperty("bottom") var bottom: Int?,
    @param:JsonProperty("left") var left: Int?,
    @param:JsonProperty("right") var right: Int?,
    @param:JsonProperty("top") var top: Int?
) : Parcelable
