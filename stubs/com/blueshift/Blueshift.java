// Stand-in for the Blueshift Android SDK's entry class (com.blueshift:android-sdk, a marketing and push service that
// no public registry serves). It has only the members the app calls: it keeps the configuration it is initialized
// with and the activity registered for in-app messages, and sends, fetches and shows nothing.
package com.blueshift;

import android.app.Activity;
import android.content.Context;

import com.blueshift.model.Configuration;

public class Blueshift {
  /** Where the SDK takes the device id from. */
  public enum DeviceIdSource {
    INSTANCE_ID_PKG_NAME
  }

  private static Blueshift instance;

  private Configuration configuration;
  private Activity inAppActivity;

  private Blueshift() {}

  public static synchronized Blueshift getInstance(Context context) {
    if (instance == null) {
      instance = new Blueshift();
    }
    return instance;
  }

  public void initialize(Configuration configuration) {
    this.configuration = configuration;
  }

  /** In-app messages may show over this activity from now on (this stand-in shows none). */
  public void registerForInAppMessages(Activity activity) {
    inAppActivity = activity;
  }

  public void unregisterForInAppMessages(Activity activity) {
    if (inAppActivity == activity) {
      inAppActivity = null;
    }
  }
}
