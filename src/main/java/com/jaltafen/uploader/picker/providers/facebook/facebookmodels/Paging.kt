/*
 * Jackson model wrapping the cursors object under "paging"; unknown fields are ignored and empty
 * values skipped when written.
 */
package com.jaltafen.uploader.picker.providers.facebook.facebookmodels

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Paging(
    @JsonProperty("cursors")
    val cursors: Cursors
)
