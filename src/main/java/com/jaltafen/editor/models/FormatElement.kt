/*
 * Holds one format choice read from JSON, including its list of options, and works out display
 * flags from that list. Each flag's getter scans formatOptions again on every read, so a flag
 * follows later changes to the list or to any option's fields. Unknown JSON keys are ignored on
 * read, and empty values are left out on write.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class FormatElement(
    @JsonProperty("isHidden")
    var isHidden: Boolean?,
    @JsonProperty("name")
    var name: String?,
    @JsonProperty("options")
    var formatOptions: List<FormatOption>?,
    @JsonProperty("type")
    var type: String?,
    @JsonProperty("typeName")
    var typeName: String?,
    @JsonProperty("value")
    var value: String?,
) {
    //region Style
    // Getters are derived from the options; setters only store the backing field.
    var hasAnyColor = false
        get() = formatOptions?.any { !it.hexColor.isNullOrEmpty() } ?: false
    var hasAnyIcon = false
        get() = formatOptions?.any { !it.iconUrl.isNullOrEmpty() } ?: false
    var hasAnyPrice = false
        get() = formatOptions?.any { !it.priceInitialFormatted.isNullOrEmpty() || !it.priceFormatted.isNullOrEmpty() } ?: false
    var hasAnyDescription = false
        get() = formatOptions?.any { !it.description.isNullOrEmpty()} ?: false
    //endregion

    //region Description
    var hasDescription = false
        get() = formatOptions?.all { !it.description.isNullOrEmpty() } ?: false
    /**
     * If options is null, both all-based flags read false, but an empty list makes them read true;
     * the any-based flags read false in both cases.
     */
    var isTextOnlyOptions = false
        get() = formatOptions?.all { it.iconUrl.isNullOrEmpty() } ?: false
    //endregion
}
