/*
 * Sets the uploadInitiator field on an EditorManager that already exists, taking the value from a
 * provider at injection time. The static injectUploadInitiator does the same for a value the
 * caller supplies.
 */
package com.jaltafen.editor.editor;

import com.jaltafen.uploader.upload.UploadInitiator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class EditorManager_MembersInjector implements MembersInjector<EditorManager> {
  private final Provider<UploadInitiator> uploadInitiatorProvider;

  public EditorManager_MembersInjector(Provider<UploadInitiator> uploadInitiatorProvider) {
    this.uploadInitiatorProvider = uploadInitiatorProvider;
  }

  public static MembersInjector<EditorManager> create(
      Provider<UploadInitiator> uploadInitiatorProvider) {
    return new EditorManager_MembersInjector(uploadInitiatorProvider);
  }

  @Override
  public void injectMembers(EditorManager instance) {
    // A fresh get is made per call; this class keeps no instance of its own.
    injectUploadInitiator(instance, uploadInitiatorProvider.get());
  }

  @InjectedFieldSignature("com.jaltafen.editor.editor.EditorManager.uploadInitiator")
  public static void injectUploadInitiator(EditorManager instance,
      UploadInitiator uploadInitiator) {
    // The field is written directly, so it must stay non-private in this package.
    instance.uploadInitiator = uploadInitiator;
  }
}
