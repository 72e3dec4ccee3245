/*
 * Hosts the native editor view on a Robolectric bridge and plays JavaScript's part. It sets props
 * on the view manager, opens EditorActivity from the intent the manager starts, and answers host
 * events by setting the matching prop. Tests call open, then drive the editor with tap, action,
 * click and type, and wait with runUntil or settle; both answer pending host calls before idling
 * the main looper. Elements are found by view tag on the current fragment's canvas, and media
 * reads the design the editor last exported. close must run after each test because the editor's
 * component is held statically.
 */
package com.jaltafen.editor;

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
import com.jaltafen.NativeEditor.EditorHost;
import com.jaltafen.NativeEditor.RNNativeEditorModuleView;
import com.jaltafen.NativeEditor.RNNativeEditorPackage;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.editor.editor.CustomFrame;
import com.jaltafen.editor.editor.EditorActivity;
import com.jaltafen.editor.editor.EditorFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The editing jobs' side of the bridge: the editor view of RNNativeEditorPackage, props set as JavaScript sets
 * them, the editor opened on a design of the tests' own, and JavaScript's answers to the editor's host calls.
 */
final class EditingHost {
  final Application app = RuntimeEnvironment.getApplication();
  final ReactApplicationContext context = new ReactApplicationContext(app);
  final Bridge bridge = Bridge.start(context, List.of(new RNNativeEditorPackage()));
  final RNNativeEditorModuleView manager =
      (RNNativeEditorModuleView) bridge.viewManagers.get("RNNativeEditorModuleView");
  /**
   * A plain, set-up activity hosts the editor view. Activities started from it are recorded by
   * Robolectric, not launched.
   */
  final Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
  final CustomFrame frame;
  /** What JavaScript answers to each host event: event name -> {prop, value}. */
  final Map<String, String[]> answers = new HashMap<>();
  /**
   * Per event, how many of the sent events have already been answered, so that each event is
   * answered exactly once.
   */
  private final Map<String, Integer> answered = new HashMap<>();
  final String photo;
  EditorActivity activity;
  org.robolectric.android.controller.ActivityController<EditorActivity> controller;

  EditingHost() {
    // Runs before the view exists, so the editor built in this test uses this test's application.
    freshEditorComponent(app);
    frame = manager.createView(1, new ThemedReactContext(context, hostActivity), null, null, null);
    // 600 x 400 gives the photo the 3:2 ratio that CropTest's numbers rely on.
    photo = photo("editing-photo", 600, 400, Color.rgb(0x15, 0x65, 0xC0));
    // Each answer is a prop name and a JSON string, and answerPending sets that prop once for
    // every event of that name.
    answers.put("onFetchDesignGroundImages", new String[] {"designGroundImages", "[]"});
    answers.put("onFetchPhotoGalleryListCall", new String[] {"photoGalleryList",
        "[{\"name\":\"editing-photo\",\"url\":\"" + photo + "\",\"previewUrl\":\"" + photo
            + "\",\"sourcePictureId\":\"editing-photo\",\"hostPictureId\":\"editing-photo\"}]"});
    answers.put("onFetchPriceReport", new String[] {"priceReport",
        "{\"productName\":\"Poster\",\"productFormat\":[],\"totalPrice\":{\"title\":\"Total\","
            + "\"initialPriceFormatted\":\"19,99 €\",\"priceFormatted\":\"14,99 €\"}}"});
  }

  void setProps(Object... keysAndValues) {
    // Only the keys given go into this update.
    manager.updateProperties(frame, new ReactStylesDiffMap(JavaOnlyMap.of(keysAndValues)));
  }

  /** Sets the configuration props, then the design, and opens the editor that the manager starts. */
  EditorActivity open(String designResource) {
    setProps("awsKey", "key", "awsSecret", "secret", "awsBucket", "bucket",
        "facebookAppId", "fb", "facebookClientToken", "fb", "instagramAppId", "ig", "instagramSecret", "ig",
        "instagramRedirectUrl", "https://example.org/ig", "googleClientId", "g", "googleClientToken", "g",
        "mainTools", "image,text,layout", "productType", "posterWallArt", "language", "en",
        "colorLight", "#64B5F6", "colorDark", "#1976D2");
    // The design is set in its own update after the configuration, and the started activity is
    // only looked up after that.
    setProps("designStructure", EditorHost.resource(designResource).replace("{photo}", photo));
    Intent intent = shadowOf(hostActivity).getNextStartedActivity();
    controller = Robolectric.buildActivity(EditorActivity.class, intent).setup();
    activity = controller.get();
    // Polls until the canvas shows views tagged 1 and 2, then lets delayed work run out.
    runUntil(() -> element("2") != null && element("1") != null, "the design's elements");
    settle();
    return activity;
  }

