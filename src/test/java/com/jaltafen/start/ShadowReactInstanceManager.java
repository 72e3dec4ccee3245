/*
 * Runs React Native's context creation synchronously on the test thread instead of loading a
 * JavaScript bundle, and gives root views tags. The manager's package list is split three ways:
 * plain host packages go to Bridge.start, TurboReactPackages are expanded into the started bridge
 * by hand, and the core package supplies only the UIManagerModule. The view managers are written
 * into the manager before that UIManagerModule is created, because it is built over them. The
 * finished bridge is published in a static field before setupReactContext is queued.
 */
package com.jaltafen.start;

import android.content.Context;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactRoot;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.jaltafen.bridge.Bridge;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start's part of the bridge stand-in: React Native's ReactInstanceManager, less what needs native code. Where it
 * would start the JavaScript engine and load the bundle on a new thread, the context is made from the manager's own
 * packages (those of the host's getPackages()) with Bridge.start, and then set up on the native modules queue as React
 * Native does. Of the manager's own CoreModulesPackage, only the UIManagerModule is created, over the manager's view
 * managers: its views are known by their tags, while its layout engine (Yoga, native code) stays unused. Root views get
 * a tag and ask JavaScript to run the app.
 */
@Implements(ReactInstanceManager.class)
public class ShadowReactInstanceManager {
  /** The bridge of the last context created. */
  public static Bridge bridge;
  /**
   * Shared by every manager in the JVM and never reset, so tags keep rising across tests: the
   * first root gets 1, the next 11, then 21.
   */
  private static int nextRootTag = 1;

  /**
   * Robolectric injects the manager being shadowed here; its private fields and methods are
   * reached by reflection below.
   */
  @RealObject private ReactInstanceManager realObject;

  @Implementation
  protected void runCreateReactContextOnNewThread(
      @org.robolectric.annotation.ClassName("com.facebook.react.ReactInstanceManager$ReactContextInitParams")
          Object initParams) {
    // Modules such as NativeAnimatedModule ask for a frame on every frame: frames now come only as the clock advances
    // (shadowOf(mainLooper).idleFor), as on a device where they come every 16 ms.
    ShadowChoreographer.setPaused(true);
    // The private field is read by name, so a renamed field makes this call fail at run time.
    Context application = ReflectionHelpers.getField(realObject, "mApplicationContext");
    ReactApplicationContext context = new ReactApplicationContext(application);
    List<ReactPackage> plain = new ArrayList<>();
    List<TurboReactPackage> turbo = new ArrayList<>();
    // Stays null unless a package's class name ends in ".CoreModulesPackage", and the getModule
    // call below then throws.
    TurboReactPackage core = null;
    for (ReactPackage reactPackage : realObject.getPackages()) {
      // The manager puts its own CoreModulesPackage first (UIManager, Timing, ...: the JavaScript engine's and Yoga's
      // side); the others are the host's getPackages().
      if (reactPackage.getClass().getName().endsWith(".CoreModulesPackage")) core = (TurboReactPackage) reactPackage;
      else if (reactPackage instanceof TurboReactPackage) turbo.add((TurboReactPackage) reactPackage);
      else plain.add(reactPackage);
    }
    // Only the plain packages go to Bridge.start; turbo and core modules are added to the returned
    // bridge afterwards.
    Bridge started = Bridge.start(context, plain);
    // A TurboReactPackage (MainReactPackage) lists its modules instead of creating them: create each one.
    for (TurboReactPackage reactPackage : turbo) {
      // Each holder is turned into a module, stored under its getName() and initialized as soon as
      // it is stored.
      for (ModuleHolder holder : reactPackage.getNativeModuleIterator(context)) {
        NativeModule module = holder.getModule();
        started.modules.put(module.getName(), module);
        module.initialize();
      }
      // View managers are stored under their getName() in the same bridge.
      for (ViewManager manager : reactPackage.createViewManagers(context)) {
        started.viewManagers.put(manager.getName(), manager);
      }
    }
    // The manager's view managers (getOrCreateViewManagers), which the core package's UIManagerModule takes, are these.
    ReflectionHelpers.setField(realObject, "mViewManagers", new ArrayList<>(started.viewManagers.values()));
    // Only the UIManagerModule is asked of the core package; its other modules are never created.
    NativeModule uiManager = core.getModule(UIManagerModule.NAME, context);
    started.modules.put(uiManager.getName(), uiManager);
    uiManager.initialize();
    // Set before setupReactContext is queued, so a caller can reach the bridge as soon as this
    // method returns; each new context replaces the last.
    bridge = started;
    // setupReactContext is private, hence the reflective call, and it runs on the native modules
    // queue thread.
    context.runOnNativeModulesQueueThread(
        () ->
            ReflectionHelpers.callInstanceMethod(
                realObject, "setupReactContext", ClassParameter.from(ReactApplicationContext.class, context)));
  }

  @Implementation
  protected void attachRootViewToInstance(ReactRoot reactRoot) {
    // The tag is set before runApplication, which asks JavaScript to start the app under it.
    reactRoot.setRootViewTag(nextRootTag);
    nextRootTag += 10;
    reactRoot.runApplication();
  }
}
