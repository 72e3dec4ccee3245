/*
 * Carries bottom, left, right and top offsets as nullable integers that are mapped from JSON and
 * can be passed in Android bundles or intents.
 */
package com.jaltafen.editor.models

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * Unknown JSON keys are ignored, and NON_EMPTY leaves null offsets out when the object is
 * serialized.
 */
@Parcelize
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class LayoutOffset(
        @JsonProperty("bottom") var bottom: Int?,
        @JsonProperty("left") var left: Int?,
        @JsonProperty("right") var right: Int?,
        @JsonProperty("top") var top: Int?,
) : Parcelable
