/*
 * One page of media: an item list and paging cursors, both nullable.
 */
package com.jaltafen.uploader.picker.providers.instagram.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MediaResponse(
    @JsonProperty("data") var data: List<MediaData>?,
    @JsonProperty("paging") var paging: Paging?
)
