/*
 * Frame view that shares itself, the editor activity and the host API through companion fields,
 * visible to any code in the process. Constructing it stores the host API, attaching registers the
 * instance, and detaching clears both the instance and the activity reference.
 */
package com.jaltafen.editor.editor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import com.jaltafen.editor.common.listeners.HostAPI

@SuppressLint("ViewConstructor")
class CustomFrame(context: Context, hostApiImpl: HostAPI) : FrameLayout(context) {
    companion object {
        var customFrameInstance: CustomFrame? = null
        var editorActivity: EditorActivity? = null
        var hostAPI: HostAPI? = null
    }
    init {
        hostAPI = hostApiImpl
    }

    fun closeEditor() {
        editorActivity?.finish()
        // Clearing the reference after finish makes a repeated call do nothing.
        editorActivity = null
    }

    fun startEditor(intent: Intent) {
        context.startActivity(intent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        customFrameInstance = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        editorActivity = null
        customFrameInstance = null
    }
}
