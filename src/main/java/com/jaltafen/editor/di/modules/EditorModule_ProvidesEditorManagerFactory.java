/*
 * Supplies EditorManager instances to Dagger. It calls EditorModule.providesEditorManager with a
 * Context pulled from a Provider on each get. Both the Factory path and direct callers go through
 * the static providesEditorManager, so a caller that holds a module and a Context can build one
 * without any provider.
 */
package com.jaltafen.editor.di.modules;

import android.content.Context;

import com.jaltafen.editor.editor.EditorManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class EditorModule_ProvidesEditorManagerFactory implements Factory<EditorManager> {
  private final EditorModule module;

  private final Provider<Context> contextProvider;

  public EditorModule_ProvidesEditorManagerFactory(EditorModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditorManager get() {
    return providesEditorManager(module, contextProvider.get());
  }

  public static EditorModule_ProvidesEditorManagerFactory create(EditorModule module,
      Provider<Context> contextProvider) {
    return new EditorModule_ProvidesEditorManagerFactory(module, contextProvider);
  }

  public static EditorManager providesEditorManager(EditorModule instance, Context context) {
    // A null result from the module is refused here with an exception rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.providesEditorManager(context));
  }
}
