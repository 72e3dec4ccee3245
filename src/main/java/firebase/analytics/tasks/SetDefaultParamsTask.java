/*
 * Stores a module and a Bundle and, on call, gives that same Bundle object to the module's g
 * method, returning null afterwards; changes made to the Bundle before call runs are seen.
 */
package firebase.analytics.tasks;

import android.os.Bundle;

import io.invertase.firebase.analytics.UniversalFirebaseAnalyticsModule;

import java.util.concurrent.Callable;

public final class SetDefaultParamsTask implements Callable {
   public final UniversalFirebaseAnalyticsModule module;
   public final Bundle params;

   public SetDefaultParamsTask(UniversalFirebaseAnalyticsModule module, Bundle params) {
      this.module = module;
      this.params = params;
   }

   @Override
   public final Object call() {
      this.module.g(this.params);
      return null;
   }
}
