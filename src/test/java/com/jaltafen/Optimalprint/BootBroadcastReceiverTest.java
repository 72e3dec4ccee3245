/*
 * Sends ACTION_BOOT_COMPLETED to the app twice. The first broadcast must start creating the React
 * context, whose catalyst instance is the shadow's bridge. The second must leave that context in
 * place and not destroyed.
 */
package com.jaltafen.Optimalprint;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.jaltafen.start.ShadowReactInstanceManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReactInstanceManager.class, instrumentedPackages = "com.facebook.react.ReactInstanceManager")
public class BootBroadcastReceiverTest {
  @Test
  public void bootStartsCreatingTheReactContextOnlyWhenNoneExists() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
    assertFalse(manager.hasStartedCreatingInitialContext());

    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    // Robolectric delivers broadcasts through the main looper, so the receiver runs only when the
    // looper is idled.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(manager.hasStartedCreatingInitialContext());
    ReactContext created = manager.getCurrentReactContext();
    assertSame(ShadowReactInstanceManager.bridge, created.getCatalystInstance());

    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    // Idling for 100 ms also lets delayed tasks from the second broadcast run before the check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertSame(created, manager.getCurrentReactContext());
    assertFalse(created.getCatalystInstance().isDestroyed());
  }
}
