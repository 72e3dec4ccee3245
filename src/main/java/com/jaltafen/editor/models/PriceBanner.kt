/*
 * Describes a JSON banner holding an action id, description text and an optional icon asset name
 * and icon URL.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Null icon fields and empty strings are left out when serialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PriceBanner(
    @JsonProperty("actionID")
    var actionID: String,

    @JsonProperty("description")
    var description: String,

    @JsonProperty("iconAssetName")
    var iconAssetName: String?,

    @JsonProperty("iconURL")
    var iconURL: String?
)
