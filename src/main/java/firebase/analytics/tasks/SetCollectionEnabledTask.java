/*
 * Captures a module and a Boolean flag and hands the flag to the module's c method when call runs;
 * the result of call is always null.
 */
package firebase.analytics.tasks;

import io.invertase.firebase.analytics.UniversalFirebaseAnalyticsModule;

import java.util.concurrent.Callable;

public final class SetCollectionEnabledTask implements Callable {
   public final UniversalFirebaseAnalyticsModule module;
   /**
    * Boxed Boolean, so it can hold null; the constructor does no check and call forwards it as is.
    */
   public final Boolean enabled;

   public SetCollectionEnabledTask(UniversalFirebaseAnalyticsModule module, Boolean enabled) {
      this.module = module;
      this.enabled = enabled;
   }

   @Override
   public final Object call() {
      this.module.c(this.enabled);
      return null;
   }
}
