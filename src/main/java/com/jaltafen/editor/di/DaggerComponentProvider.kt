/*
 * Holds the app's shared Dagger components. The app component is built from the core component
 * when this object first loads. The editor subcomponent is created from it on first request and
 * then reused. setAppComponent can replace the app component, but an editor component that already
 * exists is kept.
 */
package com.jaltafen.editor.di

import com.jaltafen.core.application.CoreDaggerInitiator
import com.jaltafen.editor.di.components.AppComponent
import com.jaltafen.editor.di.components.DaggerAppComponent
import com.jaltafen.editor.di.components.EditorComponent
import com.jaltafen.editor.di.modules.EditorModule

object DaggerComponentProvider {

    private var appComponent: AppComponent? = null

    fun getAppComponent(): AppComponent? {
        return appComponent
    }

    fun setAppComponent(appComponent: AppComponent?) {
        this.appComponent = appComponent
    }

    private var editorComponent: EditorComponent? = null

    init {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().coreComponent(CoreDaggerInitiator.coreComponent).build()
        }
    }

    fun editorComponent(): EditorComponent {
        if (editorComponent == null) {
            editorComponent = appComponent?.addEditorComponent(EditorModule())
        }
        // Throws NullPointerException if the app component is null or addEditorComponent returned
        // null, because the safe call then leaves the field null.
        return editorComponent!!
    }
}
