/*
 * Wraps a FirebaseMessaging instance and, when call runs, hands it to the static
 * ReactNativeFirebaseMessagingModule._lambda$deleteToken$4. Since call declares
 * InterruptedException and ExecutionException, failures of those kinds reach its caller; otherwise
 * it returns null.
 */
package firebase.messaging.tasks;

import com.google.firebase.messaging.FirebaseMessaging;

import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class DeleteTokenTask implements Callable {
   public final FirebaseMessaging messaging;

   public DeleteTokenTask(FirebaseMessaging messaging) {
      this.messaging = messaging;
   }

   @Override
   public final Object call() throws InterruptedException, ExecutionException {
      ReactNativeFirebaseMessagingModule._lambda$deleteToken$4(this.messaging);
      return null;
   }
}
