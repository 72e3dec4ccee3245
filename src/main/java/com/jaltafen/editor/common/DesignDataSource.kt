/*
 * Process-wide singleton that holds the loaded design, spread data and editor configuration so any
 * screen can read or replace them. Its state lasts as long as the process and is not saved.
 */
package com.jaltafen.editor.common

import com.jaltafen.editor.models.DesignResponse
import com.jaltafen.editor.models.SpreadGroundData
import com.jaltafen.editor.models.config.EditorConfig
import com.jaltafen.editor.models.config.SpreadLayoutSchema

object DesignDataSource {

    var designResponse:DesignResponse? = null
    var spreadGroundData:List<SpreadGroundData>?=null


    var editorConfig: EditorConfig? = null
    var initialLayoutSchemes: ArrayList<SpreadLayoutSchema>? = null
    var isWidthHeightLock = true                       // is width height lock

    var customerDesignId: String? = null

    /**
     * Throws NullPointerException if any link from designResponse to spreads is null. Only page 0
     * of each spread is checked, and a missing page counts as 0 media. For spreads with 0 and then
     * 2 media, it returns false at the second. An empty spread list returns true.
     */
    fun isDesignEmpty(): Boolean {
        for (spread in designResponse?.designData?.designStructure?.spreads!!) {
            val mediaCount = spread?.pages?.get(0)?.groups?.media?.size ?: 0
            if (mediaCount > 0)
                return false
        }

        return true
    }

}
