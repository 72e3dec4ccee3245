/*
 * Supplies FormatManager instances to Dagger by calling EditorModule.providesFormatManager on the
 * held module each time get runs. The static providesFormatManager lets callers do the same
 * without a factory object.
 */
package com.jaltafen.editor.di.modules;

import com.jaltafen.editor.editor.FormatManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class EditorModule_ProvidesFormatManagerFactory implements Factory<FormatManager> {
  private final EditorModule module;

  public EditorModule_ProvidesFormatManagerFactory(EditorModule module) {
    this.module = module;
  }

  @Override
  public FormatManager get() {
    return providesFormatManager(module);
  }

  public static EditorModule_ProvidesFormatManagerFactory create(EditorModule module) {
    return new EditorModule_ProvidesFormatManagerFactory(module);
  }

  public static FormatManager providesFormatManager(EditorModule instance) {
    // The module method must not return null; checkNotNullFromProvides throws instead of passing
    // null on.
    return Preconditions.checkNotNullFromProvides(instance.providesFormatManager());
  }
}
