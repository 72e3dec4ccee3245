/*
 * Holds a module and a Bundle and, only when call runs, passes that same Bundle to the module's d
 * method; call always returns null, so callers learn only of completion.
 */
package firebase.analytics.tasks;

import android.os.Bundle;

import io.invertase.firebase.analytics.UniversalFirebaseAnalyticsModule;

import java.util.concurrent.Callable;

public final class LogEventTask implements Callable {
   public final UniversalFirebaseAnalyticsModule module;
   public final Bundle params;

   public LogEventTask(UniversalFirebaseAnalyticsModule module, Bundle params) {
      this.module = module;
      this.params = params;
   }

   @Override
   public final Object call() {
      this.module.d(this.params);
      return null;
   }
}
