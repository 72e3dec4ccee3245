/*
 * Models a JSON spread with a name, a layout schema name, a list of pages and integer x and y
 * values.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Nulls, empty strings and an empty page list are omitted when written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Spread(
    @JsonProperty("layoutSchemaName")
    var layoutSchemaName: String?,

    @JsonProperty("name")
    var name: String?,

    @JsonProperty("pages")
    var pages: List<Page>?,

    @JsonProperty("x")
    var x: Int?,

    @JsonProperty("y")
    var y: Int?,

    )
