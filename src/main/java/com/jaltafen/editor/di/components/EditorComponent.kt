/*
 * Dagger subcomponent of AppComponent that performs member injection for the editor's activities,
 * fragments, managers and history commands. It uses bindings from EditorModule plus those
 * inherited from the parent graph. Each inject call fills the @Inject fields of the object passed
 * in, so callers must call it before reading those fields.
 */
package com.jaltafen.editor.di.components

import com.jaltafen.editor.di.modules.EditorModule
import com.jaltafen.editor.dialog.TextEditorDialogFragment
import com.jaltafen.editor.editor.EditorActivity
import com.jaltafen.editor.editor.EditorFragment
import com.jaltafen.editor.editor.EditorManager
import com.jaltafen.editor.editor.FormatManager
import com.jaltafen.editor.editor.LayoutManager
import com.jaltafen.editor.gallery.GalleryBottomSheetFragment
import com.jaltafen.editor.layouts.LayoutBottomSheetFragment
import com.jaltafen.editor.layouts.LayoutListActivity
import com.jaltafen.editor.preview.PreviewActivity
import com.jaltafen.editor.undoredo.HistoryCommand

import dagger.Subcomponent

import javax.inject.Singleton

/**
 * Singleton here scopes bindings to one subcomponent instance, so the single instance cached by
 * DaggerComponentProvider yields one shared EditorManager and UploadInitiator.
 */
@Subcomponent(modules = [EditorModule::class])
@Singleton
interface EditorComponent {
    fun inject(textEditorDialogFragment: TextEditorDialogFragment)

    fun inject(editorActivity: EditorActivity)

    fun inject(editorFragment: EditorFragment)

    fun inject(editorActivity: EditorManager)

    fun inject(formatManager: FormatManager)

    fun inject(layoutManager: LayoutManager)

    fun inject(galleryBottomSheetFragment: GalleryBottomSheetFragment)

    fun inject(layoutBottomSheetFragment: LayoutBottomSheetFragment)

    fun inject(layoutListActivity: LayoutListActivity)

    fun inject(previewActivity: PreviewActivity)

    fun inject(historyCommand: HistoryCommand)
}
