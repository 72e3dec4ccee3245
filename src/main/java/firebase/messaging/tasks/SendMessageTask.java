/*
 * Holds a React Native ReadableMap and gives that same map to the static
 * ReactNativeFirebaseMessagingModule._lambda$sendMessage$8 when call runs, then returns null.
 */
package firebase.messaging.tasks;

import com.facebook.react.bridge.ReadableMap;

import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule;

import java.util.concurrent.Callable;

public final class SendMessageTask implements Callable {
   public final ReadableMap message;

   public SendMessageTask(ReadableMap message) {
      this.message = message;
   }

   @Override
   public final Object call() {
      ReactNativeFirebaseMessagingModule._lambda$sendMessage$8(this.message);
      return null;
   }
}
