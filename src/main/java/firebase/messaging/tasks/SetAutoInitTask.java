/*
 * Stores a Boolean and, when call runs, passes it to the static
 * ReactNativeFirebaseMessagingModule._lambda$setAutoInitEnabled$0; call always returns null.
 */
package firebase.messaging.tasks;

import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule;

import java.util.concurrent.Callable;

public final class SetAutoInitTask implements Callable {
   public final Boolean enabled;

   public SetAutoInitTask(Boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public final Object call() {
      ReactNativeFirebaseMessagingModule._lambda$setAutoInitEnabled$0(this.enabled);
      return null;
   }
}
