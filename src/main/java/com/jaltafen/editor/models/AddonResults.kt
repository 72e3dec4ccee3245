/*
 * Wraps one AddonCategory under the "category" JSON key; unknown keys are ignored and a null
 * category is omitted on write.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AddonResults(
    @JsonProperty("category")
    var category: AddonCategory?,
)
