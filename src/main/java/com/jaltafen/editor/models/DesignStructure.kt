package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
data class DesignStructure(
    @JsonProperty("product_uid")
    var productUid: String?,
    @JsonProperty("spreads")
    var spreads: List<Spread>?
) {
    @JsonProperty("plugins")
    var plugins: List<Any>? = arrayListOf()
        set(value) {
            // A null value is replaced by an empty list; other values are kept.
            field = value ?: arrayListOf()
        }

    /**
     * Throws IndexOutOfBoundsException if any spread has an empty, non-null pages list, since page
     * 0 is read unchecked.
     */
    fun cloneDeep(): DesignStructure {
        val mapper = ObjectMapper()
        // The JSON round trip copies the tree.
        val newDesignStructure =
            mapper.readValue(mapper.writeValueAsString(this), DesignStructure::class.java)
        // Replace the media of each spread's first page with deep clones of the original media.
        spreads?.forEachIndexed { spreadIndex, spread ->
            spread.pages?.get(0)?.groups?.media?.forEachIndexed { mediaIndex, media ->
                newDesignStructure.spreads?.get(spreadIndex)?.pages?.get(0)?.groups?.media?.set(
                    mediaIndex,
                    media.cloneDeep()
                )
            }
        }

        return newDesignStructure
    }
}
