/*
 * Dagger factory that supplies the Scheduler from AppModule.scheduler; it keeps no instance, so
 * any reuse comes from the component wrapping it.
 */
package com.jaltafen.core.di;

import com.jaltafen.core.networking.Scheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_SchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_SchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return scheduler(module);
  }

  public static AppModule_SchedulerFactory create(AppModule module) {
    return new AppModule_SchedulerFactory(module);
  }

  public static Scheduler scheduler(AppModule instance) {
    // A null result from the module raises NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.scheduler());
  }
}
