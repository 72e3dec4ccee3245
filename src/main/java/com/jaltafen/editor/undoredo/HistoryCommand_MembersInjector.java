/*
 * Dagger members injector that sets the editorManager field on a HistoryCommand. One provider
 * serves every instance this injector handles. Each injectMembers call gets a value from it and
 * routes that value through the static injectEditorManager, which performs a plain field write.
 */
package com.jaltafen.editor.undoredo;

import com.jaltafen.editor.editor.EditorManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class HistoryCommand_MembersInjector implements MembersInjector<HistoryCommand> {
  private final Provider<EditorManager> editorManagerProvider;

  public HistoryCommand_MembersInjector(Provider<EditorManager> editorManagerProvider) {
    this.editorManagerProvider = editorManagerProvider;
  }

  public static MembersInjector<HistoryCommand> create(
      Provider<EditorManager> editorManagerProvider) {
    return new HistoryCommand_MembersInjector(editorManagerProvider);
  }

  @Override
  public void injectMembers(HistoryCommand instance) {
    injectEditorManager(instance, editorManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes.
   */
  @InjectedFieldSignature("com.jaltafen.editor.undoredo.HistoryCommand.editorManager")
  public static void injectEditorManager(HistoryCommand instance, EditorManager editorManager) {
    instance.editorManager = editorManager;
  }
}
