/*
 * Dagger factory that builds the OkHttpClient by passing a Cache, an HttpLoggingInterceptor and an
 * Authenticator, each fetched from its own provider, to NetworkModule.providesOkHttpClient.
 * Nothing is cached, so each get call resolves all three dependencies and asks the module for a
 * client again; whether those dependencies are shared depends on how their providers are scoped.
 */
package com.jaltafen.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  // Supplies the Authenticator handed to the module as tokenAuthenticator.
  private final Provider<Authenticator> tokenAuthenticatorProvider;

  public NetworkModule_ProvidesOkHttpClientFactory(NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Authenticator> tokenAuthenticatorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved here, on each call, in the order cache, interceptor, authenticator; a
    // failure in any one stops the client from being built.
    return providesOkHttpClient(module, cacheProvider.get(), httpLoggingInterceptorProvider.get(), tokenAuthenticatorProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpClientFactory create(NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Authenticator> tokenAuthenticatorProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(module, cacheProvider, httpLoggingInterceptorProvider, tokenAuthenticatorProvider);
  }

  public static OkHttpClient providesOkHttpClient(NetworkModule instance, Cache cache,
      HttpLoggingInterceptor httpLoggingInterceptor, Authenticator tokenAuthenticator) {
    // A null client from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(cache, httpLoggingInterceptor, tokenAuthenticator));
  }
}
