package com.jaltafen.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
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
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.gax.rpc.TransportChannelProvider;
import com.google.photos.library.v1.PhotosLibrarySettings;
import com.jaltafen.Optimalprint.MainActivity;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.bridge.RecordingPromise;
import com.jaltafen.bridge.ShadowJavaOnlyArray;
import com.jaltafen.bridge.ShadowJavaOnlyMap;
import com.jaltafen.editor.FontHost;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start command (README): starts the app as Android does (MainApplication from the manifest, then MainActivity),
 * then reads the script given by -Dscript, a line a step, acting as JavaScript would, and prints each answer and every
 * call the app makes to JavaScript. It plays the device's and Android's part too: the manifest's content providers at
 * the start, fontList.json's font host on this machine, activity results and saved state, touches on the top window,
 * photos in the MediaStore, the permission dialog, Facebook's and Google's sign-in screens, and each frame drawn.
 * Without -Dscript it runs nothing. Its name does not match Surefire's test names, so only -Dtest=AppRunner runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(
    qualifiers = "w411dp-h891dp", // a phone's screen
    shadows = {ShadowReactInstanceManager.class, ShadowJavaOnlyMap.class, ShadowJavaOnlyArray.class},
    instrumentedPackages = "com.facebook.react.ReactInstanceManager")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
  private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
  private final Map<Integer, View> views = new HashMap<>();
  private final Map<Integer, ViewManager> managers = new HashMap<>();
  /** The answers still to come, with the method that was called. */
  private final Map<RecordingPromise, String> pending = new LinkedHashMap<>();
  /** The activities started for a result, with the intent that asked for it. */
  private final Map<Activity, Intent> requests = new HashMap<>();
  private Application app;
  private ReactInstanceManager manager;
  private Bridge printedBridge;
  private int printed;
  private long touchDown;
  /** The sign-in screen that the app opened and the activity that waits for its answer (`signin`). */
  private Intent signIn;
  private Activity signInAsker;
  /** What each frame draws the windows into. */
  private Bitmap frame;
  private View touched;
  private int batch;

  @Test
  public void run() throws Exception {
    String script = System.getProperty("script");
    if (script == null) return;
    app = RuntimeEnvironment.getApplication();
    // Android creates the manifest's content providers as the process starts (androidx.startup's InitializationProvider
    // sets up WorkManager); Robolectric does not.
    for (ProviderInfo provider :
        app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
      Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
    }
    new FontHost(app); // for the whole run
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
      // A finger's events come a frame apart.
      settle(line.startsWith("touch") ? 16 : 100);
      followActivities();
      printEvents();
    }
  }

  private void step(String line) throws Exception {
    String verb = line.split("\\s+", 2)[0];
    // How many words a step has: the last one takes the rest of the line (JSON, text).
    int words = switch (verb) {
      case "call", "props", "type", "touch", "photo", "set", "open", "signin" -> 3;
      case "command" -> 4;
      case "view" -> 6;
      default -> 2;
    };
    // ${key}: the value under that key in the latest event that holds one (as JavaScript answers with an event's values).
    Matcher key = Pattern.compile("\\$\\{(\\w+)}").matcher(line);
    StringBuilder filled = new StringBuilder();
    while (key.find()) key.appendReplacement(filled, Matcher.quoteReplacement(eventValue(key.group(1))));
    key.appendTail(filled);
    if (!filled.toString().equals(line)) System.out.println("  = " + filled);
    String[] w = filled.toString().split("\\s+", words);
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
      case "command": // command tag commandId|name [json arguments]
        int tag = Integer.parseInt(w[1]);
        ReadableArray args = (ReadableArray) value(new JSONArray(rest(w, 3, "[]")));
        // React Native's JavaScript sends a name as the id that the manager's getCommandsMap gives it.
        Map<String, Integer> commands = managers.get(tag).getCommandsMap();
        String command = commands != null && commands.containsKey(w[2]) ? String.valueOf(commands.get(w[2])) : w[2];
        if (command.matches("\\d+")) managers.get(tag).receiveCommand(views.get(tag), Integer.parseInt(command), args);
        else managers.get(tag).receiveCommand(views.get(tag), command, args);
        // The end of the JavaScript batch: the UIManager runs the UI blocks queued in it.
        uiManager().getUIImplementation().dispatchViewUpdates(batch++);
        break;
      case "click": // click tag|idName|text
        View clicked = find(w[1]);
        // A row's or an action's text or icon: the click goes to the clickable view around it.
        while (!clicked.isClickable() && clicked.getParent() instanceof View) clicked = (View) clicked.getParent();
        clicked.performClick();
        break;
      case "type": // type tag|idName|text text
        ((TextView) find(w[1])).setText(rest(w, 2, ""));
        break;
      case "touch": // touch down|move|up x,y [x,y]: one finger, or two, on the screen (pixels)
        touch(w[1], rest(w, 2, "").split("\\s+"));
        break;
      case "open": // open idName url: the WebView follows a link or a redirect there (a sign-in page's answer)
        WebView web = top().findViewById(app.getResources().getIdentifier(w[1], "id", app.getPackageName()));
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, w[2])) web.loadUrl(w[2]);
        break;
      case "wait": // wait ms
        pass(Long.parseLong(w[1]));
        break;
      case "photo": // photo file album
        photo(Path.of(w[1]), w[2]);
        break;
      case "grant": // grant permission
        shadowOf(app).grantPermissions(w[1]);
        break;
      case "permission": // permission allow|deny: the user answers the permission dialog that the app opened
        permission(w[1].equals("allow"));
        break;
      case "signin": // signin facebook|google token|code: the sign-in screen answers for a signed-in user
        signIn(w[1], w[2]);
        break;
      case "set": // set package.Class.setting value
        int dot = w[1].lastIndexOf('.');
        Class<?> owner = Class.forName(w[1].substring(0, dot));
        String setting = w[1].substring(dot + 1);
        // The Photos Library client's channel: host:port of a Photos Library server on this machine, over the client's
        // own TLS channel (its bearer credentials refuse a plaintext one).
        Object value = owner.getDeclaredField(setting).getType() != TransportChannelProvider.class ? w[2]
            : PhotosLibrarySettings.defaultGrpcTransportProviderBuilder().setEndpoint(w[2]).build();
        ReflectionHelpers.setStaticField(owner, setting, value);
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
      case "screenshot": // screenshot file.png: the top activity with the windows over it
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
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
      // An answer that waits for the user (on a screen the call started) is printed when it comes.
      for (int waited = 0; waited < 10_000 && answers.stream().anyMatch(a -> !a.settled)
          && shadowOf(app).peekNextStartedActivity() == null; waited += 20) {
        settle(16);
        Thread.sleep(4);
      }
      for (RecordingPromise answer : answers) {
        System.out.println("  " + (answer.settled ? answer(answer) : "no answer yet"));
        if (!answer.settled) pending.put(answer, module.getName() + "." + methodName);
      }
      return;
    }
    throw new IllegalArgumentException("no @ReactMethod " + methodName + " in " + module.getName());
  }

  @SuppressWarnings("unchecked")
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
    // Known to React Native's UIManager under its tag, with its manager, as mounting it from JavaScript makes it.
    Object queue = ReflectionHelpers.callInstanceMethod(uiManager().getUIImplementation(), "getUIViewOperationQueue");
    Object nativeViews = ReflectionHelpers.callInstanceMethod(queue, "getNativeViewHierarchyManager");
    ((SparseArray<View>) ReflectionHelpers.getField(nativeViews, "mTagsToViews")).put(tag, view);
    ((SparseArray<ViewManager>) ReflectionHelpers.getField(nativeViews, "mTagsToViewManagers")).put(tag, viewManager);
  }

  /** The view of that tag, resource id name or shown text, in the windows the app shows, top-most first. */
  private View find(String name) {
    if (name.matches("\\d+") && views.containsKey(Integer.parseInt(name))) return views.get(Integer.parseInt(name));
    int id = name.matches("\\d+") ? Integer.parseInt(name) : app.getResources().getIdentifier(name, "id", app.getPackageName());
    for (View window : windows()) {
      View found = find(window, id, name);
      if (found != null) return found;
    }
    throw new IllegalArgumentException("no view " + name + " in the windows over " + top().getClass().getSimpleName());
  }

  private static View find(View view, int id, String text) {
    // What the user sees: shown, and on the screen (not a pager's page beside the current one).
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null;
    if (id != 0 && view.getId() == id || text.equalsIgnoreCase(String.valueOf(view.getContentDescription()))
        || view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), id, text);
      if (found != null) return found;
    }
    return null;
  }

  /**
   * The windows of the top activity, top-most first: its own, its dialogs and sheets (which carry its token), and the
   * popups over those (which carry their parent window's token). The windows of stopped activities are hidden.
   */
  private List<View> windows() {
    List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
    Set<IBinder> tokens = new HashSet<>(Set.of(top().getWindow().getAttributes().token));
    List<View> windows = new ArrayList<>();
    for (int i = 0; i < views.size(); i++) {
      if (!tokens.contains(params.get(i).token)) continue;
      windows.add(0, views.get(i));
      tokens.add(views.get(i).getWindowToken());
    }
    return windows;
  }

  /**
   * One touch event at screen pixels, for each finger given, as the touch screen sends it. The gesture goes to the
   * window that its first finger went down in: the top-most one there that takes touches, or a modal one over it. A
   * second finger goes down after the first and comes up before it.
   */
  private void touch(String action, String[] points) {
    long now = SystemClock.uptimeMillis();
    MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[points.length];
    MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[points.length];
    for (int i = 0; i < points.length; i++) {
      fingers[i] = new MotionEvent.PointerProperties();
      fingers[i].id = i;
      fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      places[i] = new MotionEvent.PointerCoords();
      places[i].x = Float.parseFloat(points[i].split(",")[0]);
      places[i].y = Float.parseFloat(points[i].split(",")[1]);
    }
    int[] at = new int[2];
    if (action.equals("down")) {
      touchDown = now;
      for (View window : windows()) {
        int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
        window.getLocationOnScreen(at);
        touched = window;
        if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
        if (new Rect(at[0], at[1], at[0] + window.getWidth(), at[1] + window.getHeight())
            .contains((int) places[0].x, (int) places[0].y)) break;
        if ((flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL))
            == 0) break;
      }
    }
    int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    int[] actions = switch (action) {
      case "down" -> points.length == 1 ? new int[] {MotionEvent.ACTION_DOWN}
          : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | second};
      case "up" -> points.length == 1 ? new int[] {MotionEvent.ACTION_UP}
          : new int[] {MotionEvent.ACTION_POINTER_UP | second, MotionEvent.ACTION_UP};
      case "move" -> new int[] {MotionEvent.ACTION_MOVE};
      default -> throw new IllegalArgumentException("touch down, move or up, not " + action);
    };
    touched.getLocationOnScreen(at);
    for (int motion : actions) {
      int count = motion == MotionEvent.ACTION_DOWN || motion == MotionEvent.ACTION_UP ? 1 : points.length;
      MotionEvent event = MotionEvent.obtain(touchDown, now, motion, count, fingers, places, 0, 0, 1, 1, 0, 0,
          InputDevice.SOURCE_TOUCHSCREEN, 0);
      event.offsetLocation(-at[0], -at[1]);
      touched.dispatchTouchEvent(event);
      event.recycle();
    }
  }

  /**
   * A photo on the device: the file copied into the album's folder (Pictures/album/) through the MediaStore, then
   * described as the media scanner does.
   */
  private void photo(Path file, String album) throws Exception {
    ContentResolver resolver = app.getContentResolver();
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getFileName().toString());
    values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(file.toString()));
    values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + album + "/");
    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    try (OutputStream out = resolver.openOutputStream(uri)) {
      Files.copy(file, out);
    }
    BitmapFactory.Options size = new BitmapFactory.Options();
    size.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(file.toString(), size);
    long modified = Files.getLastModifiedTime(file).toMillis();
    values.clear();
    values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
    values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
    values.put(MediaStore.Images.Media.BUCKET_ID, ("Pictures/" + album + "/").hashCode());
    values.put(MediaStore.Images.Media.SIZE, Files.size(file));
    values.put(MediaStore.Images.Media.WIDTH, size.outWidth);
    values.put(MediaStore.Images.Media.HEIGHT, size.outHeight);
    values.put(MediaStore.Images.Media.DATE_TAKEN, modified);
    values.put(MediaStore.Images.Media.DATE_MODIFIED, modified / 1000);
    resolver.update(uri, values, null, null);
    System.out.println("  " + uri);
  }

  /** Launches what the app started (its own activities) and closes what finished, as the system would. */
  private void followActivities() {
    boolean changed = true;
    while (changed) {
      changed = false;
      Intent intent;
      while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
        // Every start is logged with its request code too, -1 where no result is asked for.
        ShadowActivity.IntentForResult asked = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
        Class<? extends Activity> type = null;
        try {
          if (intent.getComponent() != null) type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
          // not the app's: printed below
        }
        System.out.println("  started " + (type != null ? type.getSimpleName() : intent));
        if (type == null) continue;
        if (SIGN_IN_SCREENS.contains(type.getName())) {
          // Sign-in services are not rebuilt: the screen waits for the script's answer (signin).
          signIn = intent;
          signInAsker = top();
          continue;
        }
        // MainActivity is singleTask: a running one gets the intent.
        ActivityController<? extends Activity> running = type != MainActivity.class ? null
            : activities.stream().filter(c -> c.get() instanceof MainActivity).findFirst().orElse(null);
        if (running != null) {
          running.newIntent(intent);
          continue;
        }
        // Android saves the state of the activity it stops.
        if (!activities.isEmpty()) activities.peek().pause().stop().saveInstanceState(new Bundle());
        activities.push(Robolectric.buildActivity(type, intent).setup());
        if (asked != null && asked.intent == intent && asked.requestCode >= 0) requests.put(top(), intent);
        changed = true;
      }
      if (!activities.isEmpty() && top().isFinishing()) {
        Activity finished = top();
        System.out.println("  finished " + finished.getClass().getSimpleName());
        activities.pop().pause().stop().destroy();
        if (!activities.isEmpty()) {
          activities.peek().restart();
          // The activity that asked for the result gets it before it resumes.
          Intent request = requests.remove(finished);
          if (request != null) {
            shadowOf(top()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
          }
          activities.peek().resume();
        }
        changed = true;
      }
      if (changed) settle(100);
    }
  }

  private static String answer(RecordingPromise answer) {
    return answer.callbackArgs != null ? "callback " + json(Arrays.asList(answer.callbackArgs))
        : answer.code != null || answer.message != null ? "rejected " + answer.code + ": " + answer.message
        : "resolved " + json(answer.value);
  }

  private void printEvents() {
    for (RecordingPromise answer : new ArrayList<>(pending.keySet())) {
      if (answer.settled) System.out.println("  " + pending.remove(answer) + " " + answer(answer));
    }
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

  /** Facebook's and Google's sign-in screens, which the start plays (signin). */
  private static final Set<String> SIGN_IN_SCREENS = Set.of(
      "com.facebook.FacebookActivity", "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");

  /**
   * The answer of the sign-in screen that the app opened, as the service gives it for a signed-in user who allows what
   * the app asks: Facebook's login result with that access token and the asked permissions; Google's account with that
   * one-time server code.
   */
  private void signIn(String service, String secret) throws Exception {
    Intent answer = new Intent();
    if (service.equals("facebook")) {
      // The SDK's LoginClient is package-private.
      Parcelable request = signIn.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
      Set<String> permissions = ReflectionHelpers.callInstanceMethod(request, "getPermissions");
      AccessToken token = new AccessToken(secret, FacebookSdk.getApplicationId(), "1", permissions, null, null,
          AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3_600_000),
          new Date(), null);
      answer.putExtra("com.facebook.LoginFragment:Result", (Parcelable) ReflectionHelpers.callStaticMethod(
          Class.forName("com.facebook.login.LoginClient$Result"), "createTokenResult",
          ClassParameter.from(request.getClass(), request), ClassParameter.from(AccessToken.class, token)));
    } else {
      // play-services-auth makes an account with a server code only from its JSON form.
      answer.putExtra("googleSignInAccount", GoogleSignInAccount.zab(new JSONObject().put("id", "1")
          .put("email", "user@example.com").put("serverAuthCode", secret).put("obfuscatedIdentifier", "1")
          .put("expirationTime", System.currentTimeMillis() / 1000 + 3600)
          .put("grantedScopes", new JSONArray(List.of("https://www.googleapis.com/auth/photoslibrary.readonly")))
          .toString()));
    }
    shadowOf(signInAsker).receiveResult(signIn, Activity.RESULT_OK, answer);
    signIn = null;
  }

  /** The user's answer to the permission dialog of the top activity, handed back as the system's dialog does. */
  private void permission(boolean allow) {
    ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
    int[] results = new int[asked.requestedPermissions.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (allow) shadowOf(app).grantPermissions(asked.requestedPermissions);
    Intent answer = new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
    shadowOf(top()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
        Activity.RESULT_OK, answer);
  }

  /** The value under that key in the latest event that holds one, in its maps and arrays or in JSON text in them. */
  private static String eventValue(String key) throws Exception {
    List<Bridge.Call> sent = ShadowReactInstanceManager.bridge.sent;
    for (int i = sent.size() - 1; i >= 0; i--) {
      Object found = lookUp(new JSONArray(json(sent.get(i).args)), key);
      if (found != null) return String.valueOf(found);
    }
    throw new IllegalArgumentException("no event holds " + key);
  }

  private static Object lookUp(Object json, String key) throws Exception {
    if (json instanceof String && ((String) json).matches("(?s)\\s*[\\[{].*")) {
      json = new JSONTokener((String) json).nextValue();
    }
    if (json instanceof JSONObject && ((JSONObject) json).has(key)) return ((JSONObject) json).get(key);
    // An object's values, as an array (none for an empty object).
    if (json instanceof JSONObject) json = ((JSONObject) json).toJSONArray(((JSONObject) json).names());
    if (!(json instanceof JSONArray)) return null;
    JSONArray items = (JSONArray) json;
    for (int i = 0; i < items.length(); i++) {
      Object found = lookUp(items.get(i), key);
      if (found != null) return found;
    }
    return null;
  }

  private Activity top() {
    return activities.isEmpty() ? null : activities.peek().get();
  }

  private Bridge bridge() {
    return (Bridge) manager.getCurrentReactContext().getCatalystInstance();
  }

  private UIManagerModule uiManager() {
    return manager.getCurrentReactContext().getNativeModule(UIManagerModule.class);
  }

  private ReactRootView rootView() {
    ViewGroup content = top().findViewById(android.R.id.content);
    for (int i = 0; i < content.getChildCount(); i++) {
      if (content.getChildAt(i) instanceof ReactRootView) return (ReactRootView) content.getChildAt(i);
    }
    throw new IllegalStateException(top().getClass().getSimpleName() + " has no React root view");
  }

  /**
   * Runs the main looper for that time a frame at a time, and draws the windows of the top activity on each frame as
   * Android does (a pager's settling scroll advances as it draws).
   */
  private void settle(long millis) {
    for (long passed = 0; passed < millis; passed += 16) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - passed)));
      if (top() == null) continue;
      View screen = top().getWindow().getDecorView();
      if (frame == null && screen.getWidth() > 0) {
        frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      }
      if (frame != null) draw(new Canvas(frame));
    }
  }

  /** The windows of the top activity, bottom-most first, drawn where they are on the screen. */
  private void draw(Canvas canvas) {
    List<View> windows = windows();
    for (int i = windows.size() - 1; i >= 0; i--) {
      int[] at = new int[2];
      windows.get(i).getLocationOnScreen(at);
      canvas.translate(at[0], at[1]);
      windows.get(i).draw(canvas);
      canvas.translate(-at[0], -at[1]);
    }
  }

  /** Lets the time pass on the clock, a frame at a time, and in real time too, for the app's own threads. */
  private void pass(long millis) throws InterruptedException {
    long start = System.nanoTime();
    for (long passed = 0; passed < millis; passed += 16) {
      settle(Math.min(16, millis - passed));
      long ahead = start + (passed + 16) * 1_000_000 - System.nanoTime();
      if (ahead > 0) Thread.sleep(ahead / 1_000_000);
    }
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
