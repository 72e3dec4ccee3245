/*
 * Holds the app-wide undo and redo stacks of commands, with the most recent at the end of each
 * list. undo and redo pop the last command and execute it, and the command itself pushes onto the
 * opposite stack, so a step shuttles between the two. The listener is told after each undo, redo
 * or reset, but not on a plain push.
 */
package com.jaltafen.editor.undoredo

class UndoManager private constructor() {
    //region Setter / Getters
    var historyChangeListener: HistoryChangeListener? = null
    //endregion

    //region Properties
    private val undoStack = ArrayList<Command>()
    private val redoStack = ArrayList<Command>()
    //endregion

    //region Undo / Redo
    fun undo() {
        if (isUndoAvailable) {
            val command = undoStack.removeAt(undoStack.size - 1)
            command.execute(Command.UNDO)
            historyChangeListener?.onHistoryChanged()
        }
    }

    fun redo() {
        if (isRedoAvailable) {
            val command = redoStack.removeAt(redoStack.size - 1)
            command.execute(Command.REDO)
            historyChangeListener?.onHistoryChanged()
        }
    }
    ///endregion

    //region Command management
    fun addToUndoStack(command: Command) {
        undoStack.add(command)
    }

    fun addToRedoStack(command: Command) {
        redoStack.add(command)
    }

    fun resetRedoStack() {
        redoStack.clear()
        historyChangeListener?.onHistoryChanged()
    }

    fun reset() {
        redoStack.clear()
        undoStack.clear()
        historyChangeListener?.onHistoryChanged()
    }

    val isRedoAvailable: Boolean
        get() = redoStack.size > 0

    val isUndoAvailable: Boolean
        get() = undoStack.size > 0
    //endregion

    //region Singleton
    companion object {
        /**
         * Created on first access and reused afterwards, so every caller shares the same stacks.
         */
        val instance: UndoManager
            get() {
                if (mUndoManager == null) {
                    mUndoManager = UndoManager()
                }
                return mUndoManager!!
            }
        private var mUndoManager: UndoManager? = null
    }
    //endregion
}
