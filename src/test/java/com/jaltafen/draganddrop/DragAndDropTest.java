package com.jaltafen.draganddrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.viewutils.ShadowGlyphPaint;
import com.jaltafen.viewutils.ViewHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlyphPaint.class)
public class DragAndDropTest {
  private ViewHost host;
  private DragAndDropContextView root;
  private View draggable;
  private ViewGroup outer;
  private int ox;
  private int oy;

  @Before
  public void setUp() {
    host = new ViewHost(new DragAndDropPackage());
    root = host.create("DragAndDropContext", 1, "dragBadge", "none");
    draggable = host.add("DragAndDropContext", root,
        host.create("Draggable", 2, "arguments", JavaOnlyMap.of("photo", "a.jpg")), 100, 100, 300, 300);
    // The Draggable's content, which takes the touches as React Native's children do.
    View photo = new View(host.context);
    photo.setClickable(true);
    host.add("Draggable", (ViewGroup) draggable, photo, 0, 0, 200, 200);
    // Two overlapping targets: the inner one has the higher priority, but only its frame (the
    // outer half of its size) takes drops.
    outer = host.add("DragAndDropContext", root, host.create("DropTarget", 3), 400, 400, 900, 900);
    host.add("DragAndDropContext", root,
        host.create("DropTarget", 4, "priority", 80, "droppableFrameSize", 0.5), 600, 600, 800, 800);
    host.show(root, 1000, 1000);
    int[] origin = ViewHost.onScreen(root);
    ox = origin[0];
    oy = origin[1];
  }

  private void touch(int action, int x, int y) {
    host.touch(action, ox + x, oy + y);
  }

  /** The payloads of the events of that name sent to the view of that tag. */
  private List<ReadableMap> events(int tag, String name) {
    List<ReadableMap> found = new ArrayList<>();
    for (Bridge.Call call : host.bridge.sent) {
      if (call.args.get(0).equals(tag) && call.args.get(1).equals(name)) {
        found.add((ReadableMap) call.args.get(2));
      }
    }
    return found;
  }

  @Test
  public void longPressDragsToTheTargetThatPriorityAndFrameSizeChoose() {
    touch(MotionEvent.ACTION_DOWN, 200, 200);
    // A tremor within the touch slop, in the event that the window reused after the press.
    touch(MotionEvent.ACTION_MOVE, 204, 204);
    host.wait(350);
    // The drag started: the original is hidden and its shadow floats in the context.
    assertEquals(View.INVISIBLE, draggable.getVisibility());
    View shadow = root.getChildAt(root.getChildCount() - 1);
    assertTrue(shadow instanceof DragShadowView);
    // The shadow went to the press, at the original's centre.
    assertEquals(0f, shadow.getTranslationX(), 0.01f);
    host.set("DragAndDropContext", root, "dragBadge", "add");

    // In the frame of the inner target, which outranks the outer one.
    touch(MotionEvent.ACTION_MOVE, 610, 610);
    touch(MotionEvent.ACTION_MOVE, 615, 615);
    ReadableMap over = events(4, "onDraggedOverTarget").get(0);
    assertTrue(over.getBoolean("draggedOver"));
    assertEquals("a.jpg", over.getMap("arguments").getString("photo"));
    assertTrue(events(3, "onDraggedOverTarget").isEmpty());

    // The middle of the inner target is not droppable, so the outer one takes over.
    touch(MotionEvent.ACTION_MOVE, 700, 650);
    assertEquals(false, events(4, "onDraggedOverTarget").get(1).getBoolean("draggedOver"));
    assertTrue(events(3, "onDraggedOverTarget").get(0).getBoolean("draggedOver"));

    touch(MotionEvent.ACTION_UP, 700, 650);
    ReadableMap dropped = events(3, "onDroppedOnTarget").get(0).getMap("arguments");
    assertEquals("a.jpg", dropped.getString("photo"));
    assertEquals(300.0, dropped.getDouble("x"), 0.01);
    assertEquals(250.0, dropped.getDouble("y"), 0.01);
    assertTrue(events(4, "onDroppedOnTarget").isEmpty());
    assertEquals(View.VISIBLE, draggable.getVisibility());
  }

  @Test
  public void aDropOnANestedTargetReportsThePointInsideIt() {
    // A target inside the outer one, not a direct child of the context.
    host.add("DropTarget", outer, host.create("DropTarget", 5, "priority", 90), 100, 100, 300, 300);
    touch(MotionEvent.ACTION_DOWN, 200, 200);
    host.wait(250);
    touch(MotionEvent.ACTION_MOVE, 510, 510);
    touch(MotionEvent.ACTION_MOVE, 520, 520);
    touch(MotionEvent.ACTION_UP, 520, 520);

    ReadableMap dropped = events(5, "onDroppedOnTarget").get(0).getMap("arguments");
    assertEquals(20.0, dropped.getDouble("x"), 0.01);
    assertEquals(20.0, dropped.getDouble("y"), 0.01);
  }

  @Test
  public void releaseOverNoTargetDropsNothing() {
    touch(MotionEvent.ACTION_DOWN, 200, 200);
    host.wait(250);
    touch(MotionEvent.ACTION_MOVE, 450, 450);
    touch(MotionEvent.ACTION_MOVE, 460, 460);
    touch(MotionEvent.ACTION_MOVE, 50, 950);
    touch(MotionEvent.ACTION_UP, 50, 950);

    assertEquals(2, events(3, "onDraggedOverTarget").size());
    assertTrue(host.bridge.events("onDroppedOnTarget").isEmpty());
    assertEquals(View.VISIBLE, draggable.getVisibility());
  }

  @Test
  public void aPressMovedPastTheTouchSlopStartsNoDrag() {
    touch(MotionEvent.ACTION_DOWN, 200, 200);
    touch(MotionEvent.ACTION_MOVE, 260, 200);
    host.wait(250);
    assertEquals(View.VISIBLE, draggable.getVisibility());
  }

  @Test
  public void anUnknownDragBadgeIsRefused() {
    RuntimeException error =
        assertThrows(RuntimeException.class, () -> host.set("DragAndDropContext", root, "dragBadge", "move"));
    Throwable cause = error;
    while (cause.getCause() != null) {
      cause = cause.getCause();
    }
    assertTrue(cause instanceof IllegalArgumentException);
  }
}
