/*
 * Holds one page's size, position, spread and groups with their JSON keys, and copies itself
 * deeply through a JSON round trip.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Page(
    @JsonProperty("groups")
    var groups: Groups? = null,
    @JsonProperty("height")
    var height: Double? = 0.0,
    @JsonProperty("layoutSchemaName")
    var layoutSchemaName: String? = "",
    @JsonProperty("page_nr")
    @get:JsonProperty("page_nr")
    var pageNr: Int? = -1,
    @JsonProperty("spread")
    var spread: String? = "",
    @JsonProperty("width")
    var width: Double? = 0.0,
    @JsonProperty("x")
    var x: Double? = 0.0,
    @JsonProperty("y")
    var y: Double? = 0.0
) {
    /**
     * Writes this page to JSON and reads it back with a new ObjectMapper, so the copy shares no
     * nested objects; fields that NON_EMPTY leaves out come back as their constructor defaults.
     */
    fun cloneDeep(): Page {
        val mapper = ObjectMapper()
        val jsonString = mapper.writeValueAsString(this)
        return mapper.readValue(jsonString, Page::class.java)
    }
}
