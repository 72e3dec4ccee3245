/*
 * Registers one native module with React Native, handing it an uptime mark taken when this class
 * is initialized and a single-invocation flag; it provides no view managers.
 */
package com.github.telronex;

import android.os.SystemClock;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reporting time since application startup to JS side
 */
public class RNStartupTimePackage implements ReactPackage {

    /**
     * Read once at class initialization, so every package instance and every module it builds
     * share the same uptime reference in milliseconds.
     */
    private static final long START_MARK = SystemClock.uptimeMillis();

    private boolean enforceSingleInvocation;

    public RNStartupTimePackage() {
        this(false);
    }

    public RNStartupTimePackage(boolean enforceSingleInvocation) {
        this.enforceSingleInvocation = enforceSingleInvocation;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new RNStartupTimeModule(reactContext, START_MARK, enforceSingleInvocation));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
