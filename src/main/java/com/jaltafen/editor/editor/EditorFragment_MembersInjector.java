/*
 * Fills the four collaborator fields of an EditorFragment: editorManager, formatManager,
 * layoutManager and uploadInitiator. injectMembers pulls one value from each stored provider in
 * that order and passes it to the matching static setter, which writes the field with no check.
 * The providers are held, not resolved, at construction. Each injection therefore asks them afresh
 * and may get new or shared instances, depending on their bindings.
 */
package com.jaltafen.editor.editor;

import com.jaltafen.uploader.upload.UploadInitiator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class EditorFragment_MembersInjector implements MembersInjector<EditorFragment> {
  private final Provider<EditorManager> editorManagerProvider;

  private final Provider<FormatManager> formatManagerProvider;

  private final Provider<LayoutManager> layoutManagerProvider;

  private final Provider<UploadInitiator> uploadInitiatorProvider;

  /**
   * Nothing is fetched here; the four providers are resolved only when injectMembers runs, so
   * building the injector does not touch any manager.
   */
  public EditorFragment_MembersInjector(Provider<EditorManager> editorManagerProvider,
      Provider<FormatManager> formatManagerProvider,
      Provider<LayoutManager> layoutManagerProvider,
      Provider<UploadInitiator> uploadInitiatorProvider) {
    this.editorManagerProvider = editorManagerProvider;
    this.formatManagerProvider = formatManagerProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.uploadInitiatorProvider = uploadInitiatorProvider;
  }

  public static MembersInjector<EditorFragment> create(
      Provider<EditorManager> editorManagerProvider,
      Provider<FormatManager> formatManagerProvider,
      Provider<LayoutManager> layoutManagerProvider,
      Provider<UploadInitiator> uploadInitiatorProvider) {
    return new EditorFragment_MembersInjector(editorManagerProvider, formatManagerProvider, layoutManagerProvider, uploadInitiatorProvider);
  }

  @Override
  public void injectMembers(EditorFragment instance) {
    // Assignments happen in a fixed sequence. If a later provider throws, earlier fields stay set
    // and later ones keep whatever they held, so a fragment can be left partly injected.
    injectEditorManager(instance, editorManagerProvider.get());
    injectFormatManager(instance, formatManagerProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectUploadInitiator(instance, uploadInitiatorProvider.get());
  }

  /**
   * The static setters write fields directly and can be called without providers, for example to
   * pass in a test double. The fields must stay non-private and in com.jaltafen.editor.editor.
   */
  @InjectedFieldSignature("com.jaltafen.editor.editor.EditorFragment.editorManager")
  public static void injectEditorManager(EditorFragment instance, EditorManager editorManager) {
    instance.editorManager = editorManager;
  }

  @InjectedFieldSignature("com.jaltafen.editor.editor.EditorFragment.formatManager")
  public static void injectFormatManager(EditorFragment instance, FormatManager formatManager) {
    instance.formatManager = formatManager;
  }

  @InjectedFieldSignature("com.jaltafen.editor.editor.EditorFragment.layoutManager")
  public static void injectLayoutManager(EditorFragment instance, LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  @InjectedFieldSignature("com.jaltafen.editor.editor.EditorFragment.uploadInitiator")
  public static void injectUploadInitiator(EditorFragment instance,
      UploadInitiator uploadInitiator) {
    // Like the other setters, this accepts null without complaint, leaving the field null.
    instance.uploadInitiator = uploadInitiator;
  }
}
