/*
 * Native module that relays ExecuteJSCode broadcasts to JavaScript. The first instance constructed
 * registers its receiver with NotificationCenter; a static flag stops later instances from
 * registering again. Each broadcast turns its caller and eventName extras into a map, with
 * defaults for absent extras, and emits it as EventRunCustomHandler through the most recently
 * stored React context. JavaScript can also write to the native log through logNative.
 */
package com.jaltafen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

@ReactModule(name = "JsCodeExecutor")
public class JsCodeExecutorModule extends ReactContextBaseJavaModule {
    private static ReactContext _ReactContext;
    /**
     * Static, so the flag holds for the whole process: a module built again after a context reload
     * keeps the first receiver registered.
     */
    private static Boolean observerRegistered = false;

    public JsCodeExecutorModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Log.d("BG-TASK", "register JS module");
        _ReactContext = reactContext;
        if(!observerRegistered) {
            NotificationCenter.addObserver(reactContext, NotificationType.ExecuteJSCode, jsCodeExecutorReceiver);
            observerRegistered = true;
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this receiver already exists
     * when the constructor registers it.
     */
    private BroadcastReceiver jsCodeExecutorReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
            Log.d("BG-TASK", "receiver");
          WritableMap map = Arguments.createMap();
          // Absent extras fall back to "androidNative" and DEFAULT_USER_INFO_TYPE, so JavaScript
          // always gets both keys.
          map.putString("caller",
                  intent.hasExtra("caller") ? intent.getStringExtra("caller") : "androidNative");
          map.putString("eventName",
                  intent.hasExtra("eventName") ? intent.getStringExtra("eventName") : Constants.DEFAULT_USER_INFO_TYPE);
            JsCodeExecutorModule.this.handleRunJSCode(map);
        }
    };

    private void handleRunJSCode(WritableMap userInfo) {
        Log.d("BG-TASK", "handleRunJSCode");
        // Uses the static context, which the latest constructor call set.
        _ReactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("EventRunCustomHandler", userInfo);
    }

    @ReactMethod
    public void logNative(String text) {
        Log.d("BG-TASK", "Log native: " + text);
    }

    @Override
    public String getName() { return "JsCodeExecutor"; }
}
