/*
 * Dagger factory producing the OkHttp Cache from NetworkModule.providesOkhttpCache, given a
 * Context from the supplied provider. Each get call fetches the Context and runs the module method
 * again; nothing is retained here.
 */
package com.jaltafen.core.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesOkhttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvidesOkhttpCacheFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // The Context is looked up at call time, not at construction, so the provider need not be able
    // to produce a value when the factory is created.
    return providesOkhttpCache(module, contextProvider.get());
  }

  public static NetworkModule_ProvidesOkhttpCacheFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvidesOkhttpCacheFactory(module, contextProvider);
  }

  public static Cache providesOkhttpCache(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkhttpCache(context));
  }
}
