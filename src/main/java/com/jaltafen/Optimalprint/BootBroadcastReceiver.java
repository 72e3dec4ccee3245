/*
 * Starts creating the React Native context in the background when a broadcast arrives and no
 * context exists yet. The application is reached through a static field that
 * MainApplication.onCreate fills by calling init; a broadcast that arrives before that call is
 * only logged and ignored.
 */
package com.jaltafen.Optimalprint;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

public class BootBroadcastReceiver extends BroadcastReceiver {
  /**
   * Static so that the receiver instance the system creates can reach the application without any
   * constructor argument.
   */
  private static ReactApplication _application;
  public static void init(Application application) {
    _application = (ReactApplication)application;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d("BG-TASK", "BootBroadcastReceiver onReceive");
    if(_application == null) {
      Log.d("BG-TASK", "Application is null, have no idea what to ");
      return;
    }

    ReactInstanceManager reactInstanceManager = _application
      .getReactNativeHost()
      .getReactInstanceManager();

      // An existing context means React is already running, so nothing is started and the call
      // only logs.
      if (reactInstanceManager.getCurrentReactContext() != null) {
        Log.d("BG-TASK", "React context exists");
      } else {
        Log.d("BG-TASK", "React context is null");
        //react context not exists. create the context

        //listen for react context creation event
        reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
          @Override
          public void onReactContextInitialized(ReactContext context) {
            Log.d("BG-TASK", "React new context initialized successfully");
          }
        });
        // Prevents a second creation from starting while one is already under way; the listener
        // above is added in either case and only logs once the context is ready.
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
          reactInstanceManager.createReactContextInBackground();
          Log.d("BG-TASK", "Create react context in background");

          //start creating react context
        }
      }

  }
}
