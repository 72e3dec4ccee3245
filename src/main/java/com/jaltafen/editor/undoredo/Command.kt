/*
 * Declares the snapshot-based undo step: record a before and after state, then execute with UNDO,
 * REDO or null.
 */
package com.jaltafen.editor.undoredo

interface Command {

    companion object {
        const val UNDO = "undo"
        const val REDO = "redo"
    }

    fun recordFirstSnapshot()
    fun recordSecondSnapshot(isDelayed: Boolean? = false)
    fun execute(command: String? = null)
    fun withHistory(action: () -> Unit, isAsync: Boolean = false,isLongDelayed: Boolean? = false)

}
