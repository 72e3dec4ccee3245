/*
 * Plays the JavaScript side of the editor for the job tests. It starts a bridge with
 * RNNativeEditorPackage, creates the editor view through its manager, and sets props on it the way
 * JavaScript would. It waits for events the editor sends and answers them by setting further
 * props. It also opens EditorActivity on a one-page design with one photo, and finds or clicks
 * views by their text. Tests must call open or openDesign before anything that reads activity,
 * fragment or canvas, because those fields are filled there.
 */
package com.jaltafen.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.jaltafen.NativeEditor.RNNativeEditorModuleView;
import com.jaltafen.NativeEditor.RNNativeEditorPackage;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.editor.editor.CustomFrame;
import com.jaltafen.editor.editor.EditorActivity;
import com.jaltafen.editor.editor.EditorFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host side of the editor jobs: the bridge with RNNativeEditorPackage, the manager's view, props set as
 * JavaScript sets them, the editor opened on a one-page design with one photo, and clicks on the editor's views.
 */
final class JobsHost {
  final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
  final Bridge bridge = Bridge.start(context, List.of(new RNNativeEditorPackage()));
  final RNNativeEditorModuleView manager =
      (RNNativeEditorModuleView) bridge.viewManagers.get("RNNativeEditorModuleView");
  /**
   * A bare activity hosts the view's context, and the editor is started from it, which is why
   * openDesign reads its next started intent.
   */
  final Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
  final CustomFrame frame;
  /** The photo as the gallery serves it (a file in the cache, so Glide needs no network). */
  final String photo;
  ActivityController<EditorActivity> controller;
  EditorActivity activity;

  JobsHost() {
    // Runs first, so the font files are in the cache before the view is created.
    cacheFonts();
    // View tag 1; the null arguments are the manager's optional state, props and initial values.
    frame = manager.createView(1, new ThemedReactContext(context, hostActivity), null, null, null);
    // A 300 x 200 PNG in the cache, used as the design's photo and as the gallery's only photo.
    photo = photo("jobs-photo", 300, 200, 0xFF1565C0);
  }

