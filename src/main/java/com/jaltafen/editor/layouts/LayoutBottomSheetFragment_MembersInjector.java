/*
 * Dagger members injector that sets a LayoutBottomSheetFragment's layoutManager field.
 * injectMembers takes one LayoutManager from the stored provider per call and delegates to
 * injectLayoutManager. That setter is public and static, so it can also be called with a value
 * obtained some other way.
 */
package com.jaltafen.editor.layouts;

import com.jaltafen.editor.editor.LayoutManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class LayoutBottomSheetFragment_MembersInjector implements MembersInjector<LayoutBottomSheetFragment> {
  private final Provider<LayoutManager> layoutManagerProvider;

  public LayoutBottomSheetFragment_MembersInjector(
      Provider<LayoutManager> layoutManagerProvider) {
    this.layoutManagerProvider = layoutManagerProvider;
  }

  public static MembersInjector<LayoutBottomSheetFragment> create(
      Provider<LayoutManager> layoutManagerProvider) {
    return new LayoutBottomSheetFragment_MembersInjector(layoutManagerProvider);
  }

  @Override
  public void injectMembers(LayoutBottomSheetFragment instance) {
    // Calling this again on the same instance overwrites the field with whatever the provider
    // returns next.
    injectLayoutManager(instance, layoutManagerProvider.get());
  }

  @InjectedFieldSignature("com.jaltafen.editor.layouts.LayoutBottomSheetFragment.layoutManager")
  public static void injectLayoutManager(LayoutBottomSheetFragment instance,
      LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }
}
