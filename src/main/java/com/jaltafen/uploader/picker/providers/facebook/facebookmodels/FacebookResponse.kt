/*
 * Jackson model that reads only the paging part of a response, plus an album id and picture list
 * that the caller fills in itself.
 */
package com.jaltafen.uploader.picker.providers.facebook.facebookmodels

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.mbieniek.facebookimagepicker.facebook.models.FacebookPicture

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class FacebookResponse(
    @JsonProperty("paging")
    val paging: Paging?
) {
    @JsonIgnore
    var albumId: String? = null

    @JsonIgnore
    var facebookImageList: ArrayList<FacebookPicture>? = null
}
