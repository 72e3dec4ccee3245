/*
 * Groups a search, a category id, a results version and the results into one JSON-mapped object;
 * each may be null.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The Kotlin property categoryID binds to the JSON key categoryId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AddonData(
    @JsonProperty("search") var search: AddonSearch?,
    @JsonProperty("categoryId") var categoryID: Int?,
    @JsonProperty("resultsVersion") var resultsVersion: Int?,
    @JsonProperty("results") var results: AddonResults?
)
