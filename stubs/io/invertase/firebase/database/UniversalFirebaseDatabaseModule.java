// Stand-in for @react-native-firebase/database's UniversalFirebaseDatabaseModule: neither it nor the Firebase
// Realtime Database SDK is served, and the project's firebase/database/tasks call its lambdas under names that no
// build has (_lambda$goOnline$0, _lambda$goOffline$1). The database is not rebuilt: it keeps whether each database
// (app name and URL; an empty URL is the app's own) is online, in the SharedPreferences "io.invertase.firebase.database"
// of the app's context under "<app>|<url>".
package io.invertase.firebase.database;

import android.content.Context;
import com.google.firebase.FirebaseApp;

public class UniversalFirebaseDatabaseModule {
  public static void _lambda$goOnline$0(String appName, String dbURL) {
    setOnline(appName, dbURL, true);
  }

  public static void _lambda$goOffline$1(String appName, String dbURL) {
    setOnline(appName, dbURL, false);
  }

  private static void setOnline(String appName, String dbURL, boolean online) {
    FirebaseApp app = FirebaseApp.getInstance(appName);
    String url = dbURL == null || dbURL.isEmpty() ? app.getOptions().getDatabaseUrl() : dbURL;
    // Only this stored flag changes; no connection is opened or closed, unlike the Realtime
    // Database SDK's goOnline and goOffline.
    app.getApplicationContext()
        .getSharedPreferences("io.invertase.firebase.database", Context.MODE_PRIVATE)
        .edit()
        .putBoolean(appName + "|" + url, online)
        .apply();
  }
}
