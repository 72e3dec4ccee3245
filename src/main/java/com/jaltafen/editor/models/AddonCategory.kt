/*
 * Models one node of a recursive category tree: subcategories nests nodes of this same type,
 * elements holds its items, and any field may be null.
 */
package com.jaltafen.editor.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Jackson ignores unknown JSON keys and, when writing, drops null or empty fields.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AddonCategory(
    @JsonProperty("id") var id: String?,
    @JsonProperty("name") var name: String?,
    @JsonProperty("subcategories") var subcategories: ArrayList<AddonCategory>?,
    @JsonProperty("elements") var elements: ArrayList<AddonElement>?,
    @JsonProperty("count") var count: Int?,
    @JsonProperty("parentID") var parentID: String?
): Parcelable
