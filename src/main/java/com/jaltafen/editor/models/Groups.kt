/*
 * Gathers the bleed, content, media and mediabox lists of one JSON group object.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each list defaults to null, so the class can be built with no arguments, and NON_EMPTY drops
 * null or empty lists on output.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Groups(
        @JsonProperty("bleed") var bleed: List<Bleed>? = null,
        @JsonProperty("content") var content: List<Content>? = null,
        @JsonProperty("media") var media: ArrayList<Media>? = null,
        @JsonProperty("mediabox") var mediabox: List<Mediabox>? = null,
)
