/*
 * Defers a no-argument call to the module's b method until call runs, then returns null, so a
 * caller learns of completion but receives no value.
 */
package firebase.analytics.tasks;

import io.invertase.firebase.analytics.UniversalFirebaseAnalyticsModule;

import java.util.concurrent.Callable;

public final class ResetAnalyticsDataTask implements Callable {
   public final UniversalFirebaseAnalyticsModule module;

   public ResetAnalyticsDataTask(UniversalFirebaseAnalyticsModule module) {
      this.module = module;
   }

   @Override
   public final Object call() {
      this.module.b();
      return null;
   }
}
