/*
 * Callback UndoManager fires after undo, redo and stack resets.
 */
package com.jaltafen.editor.undoredo

interface HistoryChangeListener {
    fun onHistoryChanged()
}
