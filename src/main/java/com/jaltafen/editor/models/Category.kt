/*
 * Jackson-mapped model of a clip-art category that holds its clip arts and nested SubCategory
 * entries. Unknown JSON keys are skipped when reading, and null or empty values are left out when
 * writing. Every field is nullable and mutable, so a missing key arrives as null.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * parentClipArtCategoryId is typed Any?, so Jackson fills it with whatever JSON value arrives,
 * whether a number, a string or an object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Category(
        @JsonProperty("clipArtCategoryId")
        var clipArtCategoryId: Int?,
        @JsonProperty("clipArts")
        var clipArts: ArrayList<ClipArt>?,
        @JsonProperty("clipArtsLoaded")
        var clipArtsLoaded: Boolean?,
        @JsonProperty("imageUrl")
        var imageUrl: String?,
        @JsonProperty("parentClipArtCategoryId")
        var parentClipArtCategoryId: Any?,
        @JsonProperty("subCategories")
        var subCategories: ArrayList<SubCategory>?,
        @JsonProperty("title")
        var title: String?
)
