/*
 * Describes a frame area by a nullable height, width and type that can be read from JSON and
 * passed between Android components as a Parcelable.
 */
package com.jaltafen.editor.models

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * All fields are nullable, so JSON that lacks a key still binds, and NON_EMPTY leaves null fields
 * out when writing.
 */
@Parcelize
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class FrameRow(
        @JsonProperty("height") var height: Int?,
        @JsonProperty("type") var type: String?,
        @JsonProperty("width") var width: Int?
) : Parcelable
