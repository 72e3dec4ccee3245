/*
 * Exposes a native module named Blueshift whose two methods pass the current activity to the
 * Blueshift SDK singleton, obtained from the application context, to start or stop in-app messages
 * on it.
 */
package com.jaltafen.Optimalprint;

import android.app.Activity;

import com.blueshift.Blueshift;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Lets JavaScript register the current activity for Blueshift in-app messages, which MainApplication
 * enables, and unregister it again. MainActivity does the same on resume and pause.
 */
public class BlueshiftModule extends ReactContextBaseJavaModule {

  public BlueshiftModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "Blueshift";
  }

  @ReactMethod
  public void registerForInAppMessages() {
    Activity activity = getCurrentActivity();
    // getCurrentActivity can be null when no activity is attached; the call then does nothing and
    // JS is not told.
    if (activity != null) {
      Blueshift.getInstance(getReactApplicationContext()).registerForInAppMessages(activity);
    }
  }

  @ReactMethod
  public void unregisterForInAppMessages() {
    Activity activity = getCurrentActivity();
    if (activity != null) {
      Blueshift.getInstance(getReactApplicationContext()).unregisterForInAppMessages(activity);
    }
  }
}
