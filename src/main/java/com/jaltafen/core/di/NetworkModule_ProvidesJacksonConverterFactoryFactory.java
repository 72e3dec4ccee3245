/*
 * Dagger factory producing the Retrofit JacksonConverterFactory from
 * NetworkModule.providesJacksonConverterFactory; each get invokes the module method anew, as
 * nothing is cached here.
 */
package com.jaltafen.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.jackson.JacksonConverterFactory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesJacksonConverterFactoryFactory implements Factory<JacksonConverterFactory> {
  private final NetworkModule module;

  public NetworkModule_ProvidesJacksonConverterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public JacksonConverterFactory get() {
    // Delegates to the static method so direct callers and get share one null check.
    return providesJacksonConverterFactory(module);
  }

  public static NetworkModule_ProvidesJacksonConverterFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesJacksonConverterFactoryFactory(module);
  }

  public static JacksonConverterFactory providesJacksonConverterFactory(NetworkModule instance) {
    // NullPointerException is thrown if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.providesJacksonConverterFactory());
  }
}
