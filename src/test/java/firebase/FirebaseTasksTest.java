/*
 * Runs one task from each of the wrapped Firebase groups (analytics, config, database, fiam,
 * messaging) against a Firebase app built from test options. It checks each task by the state it
 * leaves behind, mostly in shared preferences. All tasks run synchronously through call() on the
 * test thread; only the analytics flag appears later, so it is polled.
 */
package firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import firebase.analytics.tasks.SetCollectionEnabledTask;
import firebase.config.tasks.FetchConfigTask;
import firebase.config.tasks.SetConfigSettingsTask;
import firebase.database.tasks.GoOfflineTask;
import firebase.fiam.tasks.TriggerEventTask;
import firebase.messaging.tasks.SetAutoInitTask;
import io.invertase.firebase.analytics.UniversalFirebaseAnalyticsModule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTasksTest {
  @After
  public void tearDown() {
    // initializeApp registers the default app, and registering it again in a later test throws
    // IllegalStateException, so each test must start without instances.
    FirebaseApp.clearInstancesForTest();
  }

  @Test
  public void tasksOfEachGroupTakeEffect() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
        .setApplicationId("1:1234567890:android:0123456789abcdef")
        .setApiKey("AIzaSyA-test-key-000000000000000000000")
        .setProjectId("payment-libs-test")
        .setGcmSenderId("1234567890")
        .setDatabaseUrl("https://payment-libs-test.firebaseio.test")
        .build());

    new SetCollectionEnabledTask(new UniversalFirebaseAnalyticsModule(context), false).call();
    // Firebase Analytics' measurement keeps the flag on its own worker thread.
    SharedPreferences measurement = context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    // Polls every 20 ms for up to 10 s; if the key never appears, getBoolean falls back to true
    // and the assertion below fails instead of hanging.
    long deadline = System.currentTimeMillis() + 10_000;
    while (!measurement.contains("measurement_enabled") && System.currentTimeMillis() < deadline) {
      Thread.sleep(20);
    }
    assertFalse(measurement.getBoolean("measurement_enabled", true));

    Bundle settings = new Bundle();
    settings.putLong("minimumFetchInterval", 60);
    new SetConfigSettingsTask(settings, app).call();
    new FetchConfigTask(app, 0).call();
    SharedPreferences config = context.getSharedPreferences("io.invertase.firebase.config." + app.getName(), 0);
    // The value is read back as the long that was put; the file name carries the app name, so each
    // app keeps its own settings.
    assertEquals(60, config.getLong("minimumFetchInterval", 0));
    assertTrue(config.getLong("lastFetchTime", 0) > 0);

    // The database offline flag is kept per app and URL under "<app name>|<database URL>", so the
    // key read below must follow the URL set in the options.
    new GoOfflineTask(app.getName(), "").call();
    assertFalse(context.getSharedPreferences("io.invertase.firebase.database", 0)
        .getBoolean(app.getName() + "|https://payment-libs-test.firebaseio.test", true));

    new TriggerEventTask("app_open").call();
    assertEquals("[\"app_open\"]",
        context.getSharedPreferences("io.invertase.firebase.fiam", 0).getString("triggeredEvents", null));

    new SetAutoInitTask(false).call();
    assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled());
  }
}
