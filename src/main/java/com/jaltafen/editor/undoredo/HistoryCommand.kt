/*
 * Records the editor's design before and after an edit and replays either snapshot to undo or redo
 * it. withHistory takes the first snapshot, runs the edit, then takes the second snapshot and
 * calls execute with no command. That pushes this step onto the UndoManager's undo stack and
 * clears the redo stack. Later, UndoManager calls execute with UNDO or REDO, which loads a deep
 * copy of the matching snapshot into the editor and moves this object to the other stack.
 */
package com.jaltafen.editor.undoredo

import android.os.Handler
import android.os.Looper

import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.editor.EditorManager
import com.jaltafen.editor.models.DesignData

import javax.inject.Inject

class HistoryCommand : Command {

    //region Properties
    @Inject
    @JvmField
    var editorManager: EditorManager? = null

    var firstSnapshot: DesignData? = null

    var secondSnapshot: DesignData? = null

    private var mUndoManager: UndoManager? = null

    init {
        DaggerComponentProvider.editorComponent().inject(this)
        mUndoManager = UndoManager.instance
    }
    //endregion

    //region Command Implementation
    override fun recordFirstSnapshot() {
        firstSnapshot = editorManager?.editorSnapshot()
    }

    override fun recordSecondSnapshot(isDelayed: Boolean?) {
        if (isDelayed == true) {
            val handler = Handler(Looper.myLooper()!!)
            handler.postDelayed({
                secondSnapshot = editorManager?.editorSnapshot()
                execute(null)
            }, 1000)
        } else {
            secondSnapshot = editorManager?.editorSnapshot()
        }

    }

    override fun execute(command: String?) {

        // Both snapshots must be taken first; executing before that throws.
        if (firstSnapshot == null || secondSnapshot == null) {
            throw RuntimeException("Invalid command")
        } else if (command == Command.REDO) {
            editorManager?.loadEditorWithPage(secondSnapshot?.cloneDeep()!!)
            mUndoManager?.addToUndoStack(this)
        } else if (command == Command.UNDO) {
            editorManager?.loadEditorWithPage(firstSnapshot?.cloneDeep()!!)
            mUndoManager?.addToRedoStack(this)
        } else {
            mUndoManager?.addToUndoStack(this)
            mUndoManager?.resetRedoStack()
        }
    }

    override fun withHistory(action: () -> Unit, isAsync: Boolean, isLongDelayed: Boolean?) {
        recordFirstSnapshot()
        action()
        if (isAsync) {
            // Async edits finish later, so the after snapshot waits 5000 ms when long delayed and
            // 1000 ms otherwise. It is posted on the calling thread's looper, which must exist.
            val delay: Long = if (isLongDelayed == true) {
                5000
            } else {
                1000
            }
            val handler = Handler(Looper.myLooper()!!)
            handler.postDelayed({
                recordSecondSnapshot()
                execute()
            }, delay)
        } else {
            recordSecondSnapshot()
            execute()
        }
    }
   //endregion


}
