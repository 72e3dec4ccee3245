/*
 * Holds the cursors object from a page's paging JSON; may be null.
 */
package com.jaltafen.uploader.picker.providers.instagram.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Paging(@JsonProperty("cursors") var cursors: Cursors?)
