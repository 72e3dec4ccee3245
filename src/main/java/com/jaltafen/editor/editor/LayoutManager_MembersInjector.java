/*
 * Gives a LayoutManager its EditorManager. injectMembers fetches one from a provider and writes it
 * through the static injectEditorManager, which callers with their own EditorManager can use
 * directly.
 */
package com.jaltafen.editor.editor;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class LayoutManager_MembersInjector implements MembersInjector<LayoutManager> {
  private final Provider<EditorManager> editorManagerProvider;

  public LayoutManager_MembersInjector(Provider<EditorManager> editorManagerProvider) {
    this.editorManagerProvider = editorManagerProvider;
  }

  public static MembersInjector<LayoutManager> create(
      Provider<EditorManager> editorManagerProvider) {
    return new LayoutManager_MembersInjector(editorManagerProvider);
  }

  @Override
  public void injectMembers(LayoutManager instance) {
    // The provider is queried on each injection, so repeated calls may replace the field with a
    // different EditorManager unless the binding is scoped.
    injectEditorManager(instance, editorManagerProvider.get());
  }

  @InjectedFieldSignature("com.jaltafen.editor.editor.LayoutManager.editorManager")
  public static void injectEditorManager(LayoutManager instance, EditorManager editorManager) {
    instance.editorManager = editorManager;
  }
}
