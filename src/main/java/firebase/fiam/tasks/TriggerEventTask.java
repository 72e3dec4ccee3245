/*
 * Keeps only an event name String and, when call runs, passes it to the static
 * UniversalFirebaseFiamModule._lambda$triggerEvent$2, returning null.
 */
package firebase.fiam.tasks;

import io.invertase.firebase.fiam.UniversalFirebaseFiamModule;

import java.util.concurrent.Callable;

public final class TriggerEventTask implements Callable {
   public final String eventName;

   public TriggerEventTask(String eventName) {
      this.eventName = eventName;
   }

   @Override
   public final Object call() {
      UniversalFirebaseFiamModule._lambda$triggerEvent$2(this.eventName);
      return null;
   }
}
