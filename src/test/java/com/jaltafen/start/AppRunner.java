package com.jaltafen.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.jaltafen.Optimalprint.MainActivity;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.bridge.RecordingPromise;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (README): starts the app as Android does (MainApplication from the manifest, then MainActivity),
 * then reads the script given by -Dscript, a line a step, acting as JavaScript would, and prints each answer and every
 * call the app makes to JavaScript. Without -Dscript it runs nothing. Its name does not match Surefire's test names, so
 * only -Dtest=AppRunner runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReactInstanceManager.class, instrumentedPackages = "com.facebook.react.ReactInstanceManager")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
  private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
  private final Map<Integer, View> views = new HashMap<>();
  private final Map<Integer, ViewManager> managers = new HashMap<>();
  private Application app;
  private ReactInstanceManager manager;
  private Bridge printedBridge;
  private int printed;

  @Test
  public void run() throws Exception {
    String script = System.getProperty("script");
    if (script == null) return;
    app = RuntimeEnvironment.getApplication();
    manager = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    activities.push(Robolectric.buildActivity(MainActivity.class).setup());
    settle(100);
    System.out.println("> started " + app.getClass().getSimpleName() + ", " + top().getClass().getSimpleName());
    followActivities();
    printEvents();
    for (String line : Files.readAllLines(Path.of(script))) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      System.out.println("> " + line);
      try {
        step(line);
      } catch (Exception e) {
        System.out.println("  failed: " + e);
      }
      settle(100);
      followActivities();
      printEvents();
    }
  }

  private void step(String line) throws Exception {
    String verb = line.split("\\s+", 2)[0];
    // How many words a step has: the last one takes the rest of the line (JSON, text).
    int words = switch (verb) {
      case "call", "props", "type" -> 3;
      case "command" -> 4;
      case "view" -> 6;
      default -> 2;
    };
    String[] w = line.split("\\s+", words);
    switch (verb) {
      case "call": // call Module.method [json arguments, less the callbacks and promise]
        String[] name = w[1].split("\\.");
        call(bridge().modules.get(name[0]), name[1], new JSONArray(rest(w, 2, "[]")));
        break;
      case "view": // view tag Manager parentTag|root left,top,width,height [json props]
        view(Integer.parseInt(w[1]), w[2], w[3], w[4], rest(w, 5, "{}"));
        break;
      case "props": // props tag {json props}
        managers.get(Integer.parseInt(w[1])).updateProperties(views.get(Integer.parseInt(w[1])), props(rest(w, 2, "{}")));
        break;
      case "command": // command tag commandId [json arguments]
        int tag = Integer.parseInt(w[1]);
        ReadableArray args = (ReadableArray) value(new JSONArray(rest(w, 3, "[]")));
        if (w[2].matches("\\d+")) managers.get(tag).receiveCommand(views.get(tag), Integer.parseInt(w[2]), args);
        else managers.get(tag).receiveCommand(views.get(tag), w[2], args);
        break;
      case "click": // click tag|idName
        find(w[1]).performClick();
        break;
      case "type": // type tag|idName text
        ((TextView) find(w[1])).setText(rest(w, 2, ""));
        break;
      case "wait": // wait ms
        settle(Long.parseLong(w[1]));
        break;
      case "back":
        top().onBackPressed();
        // React Native sends hardwareBackPress to JavaScript; a script has no handler, so JavaScript answers as
        // BackHandler does by default.
        if (top() instanceof ReactActivity) ReflectionHelpers.callInstanceMethod(manager, "invokeDefaultOnBackPressed");
        break;
      case "finish":
        top().finish();
        break;
      case "screenshot": // screenshot file.png
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(w[1])) {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + w[1] + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        break;
      default:
        throw new IllegalArgumentException("unknown step " + w[0]);
    }
  }

  private void call(NativeModule module, String methodName, JSONArray json) throws Exception {
    // The @ReactMethod may sit on the spec class that the module extends, as React Native looks for it.
    for (Class<?> type = module.getClass(); type != null; type = type.getSuperclass())
    for (Method method : type.getDeclaredMethods()) {
      if (!method.getName().equals(methodName) || method.getAnnotation(ReactMethod.class) == null) continue;
      method.setAccessible(true);
      Class<?>[] types = method.getParameterTypes();
      Object[] args = new Object[types.length];
      List<RecordingPromise> answers = new ArrayList<>();
      for (int i = 0, j = 0; i < types.length; i++) {
        if (types[i] == Promise.class || types[i] == Callback.class) {
          RecordingPromise answer = new RecordingPromise();
          answers.add(answer);
          args[i] = answer;
        } else {
          args[i] = cast(value(json.opt(j++)), types[i]);
        }
      }
      Object returned = method.invoke(module, args);
      if (method.getReturnType() != void.class) System.out.println("  returned " + json(returned));
      else if (answers.isEmpty()) System.out.println("  done");
      for (int waited = 0; waited < 10_000 && answers.stream().anyMatch(a -> !a.settled); waited += 20) {
        settle(16);
        Thread.sleep(4);
      }
      for (RecordingPromise answer : answers) {
        System.out.println("  " + (!answer.settled ? "no answer"
            : answer.callbackArgs != null ? "callback " + json(java.util.Arrays.asList(answer.callbackArgs))
            : answer.code != null || answer.message != null ? "rejected " + answer.code + ": " + answer.message
            : "resolved " + json(answer.value)));
      }
      return;
    }
    throw new IllegalArgumentException("no @ReactMethod " + methodName + " in " + module.getName());
  }

  private void view(int tag, String managerName, String parent, String frame, String json) throws Exception {
    ViewManager viewManager = bridge().viewManagers.get(managerName);
    ThemedReactContext context =
        new ThemedReactContext((ReactApplicationContext) manager.getCurrentReactContext(), top());
    View view = viewManager.createView(tag, context, props(json), null, null);
    if (parent.equals("root")) {
      rootView().addView(view);
    } else {
      ((ViewGroupManager) managers.get(Integer.parseInt(parent)))
          .addView((ViewGroup) views.get(Integer.parseInt(parent)), view, ((ViewGroup) views.get(Integer.parseInt(parent))).getChildCount());
    }
    // What Yoga and the UIManager would do: measure and place the view in its parent.
    String[] f = frame.split(",");
    int left = Integer.parseInt(f[0]), top = Integer.parseInt(f[1]);
    int width = Integer.parseInt(f[2]), height = Integer.parseInt(f[3]);
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(left, top, left + width, top + height);
    views.put(tag, view);
    managers.put(tag, viewManager);
  }

  private View find(String id) {
    if (id.matches("\\d+") && views.containsKey(Integer.parseInt(id))) return views.get(Integer.parseInt(id));
    int resId = id.matches("\\d+") ? Integer.parseInt(id) : app.getResources().getIdentifier(id, "id", app.getPackageName());
    View view = top().findViewById(resId);
    if (view == null) throw new IllegalArgumentException("no view " + id + " in " + top().getClass().getSimpleName());
    return view;
  }

  /** Launches what the app started (its own activities) and closes what finished, as the system would. */
  private void followActivities() {
    boolean changed = true;
    while (changed) {
      changed = false;
      Intent intent;
      while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
        Class<? extends Activity> type = null;
        try {
          if (intent.getComponent() != null) type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
          // not the app's: printed below
        }
        System.out.println("  started " + (type != null ? type.getSimpleName() : intent));
        if (type == null) continue;
        // MainActivity is singleTask: a running one gets the intent.
        ActivityController<? extends Activity> running = type != MainActivity.class ? null
            : activities.stream().filter(c -> c.get() instanceof MainActivity).findFirst().orElse(null);
        if (running != null) {
          running.newIntent(intent);
          continue;
        }
        if (!activities.isEmpty()) activities.peek().pause().stop();
        activities.push(Robolectric.buildActivity(type, intent).setup());
        changed = true;
      }
      if (!activities.isEmpty() && top().isFinishing()) {
        System.out.println("  finished " + top().getClass().getSimpleName());
        activities.pop().pause().stop().destroy();
        if (!activities.isEmpty()) activities.peek().restart().resume();
        changed = true;
      }
      settle(100);
    }
  }

  private void printEvents() {
    Bridge bridge = ShadowReactInstanceManager.bridge;
    if (bridge == null) return;
    if (bridge != printedBridge) {
      printedBridge = bridge;
      printed = 0;
    }
    for (; printed < bridge.sent.size(); printed++) {
      Bridge.Call call = bridge.sent.get(printed);
      System.out.println("  event " + call.module + "." + call.method + " " + json(call.args));
    }
  }

  private Activity top() {
    return activities.isEmpty() ? null : activities.peek().get();
  }

  private Bridge bridge() {
    return (Bridge) manager.getCurrentReactContext().getCatalystInstance();
  }

  private ReactRootView rootView() {
    ViewGroup content = top().findViewById(android.R.id.content);
    for (int i = 0; i < content.getChildCount(); i++) {
      if (content.getChildAt(i) instanceof ReactRootView) return (ReactRootView) content.getChildAt(i);
    }
    throw new IllegalStateException(top().getClass().getSimpleName() + " has no React root view");
  }

  private static void settle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private static String rest(String[] words, int from, String otherwise) {
    return words.length > from ? words[from] : otherwise;
  }

  private static ReactStylesDiffMap props(String json) throws Exception {
    return new ReactStylesDiffMap((ReadableMap) value(new JSONObject(json)));
  }

  /** JSON as JavaScript would send it over the bridge: numbers as doubles, objects and arrays as maps and arrays. */
  private static Object value(Object json) throws Exception {
    if (json instanceof JSONObject) {
      JavaOnlyMap map = new JavaOnlyMap();
      for (String key : (Iterable<String>) ((JSONObject) json)::keys) {
        Object v = value(((JSONObject) json).get(key));
        if (v == null) map.putNull(key);
        else if (v instanceof Boolean) map.putBoolean(key, (Boolean) v);
        else if (v instanceof Double) map.putDouble(key, (Double) v);
        else if (v instanceof String) map.putString(key, (String) v);
        else if (v instanceof ReadableMap) map.putMap(key, (ReadableMap) v);
        else map.putArray(key, (ReadableArray) v);
      }
      return map;
    }
    if (json instanceof JSONArray) {
      JavaOnlyArray array = new JavaOnlyArray();
      for (int i = 0; i < ((JSONArray) json).length(); i++) {
        Object v = value(((JSONArray) json).get(i));
        if (v == null) array.pushNull();
        else if (v instanceof Boolean) array.pushBoolean((Boolean) v);
        else if (v instanceof Double) array.pushDouble((Double) v);
        else if (v instanceof String) array.pushString((String) v);
        else if (v instanceof ReadableMap) array.pushMap((ReadableMap) v);
        else array.pushArray((ReadableArray) v);
      }
      return array;
    }
    if (json instanceof Number) return ((Number) json).doubleValue();
    return json == null || json == JSONObject.NULL ? null : json;
  }

  private static Object cast(Object value, Class<?> type) {
    if (value instanceof Double) {
      double d = (Double) value;
      if (type == int.class || type == Integer.class) return (int) d;
      if (type == float.class || type == Float.class) return (float) d;
      if (type == long.class || type == Long.class) return (long) d;
    }
    if (value == null && type == boolean.class) return false;
    if (value == null && type.isPrimitive()) return 0;
    return value;
  }

  private static String json(Object value) {
    if (value instanceof ReadableMap) return json(((ReadableMap) value).toHashMap());
    if (value instanceof ReadableArray) return json(((ReadableArray) value).toArrayList());
    List<String> items = new ArrayList<>();
    if (value instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        items.add(JSONObject.quote(String.valueOf(entry.getKey())) + ":" + json(entry.getValue()));
      }
      return "{" + String.join(",", items) + "}";
    }
    if (value instanceof List) {
      for (Object item : (List<?>) value) items.add(json(item));
      return "[" + String.join(",", items) + "]";
    }
    try {
      if (value instanceof Number) return JSONObject.numberToString((Number) value);
    } catch (org.json.JSONException e) {
      return String.valueOf(value); // NaN or infinity
    }
    return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
  }

}
