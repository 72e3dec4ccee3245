/*
 * Each instance starts its own bridge with the editor package and keeps the view manager's
 * CustomFrame inside a host activity. Props go in through the manager's updateProperties, and the
 * designStructure prop makes the manager start EditorActivity from the host activity. answer waits
 * for the editor's next event on the bridge and replies with the matching prop. Static helpers
 * drive the main looper, draw screenshots and read classpath resources.
 */
package com.jaltafen.NativeEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.editor.editor.CustomFrame;
import com.jaltafen.editor.editor.EditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The React Native side of the native editor in tests: the bridge with RNNativeEditorPackage, the view manager's
 * CustomFrame, props set as JavaScript sets them, and the editor activity the manager starts.
 */
public final class EditorHost {
  public final Application app = RuntimeEnvironment.getApplication();
  public final ReactApplicationContext context = new ReactApplicationContext(app);
  /**
   * Fields initialise in declaration order, so the context exists before the bridge, and the
   * bridge exists before the manager lookup.
   */
  public final Bridge bridge = Bridge.start(context, List.of(new RNNativeEditorPackage()));
  public final RNNativeEditorModuleView manager =
      (RNNativeEditorModuleView) bridge.viewManagers.get("RNNativeEditorModuleView");
  public final CustomFrame frame;

  /** The React Native host activity the editor view lives in. */
  public final Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();

  /**
   * cacheFonts runs before the view is created, so the font files are already on disk when the
   * editor first looks for them.
   */
  public EditorHost() {
    cacheFonts();
    // Wrapping hostActivity is what lets sendDesign find the started editor intent on
    // hostActivity.
    ThemedReactContext themed = new ThemedReactContext(context, hostActivity);
    // The view gets tag 1, with null passed for the remaining arguments.
    frame = manager.createView(1, themed, null, null, null);
  }

  /**
   * The fonts of fontList.json as the editor's FontLoader caches them after a download (cacheDir/font/<file>), so
   * that no test reaches the font host: each is a copy of the app's roboto_regular.
   */
  private void cacheFonts() {
    File dir = new File(app.getCacheDir(), "font");
    dir.mkdirs();
    for (String name : new String[] {"OpenSans-Regular.ttf", "Roboto-Regular.ttf", "Lato-Regular.ttf"}) {
      // The raw resource is opened again for each file, because transferTo drains the stream.
      try (InputStream in = app.getResources().openRawResource(com.jaltafen.editor.R.font.roboto_regular);
          FileOutputStream out = new FileOutputStream(new File(dir, name))) {
        in.transferTo(out);
      } catch (IOException e) {
        // I/O failures are rethrown as AssertionError, so the test fails during setup.
        throw new AssertionError(e);
      }
    }
  }

  /** Sets props on the editor view as React Native does (key, value, key, value, ...). */
  public void setProps(Object... keysAndValues) {
    manager.updateProperties(frame, new ReactStylesDiffMap(JavaOnlyMap.of(keysAndValues)));
  }

  /** The configuration props JavaScript sets before the design. */
  public void configure() {
    setProps("awsKey", "key", "awsSecret", "secret", "awsBucket", "bucket",
        "facebookAppId", "fb-app", "facebookClientToken", "fb-token",
        "instagramAppId", "ig-app", "instagramSecret", "ig-secret", "instagramRedirectUrl", "https://example.org/ig",
        "googleClientId", "g-client", "googleClientToken", "g-token",
        "mainTools", "image,text,layout", "productType", "canvas", "language", "de",
        "colorLight", "#64B5F6", "colorDark", "#1976D2");
  }

  /** Sets the designStructure prop and returns the intent of the activity the manager started. */
  public Intent sendDesign(String designJson) {
    setProps("designStructure", designJson);
    // This returns and removes the oldest intent recorded on hostActivity, or null when the
    // manager started nothing.
    return shadowOf(hostActivity).getNextStartedActivity();
  }

  /** Opens the editor on the given intent. */
  public ActivityController<EditorActivity> open(Intent intent) {
    // setup() takes the activity through create, start and resume and makes it visible.
    return Robolectric.buildActivity(EditorActivity.class, intent).setup();
  }

  /** Runs the main looper until the condition holds (the editor works on background threads too). */
  public static void runUntil(BooleanSupplier condition, String what) {
    // The time limit is on the wall clock, because background threads work in real time while the
    // main looper only advances when idled.
    long end = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      // Each pass runs whatever is due on the main looper, then sleeps 5 ms so background threads
      // can post more work.
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new AssertionError(e);
      }
    }
    // One last idle runs the tasks posted by the step that made the condition true.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private final java.util.Map<String, Integer> answered = new java.util.HashMap<>();

  /** Waits for the next (not yet answered) event JavaScript would receive, then answers it through the prop. */
  public void answer(String event, String prop, String value) {
    // For example, before the second answer for onFetchPhotoGalleryListCall, seen is 1, so this
    // waits until the bridge has recorded two such events. An event that was already answered
    // never satisfies the wait again.
    int seen = answered.getOrDefault(event, 0);
    runUntil(() -> bridge.events(event).size() > seen, event);
    answered.put(event, seen + 1);
    setProps(prop, value);
  }

  /**
   * A photo file of the given size and colour in the app's cache, as a file:// URL (what the design and gallery
   * list point at, so that Glide loads it without a network).
   */
  public String photo(String name, int width, int height, int color) {
    // A white circle on the colour fill gives the picture visible content. For 640×440 the circle
    // is centred at (320, 220) with radius 110.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(color);
    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 4f, paint);
    // Calling this again with the same name overwrites the earlier file.
    File file = new File(app.getCacheDir(), name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return Uri.fromFile(file).toString();
  }

  /** Draws the activity's window into a PNG under target/screenshots (for looking at, not compared). */
  public static File screenshot(Activity activity, String name) {
    View root = activity.getWindow().getDecorView();
    // The decor view must already be laid out, because a zero width or height makes createBitmap
    // throw.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The folder is resolved against the working directory of the test run.
    File dir = new File("target/screenshots");
    dir.mkdirs();
    File file = new File(dir, name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return file;
  }

  public static String resource(String path) {
    // The path is relative to the test classpath root, as in editor/design-two-pages.json.
    try (InputStream in = EditorHost.class.getClassLoader().getResourceAsStream(path)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }
}
