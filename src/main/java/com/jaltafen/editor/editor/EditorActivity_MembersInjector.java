/*
 * Fills the editorManager and uploadInitiator fields of an EditorActivity from two providers.
 * injectMembers fetches each value and hands it to a matching static setter. Those setters assign
 * the fields directly, so both fields must stay visible to this package.
 */
package com.jaltafen.editor.editor;

import com.jaltafen.uploader.upload.UploadInitiator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class EditorActivity_MembersInjector implements MembersInjector<EditorActivity> {
  private final Provider<EditorManager> editorManagerProvider;

  private final Provider<UploadInitiator> uploadInitiatorProvider;

  /**
   * The providers are only stored here; nothing is fetched until injectMembers runs.
   */
  public EditorActivity_MembersInjector(Provider<EditorManager> editorManagerProvider,
      Provider<UploadInitiator> uploadInitiatorProvider) {
    this.editorManagerProvider = editorManagerProvider;
    this.uploadInitiatorProvider = uploadInitiatorProvider;
  }

  public static MembersInjector<EditorActivity> create(Provider<EditorManager> editorManagerProvider,
      Provider<UploadInitiator> uploadInitiatorProvider) {
    return new EditorActivity_MembersInjector(editorManagerProvider, uploadInitiatorProvider);
  }

  @Override
  public void injectMembers(EditorActivity instance) {
    // Fields are set one after another. If the second provider throws, editorManager is already
    // assigned while uploadInitiator keeps its prior value.
    injectEditorManager(instance, editorManagerProvider.get());
    injectUploadInitiator(instance, uploadInitiatorProvider.get());
  }

  @InjectedFieldSignature("com.jaltafen.editor.editor.EditorActivity.editorManager")
  public static void injectEditorManager(EditorActivity instance, EditorManager editorManager) {
    instance.editorManager = editorManager;
  }

  @InjectedFieldSignature("com.jaltafen.editor.editor.EditorActivity.uploadInitiator")
  public static void injectUploadInitiator(EditorActivity instance,
      UploadInitiator uploadInitiator) {
    instance.uploadInitiator = uploadInitiator;
  }
}
