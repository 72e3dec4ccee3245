/*
 * Binds a module to a String, which the constructor does not check and so may be null, and passes
 * it to the module's f method when call runs, returning null.
 */
package firebase.analytics.tasks;

import io.invertase.firebase.analytics.UniversalFirebaseAnalyticsModule;

import java.util.concurrent.Callable;

public final class SetUserIdTask implements Callable {
   public final UniversalFirebaseAnalyticsModule module;
   public final String userId;

   public SetUserIdTask(UniversalFirebaseAnalyticsModule module, String userId) {
      this.module = module;
      this.userId = userId;
   }

   @Override
   public final Object call() {
      this.module.f(this.userId);
      return null;
   }
}
