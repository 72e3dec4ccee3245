package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

//Spread ground data
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class SpreadGroundData (
    @JsonProperty("height") val height: Int,
    @JsonProperty("left") val left: Int,
    @JsonProperty("name") val name: String,
    @JsonProperty("top") val top: Int,
    @JsonProperty("type") val type: String,
    @JsonProperty("url") val url: String,
    @JsonProperty("width") val width: Int
)
