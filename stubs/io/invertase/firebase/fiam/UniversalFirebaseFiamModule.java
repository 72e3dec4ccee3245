// Stand-in for @react-native-firebase/in-app-messaging's UniversalFirebaseFiamModule: neither it nor the Firebase
// In-App Messaging SDK is served, and the project's firebase/fiam/tasks call its lambdas under names that no build
// has (_lambda$setAutomaticDataCollectionEnabled$0, _lambda$setMessagesDisplaySuppressed$1, _lambda$triggerEvent$2).
// In-app messaging is not rebuilt: it keeps the two flags and the triggered events (a JSON array, oldest first) in
// the SharedPreferences "io.invertase.firebase.fiam" of the default app's context.
package io.invertase.firebase.fiam;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.firebase.FirebaseApp;
import org.json.JSONArray;
import org.json.JSONException;

public class UniversalFirebaseFiamModule {
  public static void _lambda$setAutomaticDataCollectionEnabled$0(Boolean enabled) {
    prefs().edit().putBoolean("automaticDataCollectionEnabled", enabled).apply();
  }

  public static void _lambda$setMessagesDisplaySuppressed$1(Boolean suppressed) {
    prefs().edit().putBoolean("messagesDisplaySuppressed", suppressed).apply();
  }

  public static void _lambda$triggerEvent$2(String eventId) {
    SharedPreferences prefs = prefs();
    synchronized (UniversalFirebaseFiamModule.class) {
      JSONArray events;
      try {
        events = new JSONArray(prefs.getString("triggeredEvents", "[]"));
      } catch (JSONException e) {
        events = new JSONArray();
      }
      // The event is only appended to the stored list; no campaign is shown, unlike Firebase
      // In-App Messaging's triggerEvent, which can display messages that the event triggers.
      prefs.edit().putString("triggeredEvents", events.put(eventId).toString()).apply();
    }
  }

  private static SharedPreferences prefs() {
    return FirebaseApp.getInstance().getApplicationContext()
        .getSharedPreferences("io.invertase.firebase.fiam", Context.MODE_PRIVATE);
  }
}
