package com.jaltafen.editor.models.config

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.jaltafen.editor.models.LayoutSchema
import kotlinx.parcelize.Parcelize

/**
 * This is the schema used to describe the layout structure of a product.
 *
 * @param spreadName is the name of a spread.
 * @param layoutSchema is the layout in which a product spread will be built.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@Parcelize
data class SpreadLayoutSchema(
    @JsonProperty("spreadName")
    var spreadName: String,

    @JsonProperty("layoutScheme")
    var layoutSchema: LayoutSchema
) : Parcelable
