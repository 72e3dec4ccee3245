/*
 * Carries a FirebaseApp and a long cache expiration into the static
 * UniversalFirebaseConfigModule._lambda$fetch$0 when call runs. Because call declares
 * InterruptedException and ExecutionException, either one raised there propagates to whoever
 * invokes call; otherwise it returns null.
 */
package firebase.config.tasks;

import com.google.firebase.FirebaseApp;

import io.invertase.firebase.config.UniversalFirebaseConfigModule;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class FetchConfigTask implements Callable {
   public final FirebaseApp app;
   public final long cacheExpiration;

   public FetchConfigTask(FirebaseApp app, long cacheExpiration) {
      this.app = app;
      this.cacheExpiration = cacheExpiration;
   }

   @Override
   public final Object call() throws InterruptedException, ExecutionException {
      UniversalFirebaseConfigModule._lambda$fetch$0(this.app, this.cacheExpiration);
      return null;
   }
}
