/*
 * Also static and instance-free: call forwards the stored Boolean to
 * UniversalFirebaseFiamModule._lambda$setMessagesDisplaySuppressed$1 and then returns null.
 */
package firebase.fiam.tasks;

import io.invertase.firebase.fiam.UniversalFirebaseFiamModule;

import java.util.concurrent.Callable;

public final class SetMessagesSuppressedTask implements Callable {
   public final Boolean suppressed;

   public SetMessagesSuppressedTask(Boolean suppressed) {
      this.suppressed = suppressed;
   }

   @Override
   public final Object call() {
      UniversalFirebaseFiamModule._lambda$setMessagesDisplaySuppressed$1(this.suppressed);
      return null;
   }
}
