/*
 * Names a layout and holds its parameters and its frame rows, a list of lists of FrameRow, for
 * JSON and Parcel transfer.
 */
package com.jaltafen.editor.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * NON_EMPTY leaves out empty lists and empty strings on write, not only nulls.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class LayoutSchema(
    @param:JsonProperty("allowForSpreadWithPages") var allowForSpreadWithPages: Int?,
    @param:JsonProperty("frameRows") var frameRows: List<List<FrameRow>>?,
    @param:JsonProperty("name") var name: String?,
    @param:JsonProperty("params") var params: Params?
) : Parcelable
