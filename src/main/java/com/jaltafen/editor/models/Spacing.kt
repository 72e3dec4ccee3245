/*
 * Optional horizontal and vertical integer spacing that can be read from JSON and passed through
 * Android parcels.
 */
package com.jaltafen.editor.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so both fields survive a Bundle or Intent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@Parcelize
data class Spacing(
    @JsonProperty("horizontal")
    var horizontal: Int?,

    @JsonProperty("vertical")
    var vertical: Int?,
) : Parcelable
