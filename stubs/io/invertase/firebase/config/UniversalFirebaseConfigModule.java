// Stand-in for @react-native-firebase/remote-config's UniversalFirebaseConfigModule: neither it nor Firebase Remote
// Config is served, and the project's firebase/config/tasks call its lambdas under names that no build has
// (_lambda$fetch$0, _lambda$setConfigSettings$1). Remote Config is not rebuilt: it keeps the state that the calls
// name, the config settings and the last fetch, per app in the SharedPreferences "io.invertase.firebase.config.<app>".
package io.invertase.firebase.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.google.firebase.FirebaseApp;

public class UniversalFirebaseConfigModule {
  /** Fetches unless the last fetch is younger than cacheExpiration seconds; a fetch records its time. */
  public static void _lambda$fetch$0(FirebaseApp app, long cacheExpiration) {
    SharedPreferences prefs = prefs(app);
    long now = System.currentTimeMillis();
    if (now - prefs.getLong("lastFetchTime", 0) >= cacheExpiration * 1000) {
      // Only the fetch time is stored: no config values are downloaded or activated, unlike
      // Firebase Remote Config, whose fetch requests the config from the server.
      prefs.edit().putLong("lastFetchTime", now).apply();
    }
  }

  /** Keeps each setting of the Bundle (minimumFetchInterval, fetchTimeout, ...). */
  public static void _lambda$setConfigSettings$1(Bundle settings, FirebaseApp app) {
    SharedPreferences.Editor editor = prefs(app).edit();
    for (String key : settings.keySet()) {
      Object value = settings.get(key);
      if (value instanceof Number) {
        editor.putLong(key, ((Number) value).longValue());
      } else {
        editor.putString(key, String.valueOf(value));
      }
    }
    editor.apply();
  }

  private static SharedPreferences prefs(FirebaseApp app) {
    return app.getApplicationContext()
        .getSharedPreferences("io.invertase.firebase.config." + app.getName(), Context.MODE_PRIVATE);
  }
}
