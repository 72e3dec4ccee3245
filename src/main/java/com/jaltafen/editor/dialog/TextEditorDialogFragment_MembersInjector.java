/*
 * Gives a TextEditorDialogFragment its EditorManager. injectMembers takes one from the provider
 * and writes it through the static injectEditorManager, which also serves callers that already
 * have an instance.
 */
package com.jaltafen.editor.dialog;

import com.jaltafen.editor.editor.EditorManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TextEditorDialogFragment_MembersInjector implements MembersInjector<TextEditorDialogFragment> {
  private final Provider<EditorManager> editorManagerProvider;

  public TextEditorDialogFragment_MembersInjector(
      Provider<EditorManager> editorManagerProvider) {
    this.editorManagerProvider = editorManagerProvider;
  }

  public static MembersInjector<TextEditorDialogFragment> create(
      Provider<EditorManager> editorManagerProvider) {
    return new TextEditorDialogFragment_MembersInjector(editorManagerProvider);
  }

  @Override
  public void injectMembers(TextEditorDialogFragment instance) {
    // Each injection calls get again, so whether two fragments share one EditorManager depends on
    // how that binding is scoped, not on this class.
    injectEditorManager(instance, editorManagerProvider.get());
  }

  @InjectedFieldSignature("com.jaltafen.editor.dialog.TextEditorDialogFragment.editorManager")
  public static void injectEditorManager(TextEditorDialogFragment instance,
      EditorManager editorManager) {
    // The field is written directly, so it must stay non-private within this package.
    instance.editorManager = editorManager;
  }
}
