/*
 * Hands React Native two native modules built on the given application context and no view
 * managers; React Native calls both methods while it builds its module registry.
 */
package com.jaltafen.utils;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the photo albums manager and the JS code executor with React Native. No views.
 */
public class NativeUtilsPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes new module instances, and the returned list is fixed-size, so callers
        // can't add to it.
        return Arrays.<NativeModule>asList(
                new OptimalprintPhotosManager(reactContext),
                new JsCodeExecutorModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