  /** The fonts of fontList.json where FontLoader keeps its downloads, so no test reaches the font host. */
  private static void cacheFonts() {
    // The same roboto_regular bytes are written under three file names. An IO failure ends the
    // test with an AssertionError.
    File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "font");
    dir.mkdirs();
    for (String name : new String[] {"OpenSans-Regular.ttf", "Roboto-Regular.ttf", "Lato-Regular.ttf"}) {
      try (java.io.InputStream in = RuntimeEnvironment.getApplication().getResources()
              .openRawResource(R.font.roboto_regular);
          FileOutputStream out = new FileOutputStream(new File(dir, name))) {
        in.transferTo(out);
      } catch (IOException e) {
        throw new AssertionError(e);
      }
    }
  }

  /**
   * keysAndValues alternates keys and values, as in props("language", "en", "colorLight",
   * "#64B5F6"). The pairs go through the manager's updateProperties as a JavaScript prop update
   * would.
   */
  void props(Object... keysAndValues) {
    manager.updateProperties(frame, new ReactStylesDiffMap(JavaOnlyMap.of(keysAndValues)));
  }

  /**
   * Configures the view (tools, product) and sends a one-page design whose photo has the given url, then opens
   * the editor and answers the host calls it makes on opening.
   */
  EditorActivity open(String tools, String productType, String photoUrl) {
    return openDesign(tools, productType, design(photoUrl));
  }

  /** As open, with a design of the caller's own (holding the photo as design gives it). */
  EditorActivity openDesign(String tools, String productType, String design) {
    // Configuration goes first, then the design. The intent is read right after the design prop,
    // so the editor's start follows that prop.
    props("awsKey", "key", "awsSecret", "secret", "awsBucket", "bucket", "mainTools", tools,
        "productType", productType, "language", "en", "colorLight", "#64B5F6", "colorDark", "#1976D2");
    props("designStructure", design);
    Intent intent = shadowOf(hostActivity).getNextStartedActivity();
    controller = Robolectric.buildActivity(EditorActivity.class, intent).setup();
    activity = controller.get();
    // These are the calls the editor makes on opening. Each answer waits up to 20 seconds for its
    // own event.
    answer("onFetchDesignGroundImages", "designGroundImages", "[]");
    answer("onFetchPhotoGalleryListCall", "photoGalleryList", "[" + galleryPhoto("photo-1", photo) + "]");
    answer("onFetchPriceReport", "priceReport", PRICE);
    runUntil(() -> fragment() != null && fragment().getView() != null && canvas().findViewWithTag("1") != null,
        "the design's photo");
    // The editor clears any selection 200 ms after loading; let that pass before the test's clicks.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    return activity;
  }

  /**
   * The price report JSON that answers onFetchPriceReport when the editor opens.
   */
  static final String PRICE = "{\"productName\":\"Canvas 20x20\",\"productFormat\":[{\"title\":\"Canvas\","
      + "\"initialPriceFormatted\":\"39,99 €\",\"priceFormatted\":\"29,99 €\"}],\"totalPrice\":{\"title\":\"Total\","
      + "\"initialPriceFormatted\":\"39,99 €\",\"priceFormatted\":\"29,99 €\"},"
      + "\"priceBanner\":{\"description\":\"Free shipping today\",\"actionID\":\"open-shipping-info\"}}";

  static String galleryPhoto(String id, String url) {
    return "{\"name\":\"" + id + "\",\"url\":\"" + url + "\",\"previewUrl\":\"" + url + "\",\"sourcePictureId\":\""
        + id + "\",\"hostPictureId\":\"" + id + "\"}";
  }

  /**
   * A 200 x 200 mm page with a full-page mediabox and one image, uuid 1, at (20, 20) measuring 160
   * x 110. The tests find that image's canvas view by the tag "1".
   */
  static String design(String photoUrl) {
    return "{\"product_uid\":\"canvas_200x200-mm\",\"spreads\":[{\"name\":\"front\",\"layoutSchemaName\":\"custom\","
        + "\"x\":0,\"y\":0,\"pages\":[{\"page_nr\":1,\"spread\":\"front\",\"x\":0,\"y\":0,\"width\":200.0,"
        + "\"height\":200.0,\"layoutSchemaName\":\"custom\",\"groups\":{\"mediabox\":[{\"type\":\"mediabox\","
        + "\"group\":\"mediabox\",\"name\":\"mediabox\",\"x\":0,\"y\":0,\"width\":200.0,\"height\":200.0}],"
        + "\"media\":[{\"uuid\":1,\"type\":\"image\",\"name\":\"photo_1\",\"imageId\":\"photo-1\",\"url\":\""
        + photoUrl + "\",\"x\":20.0,\"y\":20.0,\"width\":160.0,\"height\":110.0,\"r\":0,\"zIndex\":1}]}}]}]}";
  }

  EditorFragment fragment() {
    return activity.getCurrentFragment();
  }

  /** The editing canvas of the current spread. */
  ViewGroup canvas() {
    return fragment().requireView().findViewById(R.id.photoEditorView);
  }

  /**
   * Per event name, the number of events already answered. A second answer for the same name
   * therefore waits for a new event: after the first gallery answer the count is 1, and the next
   * answer waits until there are 2.
   */
  private final Map<String, Integer> answered = new HashMap<>();

  /** Waits for the next event of that name JavaScript would receive, then answers it through the given prop. */
  void answer(String event, String prop, Object value) {
    int before = answered.getOrDefault(event, 0);
    runUntil(() -> bridge.events(event).size() > before, event);
    // The current count is stored rather than before + 1, so events that arrived during the wait
    // also count as answered.
    answered.put(event, bridge.events(event).size());
    props(prop, value);
    idle();
  }

  /** The payload of the latest event of that name, as JavaScript receives it. */
  @SuppressWarnings("unchecked")
  Map<String, Object> lastEvent(String event) {
    List<Object> events = bridge.events(event);
    // The latest payload is taken, and an empty list for that name throws.
    return ((JavaOnlyMap) events.get(events.size() - 1)).toHashMap();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the main looper's clock run on a little (for posted delays such as the sticker search's). */
  static void tick() {
    // Advances the looper's clock by 10 ms and runs the tasks that became due.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
  }

  /** Runs the main looper until the condition holds (the editor works on background threads too). */
  static void runUntil(BooleanSupplier condition, String what) {
    // The 20-second limit is wall-clock time, because background threads run in real time. Each
    // round moves the looper's clock on by 10 ms and sleeps 5 ms so those threads can progress.
    // The closing idle runs whatever the step that met the condition posted.
    long end = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      tick();
      SystemClock.sleep(0);
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    idle();
  }

  /** Taps a view as a finger would (down, up), so that gesture detectors see a single tap. */
  static void tap(View view) {
    long t = SystemClock.uptimeMillis();
    // Down and up at the same point (5, 5), with the up 50 ms after the down.
    MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0);
    MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0);
    view.dispatchTouchEvent(down);
    view.dispatchTouchEvent(up);
    idle();
  }

  /** Clicks the bottom tool or action whose label is the given string resource. */
  void clickAction(int label) {
    RecyclerView actions = fragment().requireView().findViewById(R.id.editorRecyclerViewActions);
    String text = activity.getString(label);
    View item = find(actions, text);
    // The message lists the visible texts, to show which labels the list actually held.
    if (item == null) throw new AssertionError("no action \"" + text + "\" in " + texts(actions));
    while (item.getParent() != actions) item = (View) item.getParent();
    item.performClick();
    idle();
  }

  /** The first TextView under root showing exactly this text. */
  static View find(View root, String text) {
    // A depth-first search that checks a view before its children. contentEquals compares
    // characters, so styled text matches too. Hidden views are searched as well.
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  static List<String> texts(View root) {
    List<String> out = new ArrayList<>();
    collect(root, out);
    return out;
  }

  private static void collect(View root, List<String> out) {
    // Only shown TextViews are listed, unlike find.
    if (root instanceof TextView && root.isShown()) out.add(((TextView) root).getText().toString());
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
    }
  }

  /** The text of the snackbar shown in the activity, or null. */
  static String snackbar(Activity activity) {
    View text = activity.getWindow().getDecorView()
        .findViewById(com.google.android.material.R.id.snackbar_text);
    // Null when no snackbar text view is in the window.
    return text == null ? null : ((TextView) text).getText().toString();
  }

  static String photo(String name, int width, int height, int color) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    new Canvas(bitmap).drawColor(color);
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return Uri.fromFile(file).toString();
  }
}
