package com.jaltafen.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.jaltafen.bridge.Bridge;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsCodeExecutorModuleTest {
  @Test
  public void executeJSCodeBroadcastReachesJavaScript() {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    Bridge bridge = Bridge.start(context, List.of());
    JsCodeExecutorModule module = new JsCodeExecutorModule(context);
    module.logNative("hello");

    HashMap<String, String> userInfo = new HashMap<>(Map.of("caller", "test", "eventName", "backgroundTaskRequest"));
    NotificationCenter.postNotification(NotificationType.ExecuteJSCode, userInfo);
    shadowOf(Looper.getMainLooper()).idle();

    ReadableMap event = (ReadableMap) bridge.events("EventRunCustomHandler").get(0);
    assertEquals("test", event.getString("caller"));
    assertEquals("backgroundTaskRequest", event.getString("eventName"));
  }
}
