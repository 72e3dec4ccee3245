/*
 * Holds a search value and recent strings for JSON; writing omits nulls, an empty value and an
 * empty recent list.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AddonSearch(
    @JsonProperty("value")
    var value: String?,
    @JsonProperty("recent")
    var recent: ArrayList<String>?,
)
