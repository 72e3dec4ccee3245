/*
 * Tests hand create() an application and packages. Every createReactContextInBackground call
 * counts as one start and posts a main-looper task. That task builds a fresh context and bridge,
 * publishes them through getCurrentReactContext and the bridge field, and then calls every
 * listener registered so far. Nothing happens until the test runs the main looper.
 */
package com.facebook.react;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.jaltafen.bridge.Bridge;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import sun.misc.Unsafe;

/**
 * Test stand-in for the React instance manager, whose real context start needs the JavaScript engine: starting the
 * context creates the given packages' modules on a bridge stand-in (in the background, like the real one), then tells
 * the listeners. Made without running ReactInstanceManager's constructor, which loads native code.
 */
public class StubReactInstanceManager extends ReactInstanceManager {
  private Application application;
  private List<ReactPackage> packages;
  private List<com.facebook.react.ReactInstanceEventListener> listeners;
  private ReactContext current;
  public Bridge bridge;
  public int contextStarts;

  public static StubReactInstanceManager create(Application application, List<ReactPackage> packages) throws Exception {
    // theUnsafe holds the JDK's Unsafe instance and is read by reflection. allocateInstance then
    // makes an object with every field null or zero.
    Field field = Unsafe.class.getDeclaredField("theUnsafe");
    field.setAccessible(true);
    StubReactInstanceManager manager =
        (StubReactInstanceManager) ((Unsafe) field.get(null)).allocateInstance(StubReactInstanceManager.class);
    manager.application = application;
    manager.packages = packages;
    // This must be set here, because no initializer ran; otherwise addReactInstanceEventListener
    // would hit a null list.
    manager.listeners = new ArrayList<>();
    return manager;
  }

  /**
   * create never calls this constructor. A subclass still has to name some super constructor in
   * order to compile.
   */
  private StubReactInstanceManager() {
    super(null, null, null, null, null, null, null, false, null, false, null, null, null, null, null, false, null, 0, 0,
        null, null, null, null);
  }

  @Override
  public ReactContext getCurrentReactContext() {
    return current;
  }

  @Override
  public void addReactInstanceEventListener(com.facebook.react.ReactInstanceEventListener listener) {
    listeners.add(listener);
  }

  @Override
  public boolean hasStartedCreatingInitialContext() {
    return contextStarts > 0;
  }

  @Override
  public void createReactContextInBackground() {
    // The start is counted before posting, so hasStartedCreatingInitialContext turns true at once,
    // before the looper runs the task.
    contextStarts++;
    new Handler(Looper.getMainLooper()).post(() -> {
      ReactApplicationContext context = new ReactApplicationContext(application);
      bridge = Bridge.start(context, packages);
      // This is set before the listeners run, so they can read the new context through
      // getCurrentReactContext.
      current = context;
      for (com.facebook.react.ReactInstanceEventListener listener : listeners) {
        listener.onReactContextInitialized(context);
      }
    });
  }
}
