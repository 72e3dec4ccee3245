/*
 * Stores an app name and a database URL and, when call runs, passes both in that order to the
 * static UniversalFirebaseDatabaseModule._lambda$goOffline$1, then returns null.
 */
package firebase.database.tasks;

import io.invertase.firebase.database.UniversalFirebaseDatabaseModule;

import java.util.concurrent.Callable;

public final class GoOfflineTask implements Callable {
   public final String appName;
   public final String databaseUrl;

   public GoOfflineTask(String appName, String databaseUrl) {
      this.appName = appName;
      this.databaseUrl = databaseUrl;
   }

   @Override
   public final Object call() {
      UniversalFirebaseDatabaseModule._lambda$goOffline$1(this.appName, this.databaseUrl);
      return null;
   }
}
