/*
 * Maps a bleed entry's group, name, type, path, position, size and thickness from JSON.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Bleed(
    @JsonProperty("group")
    var group: String?,
    @JsonProperty("height")
    var height: Int?,
    @JsonProperty("name")
    var name: String?,
    @JsonProperty("path")
    var path: String?,
    @JsonProperty("thickness")
    var thickness: Int?,
    @JsonProperty("type")
    var type: String?,
    @JsonProperty("width")
    var width: Int?,
    @JsonProperty("x")
    var x: Int?,
    @JsonProperty("y")
    var y: Int?,
) {
    /**
     * READ_ONLY writes extra out but ignores it on read, so it stays a fresh Empty(); being
     * outside the constructor, it is not part of equals or copy.
     */
    @JsonProperty(value = "extra", access = JsonProperty.Access.READ_ONLY)
    var extra: Empty = Empty()
}
