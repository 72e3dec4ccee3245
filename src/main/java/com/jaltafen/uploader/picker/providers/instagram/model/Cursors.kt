/*
 * Jackson-mapped paging cursor pair; either after or before may be null.
 */
package com.jaltafen.uploader.picker.providers.instagram.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Cursors(
    @JsonProperty("after") var after: String?,
    @JsonProperty("before") var before: String?
)
