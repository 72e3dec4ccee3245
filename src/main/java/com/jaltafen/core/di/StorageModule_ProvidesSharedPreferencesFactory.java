/*
 * Dagger factory producing SharedPreferences from StorageModule.providesSharedPreferences, given a
 * Context drawn from the supplied provider at each get call. In DaggerCoreComponent that provider
 * is the memoized context provider, and this factory is itself wrapped in DoubleCheck there, so
 * the module method runs once per component.
 */
package com.jaltafen.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StorageModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvidesSharedPreferencesFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences(module, contextProvider.get());
  }

  public static StorageModule_ProvidesSharedPreferencesFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_ProvidesSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences providesSharedPreferences(StorageModule instance,
      Context context) {
    // A null SharedPreferences from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSharedPreferences(context));
  }
}
