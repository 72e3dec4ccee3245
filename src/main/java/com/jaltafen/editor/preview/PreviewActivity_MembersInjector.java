/*
 * Dagger members injector that gives a PreviewActivity its EditorManager. The constructor and
 * create only capture the provider. injectMembers fetches a value from it and passes it to
 * injectEditorManager, which writes the editorManager field.
 */
package com.jaltafen.editor.preview;

import com.jaltafen.editor.editor.EditorManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class PreviewActivity_MembersInjector implements MembersInjector<PreviewActivity> {
  private final Provider<EditorManager> editorManagerProvider;

  public PreviewActivity_MembersInjector(Provider<EditorManager> editorManagerProvider) {
    this.editorManagerProvider = editorManagerProvider;
  }

  public static MembersInjector<PreviewActivity> create(
      Provider<EditorManager> editorManagerProvider) {
    return new PreviewActivity_MembersInjector(editorManagerProvider);
  }

  @Override
  public void injectMembers(PreviewActivity instance) {
    // The provider is consulted at injection time rather than when this injector is built, so its
    // binding must be resolvable by then.
    injectEditorManager(instance, editorManagerProvider.get());
  }

  @InjectedFieldSignature("com.jaltafen.editor.preview.PreviewActivity.editorManager")
  public static void injectEditorManager(PreviewActivity instance, EditorManager editorManager) {
    instance.editorManager = editorManager;
  }
}
