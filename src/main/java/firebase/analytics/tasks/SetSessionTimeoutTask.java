/*
 * Keeps a module and a long timeout fixed at construction and forwards the timeout to the module's
 * e method once call runs; call itself always returns null.
 */
package firebase.analytics.tasks;

import io.invertase.firebase.analytics.UniversalFirebaseAnalyticsModule;

import java.util.concurrent.Callable;

public final class SetSessionTimeoutTask implements Callable {
   public final UniversalFirebaseAnalyticsModule module;
   public final long timeout;

   public SetSessionTimeoutTask(UniversalFirebaseAnalyticsModule module, long timeout) {
      this.module = module;
      this.timeout = timeout;
   }

   @Override
   public final Object call() {
      this.module.e(this.timeout);
      return null;
   }
}
