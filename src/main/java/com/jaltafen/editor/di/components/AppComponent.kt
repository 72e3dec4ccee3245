/*
 * Root app-scoped Dagger component built from AppModule on top of CoreComponent; it creates the
 * editor subcomponent from an EditorModule.
 */
package com.jaltafen.editor.di.components

import com.jaltafen.core.di.CoreComponent
import com.jaltafen.editor.di.AppScope
import com.jaltafen.editor.di.modules.AppModule
import com.jaltafen.editor.di.modules.EditorModule

import dagger.Component

@AppScope
@Component(modules = [AppModule::class], dependencies = [CoreComponent::class])
interface AppComponent {
    fun addEditorComponent(editorModule: EditorModule): EditorComponent?
}
