// Stand-in for @react-native-firebase/messaging's ReactNativeFirebaseMessagingModule, which the build does not
// compile: the project's firebase/messaging/tasks call its lambdas under names that no build has
// (_lambda$setAutoInitEnabled$0, _lambda$deleteToken$4, _lambda$sendMessage$8). It holds exactly those members;
// each does what its task's name says through the served Firebase Cloud Messaging SDK.
package io.invertase.firebase.messaging;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import java.util.concurrent.ExecutionException;

public class ReactNativeFirebaseMessagingModule {
  public static void _lambda$setAutoInitEnabled$0(Boolean enabled) {
    FirebaseMessaging.getInstance().setAutoInitEnabled(enabled);
  }

  public static void _lambda$deleteToken$4(FirebaseMessaging messaging)
      throws ExecutionException, InterruptedException {
    Tasks.await(messaging.deleteToken());
  }

  /** Sends an upstream message: "to", and optionally "messageId", "ttl", "collapseKey", "messageType", "data". */
  public static void _lambda$sendMessage$8(ReadableMap message) {
    RemoteMessage.Builder builder = new RemoteMessage.Builder(message.getString("to"));
    if (message.hasKey("messageId")) {
      builder.setMessageId(message.getString("messageId"));
    }
    if (message.hasKey("ttl")) {
      builder.setTtl(message.getInt("ttl"));
    }
    if (message.hasKey("collapseKey")) {
      builder.setCollapseKey(message.getString("collapseKey"));
    }
    if (message.hasKey("messageType")) {
      builder.setMessageType(message.getString("messageType"));
    }
    if (message.hasKey("data")) {
      ReadableMap data = message.getMap("data");
      ReadableMapKeySetIterator keys = data.keySetIterator();
      while (keys.hasNextKey()) {
        String key = keys.nextKey();
        builder.addData(key, data.getString(key));
      }
    }
    FirebaseMessaging.getInstance().send(builder.build());
  }
}
