/*
 * Lets JVM tests run the app's React Native modules and views with no JavaScript engine. start
 * attaches a new Bridge to the context, registers the modules and view managers that the packages
 * create under their getName values, then calls initialize on the registered modules. Each
 * getJSModule proxy appends a Call to sent instead of reaching JavaScript, and events filters sent
 * by event name. destroy sets the flag and invalidates the registered modules; most remaining
 * CatalystInstance methods do nothing or return null.
 */
package com.jaltafen.bridge;

import android.content.res.AssetManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSIModule;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeArrayInterface;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.RuntimeExecutor;
import com.facebook.react.bridge.RuntimeScheduler;
import com.facebook.react.bridge.queue.MessageQueueThreadSpec;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;
import com.facebook.react.uimanager.ViewManager;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bridge stand-in: React Native's CatalystInstance without the JavaScript engine, which does not run on a JVM.
 * getJSModule answers a recorder of every call the app makes to JavaScript (RCTDeviceEventEmitter.emit,
 * RCTNativeAppEventEmitter.emit, RCTEventEmitter.receiveEvent, ...); getNativeModule answers the modules that the
 * app's packages create. Its queues (JS, native modules, UI) all run on the main looper.
 */
public class Bridge implements CatalystInstance {
  /** One call from the app to a JavaScript module. */
  public static final class Call {
    /**
     * Simple name of the proxied interface, as getJSModule takes it from
     * jsInterface.getSimpleName().
     */
    public final String module;
    public final String method;
    public final List<Object> args;

    Call(String module, String method, Object[] args) {
      this.module = module;
      this.method = method;
      // A method with no parameters reaches the proxy handler with null args; an empty list here
      // lets events() and toString use size() and get() without a null check.
      this.args = args == null ? List.of() : Arrays.asList(args);
    }

    @Override
    public String toString() {
      // For emit("onPress", payload) on RCTDeviceEventEmitter this prints
      // RCTDeviceEventEmitter.emit[onPress, payload], the list's own toString supplying the
      // brackets.
      return module + "." + method + args;
    }
  }

  /**
   * Appended from the proxy handler on whatever thread calls the module; the copy-on-write list
   * lets events() iterate while calls are being recorded without a
   * ConcurrentModificationException.
   */
  public final List<Call> sent = new CopyOnWriteArrayList<>();
  /**
   * Keyed by getName(); insertion order sets the order of initialize(), of invalidate() in destroy
   * and of the search in getNativeModule(Class). A second module with the same name replaces the
   * first one's value.
   */
  public final Map<String, NativeModule> modules = new LinkedHashMap<>();
  public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
  /**
   * Work on every queue runs on the main looper, so queued work happens only when the test runs
   * that looper.
   */
  private final ReactQueueConfiguration queues =
      ReactQueueConfigurationImpl.create(
          ReactQueueConfigurationSpec.builder()
              .setJSQueueThreadSpec(MessageQueueThreadSpec.mainThreadSpec())
              .setNativeModulesQueueThreadSpec(MessageQueueThreadSpec.mainThreadSpec())
              .build(),
          e -> {
            // An exception reported by a queue is rethrown wrapped, so it fails the test on the
            // main thread instead of being dropped.
            throw new RuntimeException(e);
          });
  /**
   * Set only by destroy(); nothing clears it.
   */
  private boolean destroyed;

