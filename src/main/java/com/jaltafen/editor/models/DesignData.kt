/*
 * Carries a design as JSON: category and product ids, uids, a page count and a nested
 * DesignStructure. cloneDeep makes an independent copy by writing this object to JSON and parsing
 * it back, then swaps in media copies made by each element's own cloneDeep.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class DesignData(
    @JsonProperty("categoryId")
    var categoryId: Long? = null,
    @JsonProperty("designStructure")
    var designStructure: DesignStructure? = null,
    @JsonProperty("internalUid")
    var internalUid: String? = "",
    @JsonProperty("productId")
    var productId: Int? = null,
    @JsonProperty("productTypeId")
    var productTypeId: Int? = null,
    @JsonProperty("productUid")
    var productUid: String? = "",
    @JsonProperty("totalPages")
    var totalPages: Int? = null
) {
    // Round-trips through JSON, then replaces the first page's media of each spread with deep clones.
    fun cloneDeep(): DesignData {
        val objectMapper = ObjectMapper()
        // NON_EMPTY drops nulls and empty strings here, so an empty uid comes back as its default
        // empty string.
        val json = objectMapper.writeValueAsString(this)
        val design = objectMapper.readValue(json, DesignData::class.java)
        // Indexes from the original are written into the copy at the same positions, which relies
        // on both having the same shape; get(0) throws on an empty pages list.
        designStructure?.spreads?.forEachIndexed { spreadIndex, spread ->
            spread?.pages?.get(0)?.groups?.media?.forEachIndexed { elementIndex, mediaElement ->
                design.designStructure?.spreads?.get(spreadIndex)?.pages?.get(0)?.groups?.media?.set(elementIndex, mediaElement.cloneDeep())
            }
        }
        return design
    }
}
