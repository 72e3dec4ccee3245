/*
 * Starts the native utilities package on a bridge and checks the JsCodeExecutor module from both
 * directions. It checks that logNative writes to the BG-TASK log tag. It also checks that every
 * ExecuteJSCode notification becomes an EventRunCustomHandler event in JavaScript, in the order
 * the notifications were posted. The second notification has no user info and shows the caller and
 * event name that are filled in by default.
 */
package com.jaltafen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsCodeExecutorModuleTest {
  @Test
  public void executeJSCodeBroadcastReachesJavaScript() {
    // A bare application context is enough here, because nothing in this test needs an activity.
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    Bridge bridge = Bridge.start(context, List.of(new NativeUtilsPackage()));
    // Modules are looked up by the name they register under, then cast to reach their Java methods
    // directly.
    JsCodeExecutorModule module = (JsCodeExecutorModule) bridge.getNativeModule("JsCodeExecutor");
    module.logNative("hello");
    // ShadowLog captures android.util.Log calls, so the log line can be found by its tag and exact
    // message.
    assertTrue(ShadowLog.getLogsForTag("BG-TASK").stream().anyMatch(log -> log.msg.equals("Log native: hello")));

    // The map is wrapped in a HashMap because postNotification takes one and Map.of gives an
    // immutable map.
    HashMap<String, String> userInfo = new HashMap<>(Map.of("caller", "test", "eventName", "backgroundTaskRequest"));
    NotificationCenter.postNotification(NotificationType.ExecuteJSCode, userInfo);
    // Without extras the event names the native caller and the default event.
    NotificationCenter.postNotification(NotificationType.ExecuteJSCode, new HashMap<>());
    // The events are delivered through the main looper, so nothing can be read before this idle.
    shadowOf(Looper.getMainLooper()).idle();

    List<Object> events = bridge.events("EventRunCustomHandler");
    // Events arrive in posting order: index 0 carries the explicit user info and index 1 carries
    // the defaults.
    ReadableMap event = (ReadableMap) events.get(0);
    assertEquals("test", event.getString("caller"));
    assertEquals("backgroundTaskRequest", event.getString("eventName"));
    ReadableMap plain = (ReadableMap) events.get(1);
    assertEquals("androidNative", plain.getString("caller"));
    assertEquals(Constants.DEFAULT_USER_INFO_TYPE, plain.getString("eventName"));
  }
}
