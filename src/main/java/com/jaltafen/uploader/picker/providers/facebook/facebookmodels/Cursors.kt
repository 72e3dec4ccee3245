/*
 * Jackson model for the before and after cursors of a paged response; unknown JSON fields are
 * skipped on read.
 */
package com.jaltafen.uploader.picker.providers.facebook.facebookmodels

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both cursors are non-null Strings, and empty values are left out when written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Cursors(
    @JsonProperty("after")
    val after: String,
    @JsonProperty("before")
    val before: String
)