  /**
   * Leaves the editor as the user does, so that its pages reset the editor's shared state (the reload flag, the
   * initial layout) as they are destroyed.
   */
  void close() {
    // Pause, stop and destroy run in that order, as when leaving the editor. The null check lets
    // close run after a test that never opened the editor.
    if (controller != null) controller.pause().stop().destroy();
    // Runs the work that destruction posted before the component is replaced.
    shadowOf(Looper.getMainLooper()).idle();
    freshEditorComponent(app);
  }

  /**
   * Lets the next editor build its component for the application of its own test, as a new app process does. The
   * component and its singletons (the EditorManager with its context) sit in a static holder that would otherwise
   * outlive one test's application; here the holder's app component builds on the core component that the editor
   * activity initialises for its application.
   */
  static void freshEditorComponent(Application app) {
    com.jaltafen.core.application.CoreDaggerInitiator.INSTANCE.initDI(app);
    // The provider gets a factory that builds the editor component from a module, on top of the
    // core component just initialised for this app.
    com.jaltafen.editor.di.DaggerComponentProvider.INSTANCE.setAppComponent(
        module -> com.jaltafen.editor.di.components.DaggerAppComponent.builder()
            .coreComponent(com.jaltafen.core.application.CoreDaggerInitiator.INSTANCE.getCoreComponent())
            .build()
            .addEditorComponent(module));
    try {
      // The cached editor component sits in a private static field. Clearing it by reflection
      // makes the next lookup build it again through the factory above, and a missing field fails
      // the test as an AssertionError.
      java.lang.reflect.Field editor =
          com.jaltafen.editor.di.DaggerComponentProvider.class.getDeclaredField("editorComponent");
      editor.setAccessible(true);
      editor.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Answers every host call JavaScript has been sent and not yet answered. */
  void answerPending() {
    for (Map.Entry<String, String[]> answer : answers.entrySet()) {
      String event = answer.getKey();
      int asked = bridge.events(event).size();
      // For example, with 3 events asked and 1 answered, the prop is set twice and the count ends
      // at 3. Events that have no entry in answers are never answered.
      while (answered.getOrDefault(event, 0) < asked) {
        answered.merge(event, 1, Integer::sum);
        setProps(answer.getValue()[0], answer.getValue()[1]);
      }
    }
  }

  /** Runs the main looper (and JavaScript's answers) until the condition holds. */
  void runUntil(BooleanSupplier condition, String what) {
    // A wall-clock limit of 20 s. Between rounds the thread sleeps 5 ms so that work on other
    // threads gets time.
    long end = System.currentTimeMillis() + 20_000;
    while (true) {
      // Answers come first, so work posted by the props they set runs in the idle that follows.
      answerPending();
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) break;
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      sleep(5);
    }
    // One more idle after the condition holds runs anything posted during the last round.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the editor's delayed work (history snapshots, deferred selection clearing) run out. */
  void settle() {
    for (int i = 0; i < 3; i++) {
      answerPending();
      // Each round advances the looper's clock by 1.1 s, 3.3 s in all, so delayed work posted up
      // to about a second ahead runs, including work posted by an earlier round.
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
      sleep(20);
    }
    answerPending();
    shadowOf(Looper.getMainLooper()).idle();
  }

  EditorFragment fragment() {
    return activity.getCurrentFragment();
  }

  PhotoEditorView canvas() {
    EditorFragment fragment = fragment();
    // Returns null until the fragment and its view exist, which lets runUntil poll element before
    // the editor is built.
    return fragment == null || fragment.getView() == null ? null
        : fragment.getView().findViewById(R.id.photoEditorView);
  }

  View element(String uuid) {
    PhotoEditorView canvas = canvas();
    return canvas == null ? null : canvas.findViewWithTag(uuid);
  }

  /** The element's media in the design as the editor last exported it (spread 0 unless given). */
  static com.jaltafen.editor.models.Media media(int spread, int uuid) {
    // Looks in the given spread, only its first page, and that page's group media, comparing uuids
    // as ints. It returns null when nothing matches and throws when the spread index is out of
    // range.
    for (com.jaltafen.editor.models.Media media : com.jaltafen.editor.common.DesignDataSource.INSTANCE
        .getDesignResponse().getDesignData().getDesignStructure().getSpreads().get(spread).getPages().get(0)
        .getGroups().getMedia()) {
      if (media.getUuid() == uuid) return media;
    }
    return null;
  }

  static com.jaltafen.editor.models.Media media(int uuid) {
    return media(0, uuid);
  }

  /** A tap on the view, as the user's finger gives it. */
  void tap(View view) {
    long now = SystemClock.uptimeMillis();
    // The down and the up are 50 ms apart at (5, 5) in the view's own coordinates, and both go
    // straight to the view rather than through the window.
    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0);
    MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0);
    view.dispatchTouchEvent(down);
    view.dispatchTouchEvent(up);
    down.recycle();
    up.recycle();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Clicks the editor's bottom action of that label, scrolling the action bar to it as the user does. */
  void action(String label) {
    RecyclerView actions = fragment().getView().findViewById(R.id.editorRecyclerViewActions);
    StringBuilder seen = new StringBuilder();
    for (int position = 0; position < actions.getAdapter().getItemCount(); position++) {
      // The RecyclerView binds only the items it lays out, so each position is scrolled to and
      // laid out before its holder is looked up. The labels seen go into the failure message.
      actions.scrollToPosition(position);
      layout(actions);
      RecyclerView.ViewHolder holder = actions.findViewHolderForAdapterPosition(position);
      TextView name = holder.itemView.findViewById(R.id.textViewAction);
      seen.append(name.getText()).append(", ");
      if (label.contentEquals(name.getText())) {
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("no action " + label + " in " + seen);
  }

  /** The sheet (or dialog) of that class that the current spread's editor shows. */
  <T extends androidx.fragment.app.Fragment> T sheet(Class<T> type) {
    // Searches only the current fragment's child fragments, and the first one of the requested
    // type wins.
    for (androidx.fragment.app.Fragment child : fragment().getChildFragmentManager().getFragments()) {
      if (type.isInstance(child)) return type.cast(child);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  /** Clicks the row of a sheet that shows that label. */
  void click(View root, String label) {
    layout(root);
    View row = find(root, label);
    if (row == null) throw new AssertionError("no " + label + " in the sheet");
    while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
    row.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View find(View view, String label) {
    // A depth-first search that returns the first TextView whose text equals the label, checking
    // each view before its children.
    if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), label);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Types the text into the field as the keyboard does, over what the field holds. */
  void type(android.widget.EditText field, String text) {
    field.requestFocus();
    // Selecting everything first makes the typed keys replace what the field holds. The virtual
    // keyboard's key map turns each character into the key events that type it.
    field.selectAll();
    android.view.KeyCharacterMap keys = android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD);
    for (android.view.KeyEvent event : keys.getEvents(text.toCharArray())) {
      field.dispatchKeyEvent(event);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void layout(View view) {
    View root = view.getRootView();
    // Measures the whole window exactly at its current size and lays it out in place, so views
    // added or scrolled since the last pass get their positions.
    root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
    root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
  }

  String string(int id) {
    return app.getString(id);
  }

  /** A photo file in the app's cache as a file:// URL, so that Glide loads it without a network. */
  String photo(String name, int width, int height, int color) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(color);
    Paint paint = new Paint();
    paint.setColor(Color.YELLOW);
    // The yellow rectangle covers the top-left third along each side, 200 x 133.3 px for 600 x
    // 400.
    canvas.drawRect(0, 0, width / 3f, height / 3f, paint);
    // The file is named after name in the cache directory, so a second call with the same name
    // overwrites it.
    File file = new File(app.getCacheDir(), name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return Uri.fromFile(file).toString();
  }

  /** Draws the editor's window into target/screenshots/<name>.png (to look at, not compared). */
  void screenshot(String name) {
    View root = activity.getWindow().getDecorView();
    // Needs a laid-out decor view, because createBitmap rejects a width or height of 0.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The relative path resolves against the test process's working directory, and mkdirs creates
    // it when it is missing.
    File dir = new File("target/screenshots");
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      // Restores the interrupt flag before failing, so the interruption is not lost.
      Thread.currentThread().interrupt();
      throw new AssertionError(e);
    }
  }
}
