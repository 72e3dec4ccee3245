/*
 * Mirrors the offline task: call passes the stored app name and then the database URL to the
 * static UniversalFirebaseDatabaseModule._lambda$goOnline$0 and returns null.
 */
package firebase.database.tasks;

import io.invertase.firebase.database.UniversalFirebaseDatabaseModule;

import java.util.concurrent.Callable;

public final class GoOnlineTask implements Callable {
   public final String appName;
   public final String databaseUrl;

   public GoOnlineTask(String appName, String databaseUrl) {
      this.appName = appName;
      this.databaseUrl = databaseUrl;
   }

   @Override
   public final Object call() {
      UniversalFirebaseDatabaseModule._lambda$goOnline$0(this.appName, this.databaseUrl);
      return null;
   }
}
