/*
 * Supplies UploadInitiator instances to Dagger by calling EditorModule.providesUploadInitiator
 * with a Context taken from a Provider. Both get and direct callers route through the static
 * providesUploadInitiator, so anyone with a module and a Context can build one without a provider.
 */
package com.jaltafen.editor.di.modules;

import android.content.Context;

import com.jaltafen.uploader.upload.UploadInitiator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class EditorModule_ProvidesUploadInitiatorFactory implements Factory<UploadInitiator> {
  private final EditorModule module;

  private final Provider<Context> contextProvider;

  public EditorModule_ProvidesUploadInitiatorFactory(EditorModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UploadInitiator get() {
    // The Context is resolved on each call, not stored at construction.
    return providesUploadInitiator(module, contextProvider.get());
  }

  public static EditorModule_ProvidesUploadInitiatorFactory create(EditorModule module,
      Provider<Context> contextProvider) {
    return new EditorModule_ProvidesUploadInitiatorFactory(module, contextProvider);
  }

  public static UploadInitiator providesUploadInitiator(EditorModule instance, Context context) {
    // A null from the module method is rejected here with an exception rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.providesUploadInitiator(context));
  }
}
