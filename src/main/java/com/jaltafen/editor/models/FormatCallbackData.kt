/*
 * Carries a format choice, given by type name, value, category and product ids, as JSON through
 * Jackson and as a Parcelable built by the Parcelize plugin, so it can be passed between Android
 * components.
 */
package com.jaltafen.editor.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@Parcelize
data class FormatCallbackData(
    @JsonProperty("typeName")
    var typeName: String?,
    @JsonProperty("value")
    var value: String?,
    @JsonProperty("categoryId")
    var categoryId: Int?,
    @JsonProperty("internalUid")
    var internalUid: String?,
    @JsonProperty("productId")
    var productId: Int?,
    @JsonProperty("productUid")
    var productUid: String?,
): Parcelable
