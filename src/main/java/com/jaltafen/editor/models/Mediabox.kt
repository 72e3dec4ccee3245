/*
 * Carries a box's name, type, group, integer position and decimal size as JSON data for Jackson.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Mediabox(
    @param:JsonProperty("group") var group: String?,
    @param:JsonProperty("height") var height: Double?,
    @param:JsonProperty("name") var name: String?,
    @param:JsonProperty("type") var type: String?,
    @param:JsonProperty("width") var width: Double?,
    @param:JsonProperty("x") var x: Int?,
    @param:JsonProperty("y") var y: Int?
) {
    /**
     * Jackson writes this field to JSON but ignores it on read, and it is not a constructor
     * property, so equals, hashCode and copy leave it out.
     */
    @field:JsonProperty(access = JsonProperty.Access.READ_ONLY, value = "extra")
    var extra: Empty = Empty()
}