  /** Initializes the context with a new bridge, and creates the packages' modules and view managers. */
  public static Bridge start(ReactContext context, List<ReactPackage> packages) {
    Bridge bridge = new Bridge();
    // Done before any module is created, so a module that reaches the catalyst instance through
    // the context, in its constructor or in initialize(), gets this bridge.
    context.initializeWithInstance(bridge);
    // The packages' factories take a ReactApplicationContext: one passed in is used as is, and any
    // other ReactContext is wrapped.
    ReactApplicationContext appContext =
        context instanceof ReactApplicationContext
            ? (ReactApplicationContext) context
            : new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(appContext)) {
        bridge.modules.put(module.getName(), module);
      }
      for (ViewManager manager : reactPackage.createViewManagers(appContext)) {
        bridge.viewManagers.put(manager.getName(), manager);
      }
    }
    // Runs only after every package has created its modules, so initialize() can look up a module
    // that a later package created.
    for (NativeModule module : bridge.modules.values()) {
      module.initialize();
    }
    return bridge;
  }

  /** The payloads of the events of that name, whichever emitter sent them (the last argument of each call). */
  public List<Object> events(String name) {
    List<Object> found = new ArrayList<>();
    for (Call call : sent) {
      // The name sits second to last in both emit(name, payload) and receiveEvent(tag, name,
      // payload): for receiveEvent(31, "onPress", map) the size is 3, get(1) is "onPress", and
      // get(2), the map, is collected. Calls with fewer than two arguments are skipped.
      if (call.args.size() >= 2 && name.equals(call.args.get(call.args.size() - 2))) {
        found.add(call.args.get(call.args.size() - 1));
      }
    }
    return found;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    // A new proxy on each call; all of them record into the same sent list.
    return (T)
        Proxy.newProxyInstance(
            jsInterface.getClassLoader(),
            new Class<?>[] {jsInterface},
            (proxy, method, args) -> {
              if (method.getDeclaringClass() == Object.class) {
                // Object methods are not recorded: equals compares the proxy's identity, while
                // hashCode and toString are answered by the bridge itself.
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
              }
              sent.add(new Call(jsInterface.getSimpleName(), method.getName(), args));
              // Returning null suits void methods; an interface method with a primitive return
              // type would make the proxy throw NullPointerException.
              return null;
            });
  }

  @Override
  public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
    return getNativeModule(nativeModuleInterface) != null;
  }

  @Override
  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    // The first match in registration order wins; isInstance also matches a module that subclasses
    // or implements the requested type.
    for (NativeModule module : modules.values()) {
      if (nativeModuleInterface.isInstance(module)) {
        return nativeModuleInterface.cast(module);
      }
    }
    return null;
  }

  @Override
  public NativeModule getNativeModule(String moduleName) {
    // Null when no module registered that name.
    return modules.get(moduleName);
  }

  @Override
  public Collection<NativeModule> getNativeModules() {
    // The map's live values view, so modules added later show up in it.
    return modules.values();
  }

  @Override
  public ReactQueueConfiguration getReactQueueConfiguration() {
    return queues;
  }

  @Override
  public void destroy() {
    // Modules stay registered after invalidation; only the flag and the invalidate() calls change.
    destroyed = true;
    modules.values().forEach(NativeModule::invalidate);
  }

  @Override
  public boolean isDestroyed() {
    return destroyed;
  }

  // What only the JavaScript engine does: nothing here.
  @Override public void runJSBundle() {}
  /**
   * Reports the bundle as loaded although none is run.
   */
  @Override public boolean hasRunJSBundle() { return true; }
  @Override public String getSourceURL() { return null; }
  @Override public void invokeCallback(int callbackID, NativeArrayInterface arguments) {}
  @Override public void callFunction(String module, String method, NativeArray arguments) {}
  @Override public void initialize() {}
  @Override public JSIModule getJSIModule(JSIModuleType moduleType) { return null; }
  @Override public void extendNativeModules(NativeModuleRegistry modules) {}
  @Override public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {}
  @Override public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {}
  @Override public void registerSegment(int segmentId, String path) {}
  @Override public void setGlobalVariable(String propName, String jsonValue) {}
  // No JavaScript runtime: a holder of 0, as React Native has when debugging remotely.
  @Override public JavaScriptContextHolder getJavaScriptContextHolder() { return new JavaScriptContextHolder(0); }
  @Override public RuntimeExecutor getRuntimeExecutor() { return null; }
  @Override public RuntimeScheduler getRuntimeScheduler() { return null; }
  @Override public void addJSIModules(List<JSIModuleSpec> jsiModules) {}
  @Override public CallInvokerHolder getJSCallInvokerHolder() { return null; }
  @Override public CallInvokerHolder getNativeCallInvokerHolder() { return null; }
  @Override public void setTurboModuleManager(JSIModule getter) {}
  @Override public void handleMemoryPressure(int level) {}
  @Override public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {}
  @Override public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {}
  @Override public void loadSplitBundleFromFile(String fileName, String sourceURL) {}
  @Override public void setSourceURLs(String deviceURL, String remoteURL) {}
}
