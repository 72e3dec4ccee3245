/*
 * Wires a FormatManager to an EditorManager and a LayoutManager taken from two providers.
 * injectMembers resolves each in turn and assigns it through a static setter that writes the field
 * directly. Callers holding their own instances can use the setters without providers.
 */
package com.jaltafen.editor.editor;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FormatManager_MembersInjector implements MembersInjector<FormatManager> {
  private final Provider<EditorManager> editorManagerProvider;

  private final Provider<LayoutManager> layoutManagerProvider;

  public FormatManager_MembersInjector(Provider<EditorManager> editorManagerProvider,
      Provider<LayoutManager> layoutManagerProvider) {
    this.editorManagerProvider = editorManagerProvider;
    this.layoutManagerProvider = layoutManagerProvider;
  }

  public static MembersInjector<FormatManager> create(Provider<EditorManager> editorManagerProvider,
      Provider<LayoutManager> layoutManagerProvider) {
    return new FormatManager_MembersInjector(editorManagerProvider, layoutManagerProvider);
  }

  @Override
  public void injectMembers(FormatManager instance) {
    // editorManager is assigned before layoutManager. If the layout provider throws, the
    // FormatManager keeps the new editorManager but gets no layoutManager.
    injectEditorManager(instance, editorManagerProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
  }

  @InjectedFieldSignature("com.jaltafen.editor.editor.FormatManager.editorManager")
  public static void injectEditorManager(FormatManager instance, EditorManager editorManager) {
    instance.editorManager = editorManager;
  }

  @InjectedFieldSignature("com.jaltafen.editor.editor.FormatManager.layoutManager")
  public static void injectLayoutManager(FormatManager instance, LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }
}
