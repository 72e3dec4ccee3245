/*
 * Holds one content item as JSON: text lines, group, name, path, title, type and integer position
 * and size fields. Unknown keys are skipped on read, and null or empty values are left out on
 * write.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Content(

    @JsonProperty("description")
    var description: List<String>?,

    @JsonProperty("group")
    var group: String?,

    @JsonProperty("height")
    var height: Int?,

    @JsonProperty("margin")
    var margin: Int?,

    @JsonProperty("name")
    var name: String?,

    @JsonProperty("path")
    var path: String?,

    @JsonProperty("title")
    var title: String?,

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
     * Because access is READ_ONLY, extra is written out but ignored on read, so each parsed
     * Content starts with a fresh Empty().
     */
    @JsonProperty(value = "extra", access = JsonProperty.Access.READ_ONLY)
    var extra = Empty()
}
