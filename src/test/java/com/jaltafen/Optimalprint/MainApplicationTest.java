package com.jaltafen.Optimalprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.os.Looper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.start.ShadowReactInstanceManager;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReactInstanceManager.class, instrumentedPackages = "com.facebook.react.ReactInstanceManager")
public class MainApplicationTest {
  @Test
  public void mainActivityResumesWithEveryPackageRegistered() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

    ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
    assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());
    Bridge bridge = ShadowReactInstanceManager.bridge;
    assertEquals(bridge, manager.getCurrentReactContext().getCatalystInstance());
    assertTrue(bridge.modules.keySet().containsAll(List.of(
        "AsyncSQLiteDBStorage", "RNGestureHandlerModule", "RNBootSplash", "RNBranch", "Blueshift")));
    System.out.println(bridge.modules.keySet());
    System.out.println(bridge.viewManagers.keySet());
    Bridge.Call run = bridge.sent.stream().filter(c -> c.method.equals("runApplication")).findFirst().get();
    assertEquals("Optimalprint", run.args.get(0));
  }

  @Test
  public void memoryWarningsTrimThenClearGlidesMemory() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    LruBitmapPool pool = (LruBitmapPool) Glide.get(app).getBitmapPool();
    int side = (int) Math.sqrt(pool.getMaxSize() * 0.4 / 4);
    pool.put(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
    pool.put(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
    long full = pool.getCurrentSize();

    app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
    assertTrue(pool.getCurrentSize() > 0 && pool.getCurrentSize() <= pool.getMaxSize() / 2 && pool.getCurrentSize() < full);

    app.onLowMemory();
    assertEquals(0, pool.getCurrentSize());
  }
}
