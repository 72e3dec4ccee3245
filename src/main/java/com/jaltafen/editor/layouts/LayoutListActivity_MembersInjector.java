/*
 * Dagger members injector that assigns a LayoutListActivity's layoutManager field. The provider
 * given to the constructor or to create is kept and read on every injectMembers call. The static
 * setter does the assignment on its own, writing straight to a field that must be non-private.
 */
package com.jaltafen.editor.layouts;

import com.jaltafen.editor.editor.LayoutManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class LayoutListActivity_MembersInjector implements MembersInjector<LayoutListActivity> {
  private final Provider<LayoutManager> layoutManagerProvider;

  public LayoutListActivity_MembersInjector(Provider<LayoutManager> layoutManagerProvider) {
    this.layoutManagerProvider = layoutManagerProvider;
  }

  public static MembersInjector<LayoutListActivity> create(
      Provider<LayoutManager> layoutManagerProvider) {
    return new LayoutListActivity_MembersInjector(layoutManagerProvider);
  }

  @Override
  public void injectMembers(LayoutListActivity instance) {
    // There is no null check, so whatever the provider returns, null included, is stored.
    injectLayoutManager(instance, layoutManagerProvider.get());
  }

  @InjectedFieldSignature("com.jaltafen.editor.layouts.LayoutListActivity.layoutManager")
  public static void injectLayoutManager(LayoutListActivity instance,
      LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }
}
