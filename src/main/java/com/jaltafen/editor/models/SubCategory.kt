package com.jaltafen.editor.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

//Sub categories and clip arts for each category
@Parcelize
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class SubCategory (
    @JsonProperty("clipArtCategoryId") var clipArtCategoryId: Int? = null,
    @JsonProperty("clipArts") var clipArts: ArrayList<ClipArt>? = null,
    @JsonProperty("clipArtsLoaded") var clipArtsLoaded: Boolean? = null,
    @JsonProperty("imageUrl") var imageUrl: String? = null,
    @JsonProperty("parentClipArtCategoryId") var parentClipArtCategoryId: Int? = null,
    @JsonProperty("subCategories") var subCategories: List<SubCategory>? = null,
    @JsonProperty("title") var title: String? = null
): Parcelable
