/*
 * Holds one optional Category for Jackson to read from and write to sticker JSON.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Writing omits a null category, and reading skips unknown JSON keys.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class StickerData (
    @JsonProperty("category") var category: Category?
)
