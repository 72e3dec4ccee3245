// Stand-in for @react-native-firebase/analytics' UniversalFirebaseAnalyticsModule, which the build does not compile:
// the project's firebase/analytics/tasks call it under names that no published build has (b, c, d, e, f, g).
// It holds exactly those members; each does what its task's name says through the served Firebase Analytics SDK.
package io.invertase.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import com.google.firebase.analytics.FirebaseAnalytics;

public class UniversalFirebaseAnalyticsModule {
  private final Context context;

  public UniversalFirebaseAnalyticsModule(Context context) {
    this.context = context;
  }

  /** ResetAnalyticsDataTask. */
  public void b() {
    FirebaseAnalytics.getInstance(context).resetAnalyticsData();
  }

  /** SetCollectionEnabledTask. */
  public void c(Boolean enabled) {
    FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enabled);
  }

  /** LogEventTask: the task carries one Bundle, the event's "name" and its "params". */
  public void d(Bundle event) {
    FirebaseAnalytics.getInstance(context).logEvent(event.getString("name"), event.getBundle("params"));
  }

  /** SetSessionTimeoutTask, in milliseconds. */
  public void e(long timeout) {
    FirebaseAnalytics.getInstance(context).setSessionTimeoutDuration(timeout);
  }

  /** SetUserIdTask. */
  public void f(String userId) {
    FirebaseAnalytics.getInstance(context).setUserId(userId);
  }

  /** SetDefaultParamsTask. */
  public void g(Bundle params) {
    FirebaseAnalytics.getInstance(context).setDefaultEventParameters(params);
  }
}
