/*
 * Robolectric tests of the application class. The first starts MainActivity with
 * ReactInstanceManager shadowed, lets the main looper run, and checks that the React instance
 * resumed on the Bridge the shadow holds. It then checks that the native modules and view managers
 * beyond React Native's own are exactly the expected set, and that runApplication was sent to
 * JavaScript with the app key. The second fills Glide's bitmap pool and checks how the app's two
 * memory callbacks shrink it: partly on a critical trim, fully on low memory.
 */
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
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.start.ShadowReactInstanceManager;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A Robolectric shadow only applies to instrumented classes, so instrumentedPackages names
 * ReactInstanceManager for ShadowReactInstanceManager to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReactInstanceManager.class, instrumentedPackages = "com.facebook.react.ReactInstanceManager")
public class MainApplicationTest {
  @Test
  public void mainActivityResumesWithEveryPackageRegistered() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    Robolectric.buildActivity(MainActivity.class).setup();
    // Idling the main looper for 100 ms lets the work that setup posted there run before the
    // lifecycle state and the bridge are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

    ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
    assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());
    Bridge bridge = ShadowReactInstanceManager.bridge;
    // The current context's catalyst instance must be the very Bridge the shadow built, so the
    // module and view manager maps read below are the ones the app registered.
    assertEquals(bridge, manager.getCurrentReactContext().getCatalystInstance());
    // Besides React Native's own (MainReactPackage, and the core package's UIManager), the modules and view managers
    // the packages' code declares.
    MainReactPackage reactNative = new MainReactPackage();
    // Copying into a TreeSet gives a sorted, mutable set, so removals leave the bridge's map
    // untouched and equality with the expected TreeSet ignores registration order.
    Set<String> modules = new TreeSet<>(bridge.modules.keySet());
    modules.removeAll(reactNative.getReactModuleInfoProvider().getReactModuleInfos().keySet());
    // UIManager is removed by name because it does not come from MainReactPackage's module infos.
    modules.remove("UIManager");
    assertEquals(new TreeSet<>(List.of("RNGestureHandlerModule", "RNBootSplash", "RNBranch", "RNStartupTime",
        "OptimalprintPhotosManager", "JsCodeExecutor", "GelatoUploadManager", "GelatoImage", "AdyenNativeManager",
        "ZendeskNativeModule", "RNPhotosFilteringManager", "WindowUtilModule", "Blueshift", "RNNativeEditorModule")),
        modules);
    Set<String> viewManagers = new TreeSet<>(bridge.viewManagers.keySet());
    // React Native's view managers are found by creating them against the live context and
    // removing each name; the cast needs the current context to be a ReactApplicationContext.
    for (ViewManager reactNativeManager : reactNative.createViewManagers((ReactApplicationContext) manager.getCurrentReactContext())) {
      viewManagers.remove(reactNativeManager.getName());
    }
    assertEquals(new TreeSet<>(List.of("GestureHandlerRootView", "RNGestureHandlerButton", "DragAndDropContext",
        "Draggable", "DropTarget", "Movable", "MovableArea", "MovableContext", "Zoomable", "PhotoSwiper",
        "PhotobookNative", "PhotobookPage", "OptimalprintView", "AddNewPageContainer", "AddNewPageIndicator",
        "GelatoImage", "DesignEditor", "DesignEditorPhoto", "DesignEditorPhotoTray", "DesignEditorPage",
        "RNNativeEditorModuleView")), viewManagers);
    // findFirst().get() throws NoSuchElementException when no runApplication call was recorded,
    // which fails the test; the first argument is the app key.
    Bridge.Call run = bridge.sent.stream().filter(c -> c.method.equals("runApplication")).findFirst().get();
    assertEquals("Optimalprint", run.args.get(0));
  }

  @Test
  public void memoryWarningsTrimThenClearGlidesMemory() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    LruBitmapPool pool = (LruBitmapPool) Glide.get(app).getBitmapPool();
    // The side makes each ARGB_8888 bitmap (4 bytes a pixel) take about 40% of the pool, so two
    // fit together at about 80%; for example, a max of 10,000,000 bytes gives side 1000 and
    // 4,000,000 bytes a bitmap.
    int side = (int) Math.sqrt(pool.getMaxSize() * 0.4 / 4);
    pool.put(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
    pool.put(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
    long full = pool.getCurrentSize();

    // With two bitmaps of about 40% each, staying above zero but at most half the max leaves
    // exactly one of them in the pool.
    app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
    assertTrue(pool.getCurrentSize() > 0 && pool.getCurrentSize() <= pool.getMaxSize() / 2 && pool.getCurrentSize() < full);

    // Low memory must empty the pool completely, not just halve it.
    app.onLowMemory();
    assertEquals(0, pool.getCurrentSize());
  }
}
