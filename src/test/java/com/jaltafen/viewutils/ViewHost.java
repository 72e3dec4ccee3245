package com.jaltafen.viewutils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.jaltafen.bridge.Bridge;
import java.time.Duration;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * What React Native's UIManager does for the view tests: creates views from the packages' view
 * managers with a tag and props, adds children, places them (React Native lays views out itself),
 * shows them in an activity, and sends touches through the window.
 */
public final class ViewHost {
  public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  public final ReactApplicationContext appContext = new ReactApplicationContext(activity.getApplication());
  public final Bridge bridge;
  public final ThemedReactContext context;
  /** A 4x3 red PNG, as an image server would send it. */
  public static final byte[] PNG_4X3 = java.util.Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4nGP4z8AARww4OQD1MQv1NXv7ggAAAABJRU5ErkJggg==");
  private long downTime;

  public ViewHost(ReactPackage... packages) {
    bridge = Bridge.start(appContext, List.of(packages));
    context = new ThemedReactContext(appContext, activity);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T create(String component, int tag, Object... props) {
    ViewManager manager = bridge.viewManagers.get(component);
    ReactStylesDiffMap diff = props.length == 0 ? null : new ReactStylesDiffMap(JavaOnlyMap.of(props));
    return (T) manager.createView(tag, context, diff, null, new JSResponderHandler());
  }

  @SuppressWarnings("unchecked")
  public void set(String component, View view, Object... props) {
    bridge.viewManagers.get(component).updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
  }

  /** Adds child to parent through the parent's manager and lays it out at the given box (parent coordinates). */
  @SuppressWarnings("unchecked")
  public <T extends View> T add(String parentComponent, ViewGroup parent, T child, int l, int t, int r, int b) {
    ((ViewGroupManager) bridge.viewManagers.get(parentComponent)).addView(parent, child, parent.getChildCount());
    place(child, l, t, r, b);
    return child;
  }

  public static void place(View view, int l, int t, int r, int b) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(r - l, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(b - t, View.MeasureSpec.EXACTLY));
    view.layout(l, t, r, b);
  }

  public void show(View root, int width, int height) {
    activity.setContentView(root, new ViewGroup.LayoutParams(width, height));
    idle();
  }

  /** Sends a touch at screen coordinates through the activity's window, which then recycles it as a device's does. */
  public void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    if (action == MotionEvent.ACTION_DOWN) {
      downTime = now;
    }
    MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
    activity.getWindow().getDecorView().dispatchTouchEvent(event);
    event.recycle();
    idle();
  }

  public void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  public void wait(int millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Runs the main looper until the condition holds, while Glide works on its own threads (at most 10 s). */
  public void waitFor(java.util.function.BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in 10 s");
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      idle();
    }
  }

  public static int[] onScreen(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return location;
  }
}
