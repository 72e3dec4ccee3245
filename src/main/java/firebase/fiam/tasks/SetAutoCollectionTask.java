/*
 * Needs no module instance: call passes the stored Boolean straight to the static
 * UniversalFirebaseFiamModule._lambda$setAutomaticDataCollectionEnabled$0 and always returns null.
 */
package firebase.fiam.tasks;

import io.invertase.firebase.fiam.UniversalFirebaseFiamModule;

import java.util.concurrent.Callable;

public final class SetAutoCollectionTask implements Callable {
   public final Boolean enabled;

   public SetAutoCollectionTask(Boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public final Object call() {
      UniversalFirebaseFiamModule._lambda$setAutomaticDataCollectionEnabled$0(this.enabled);
      return null;
   }
}
