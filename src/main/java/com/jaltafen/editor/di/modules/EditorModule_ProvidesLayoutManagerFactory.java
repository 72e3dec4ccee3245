/*
 * Supplies LayoutManager instances to Dagger by calling EditorModule.providesLayoutManager on the
 * held module each time get runs. The static providesLayoutManager lets callers do the same
 * without a factory object.
 */
package com.jaltafen.editor.di.modules;

import com.jaltafen.editor.editor.LayoutManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class EditorModule_ProvidesLayoutManagerFactory implements Factory<LayoutManager> {
  private final EditorModule module;

  public EditorModule_ProvidesLayoutManagerFactory(EditorModule module) {
    this.module = module;
  }

  @Override
  public LayoutManager get() {
    return providesLayoutManager(module);
  }

  public static EditorModule_ProvidesLayoutManagerFactory create(EditorModule module) {
    return new EditorModule_ProvidesLayoutManagerFactory(module);
  }

  public static LayoutManager providesLayoutManager(EditorModule instance) {
    // The module method must not return null; checkNotNullFromProvides throws instead of passing
    // null on.
    return Preconditions.checkNotNullFromProvides(instance.providesLayoutManager());
  }
}
