/*
 * Supplies editor objects to EditorComponent. EditorManager and UploadInitiator are built from the
 * Context bound in the graph and cached for the component's lifetime. FormatManager and
 * LayoutManager are created fresh for every injection that asks for them.
 */
package com.jaltafen.editor.di.modules

import android.content.Context

import com.jaltafen.editor.editor.EditorManager
import com.jaltafen.editor.editor.FormatManager
import com.jaltafen.editor.editor.LayoutManager
import com.jaltafen.uploader.upload.UploadInitiator

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class EditorModule() {

    @Provides
    @Singleton
    fun providesEditorManager(context: Context): EditorManager {
        return EditorManager(context)
    }

    @Provides
    fun providesFormatManager(): FormatManager {
        return FormatManager()
    }

    @Provides
    fun providesLayoutManager(): LayoutManager {
        return LayoutManager()
    }

    @Provides
    @Singleton
    fun providesUploadInitiator(context: Context): UploadInitiator {
        return UploadInitiator(context)
    }
}
