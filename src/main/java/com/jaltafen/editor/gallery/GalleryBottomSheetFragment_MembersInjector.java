/*
 * Dagger members injector that sets the fragment's uploadInitiator field from a provider. The
 * provider is stored at construction. Each injectMembers call asks the provider for a value and
 * passes it to the static setter. The setter writes the field directly, so that field must be
 * visible from this package.
 */
package com.jaltafen.editor.gallery;

import com.jaltafen.uploader.upload.UploadInitiator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class GalleryBottomSheetFragment_MembersInjector implements MembersInjector<GalleryBottomSheetFragment> {
  /**
   * Queried on every injectMembers call; whether it hands back a shared or a fresh instance
   * depends on how its binding is scoped.
   */
  private final Provider<UploadInitiator> uploadInitiatorProvider;

  public GalleryBottomSheetFragment_MembersInjector(
      Provider<UploadInitiator> uploadInitiatorProvider) {
    this.uploadInitiatorProvider = uploadInitiatorProvider;
  }

  public static MembersInjector<GalleryBottomSheetFragment> create(
      Provider<UploadInitiator> uploadInitiatorProvider) {
    return new GalleryBottomSheetFragment_MembersInjector(uploadInitiatorProvider);
  }

  @Override
  public void injectMembers(GalleryBottomSheetFragment instance) {
    injectUploadInitiator(instance, uploadInitiatorProvider.get());
  }

  @InjectedFieldSignature("com.jaltafen.editor.gallery.GalleryBottomSheetFragment.uploadInitiator")
  public static void injectUploadInitiator(GalleryBottomSheetFragment instance,
      UploadInitiator uploadInitiator) {
    instance.uploadInitiator = uploadInitiator;
  }
}
