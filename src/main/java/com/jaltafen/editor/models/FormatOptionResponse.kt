/*
 * Gives Jackson a concrete list type, so a JSON array binds straight to format elements and
 * unknown properties are skipped.
 */
package com.jaltafen.editor.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class FormatOptionResponse : ArrayList<FormatElement>()
