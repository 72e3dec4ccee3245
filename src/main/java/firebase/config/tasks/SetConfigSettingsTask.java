/*
 * Defers the static UniversalFirebaseConfigModule._lambda$setConfigSettings$1 until call runs,
 * passing the settings Bundle first and the FirebaseApp second, the same order the constructor
 * takes them in, and returns null.
 */
package firebase.config.tasks;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;

import io.invertase.firebase.config.UniversalFirebaseConfigModule;

import java.util.concurrent.Callable;

public final class SetConfigSettingsTask implements Callable {
   public final Bundle settings;
   public final FirebaseApp app;

   public SetConfigSettingsTask(Bundle settings, FirebaseApp app) {
      this.settings = settings;
      this.app = app;
   }

   @Override
   public final Object call() {
      UniversalFirebaseConfigModule._lambda$setConfigSettings$1(this.settings, this.app);
      return null;
   }
}
