/*
 * Dagger component that wires AppModule and StorageModule into three bindings: Context,
 * SharedPreferences and Scheduler. The Builder collects the modules, the constructor runs
 * initialize once, and each accessor reads a provider wrapped in DoubleCheck, so every binding is
 * built lazily on first request and the same instance is returned afterwards from this component.
 */
package com.jaltafen.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltafen.core.networking.Scheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerCoreComponent implements CoreComponent {
  private Provider<Context> providesContextProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<Scheduler> schedulerProvider;

  private final DaggerCoreComponent coreComponent = this;

  private DaggerCoreComponent(AppModule appModuleParam, StorageModule storageModuleParam) {

    initialize(appModuleParam, storageModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam, final StorageModule storageModuleParam) {
    // The context provider is created first because the SharedPreferences factory takes it, so
    // both bindings use the one memoized Context.
    this.providesContextProvider = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModuleParam));
    this.providesSharedPreferencesProvider = DoubleCheck.provider(StorageModule_ProvidesSharedPreferencesFactory.create(storageModuleParam, providesContextProvider));
    this.schedulerProvider = DoubleCheck.provider(AppModule_SchedulerFactory.create(appModuleParam));
  }

  @Override
  public Context context() {
    // The first call builds the Context through AppModule; later calls return the cached one.
    return providesContextProvider.get();
  }

  @Override
  public Scheduler scheduler() {
    return schedulerProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return providesSharedPreferencesProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private StorageModule storageModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected at once with NullPointerException rather than at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public CoreComponent build() {
      // AppModule is mandatory: build throws IllegalStateException when appModule was never
      // called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // StorageModule, unlike AppModule, falls back to a fresh default instance.
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      return new DaggerCoreComponent(appModule, storageModule);
    }
  }
}
