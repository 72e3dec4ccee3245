/*
 * Dagger factory that supplies the application Context by delegating to AppModule.providesContext,
 * with no caching of its own; each get call invokes the module again.
 */
package com.jaltafen.core.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static AppModule_ProvidesContextFactory create(AppModule module) {
    return new AppModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(AppModule instance) {
    // Throws NullPointerException if the module returns null, so no null Context reaches a
    // dependant.
    return Preconditions.checkNotNullFromProvides(instance.providesContext());
  }
}
