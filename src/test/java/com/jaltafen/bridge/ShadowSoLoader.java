/*
 * Replaces the four-argument SoLoader.init so that it only switches SoLoader into test mode and
 * returns. It searches no folder and never touches its arguments, so even a null context passes.
 */
package com.jaltafen.bridge;

import android.content.Context;
import com.facebook.soloader.SoFileLoader;
import com.facebook.soloader.SoLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Bridge stand-in: SoLoader finds React Native's .so libraries in the app's native library folder, which neither
 * Robolectric nor a JVM has. Its init puts SoLoader in its own test mode, where loading a library does nothing, so
 * MainApplication.onCreate and ReactInstanceManager run their SoLoader.init as written.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
  @Implementation
  protected static void init(Context context, int flags, SoFileLoader soFileLoader, String[] denyList) {
    SoLoader.setInTestMode();
  }
}
