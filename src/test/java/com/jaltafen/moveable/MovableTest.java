/*
 * Builds a MovableArea (tag 10) with two guidelines, holding a Movable (tag 11) of 100x100 px at
 * 100,100 with clickable content, and drags across it in window coordinates. drag() offsets each
 * point by the screen origin of the activity's content view; events() picks from the bridge's sent
 * calls those for one view tag and one event name. Together the tests check that moves scale by
 * the zoom, that a vertical-only movable snaps to the horizontal guideline only, and that frames
 * are reported in dp.
 */
package com.jaltafen.moveable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.draganddrop.DragAndDropPackage;
import com.jaltafen.viewutils.ViewHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MovableTest {
  private final ViewHost host = new ViewHost(new DragAndDropPackage());

  /** A MovableArea of 1000x1000 px holding a Movable of 100x100 px at 100,100, with content to touch. */
  private MoveableView movable(Object... props) {
    // Guideline 7 runs along y 160 and guideline 8 along x 235, in the same px as the movable's
    // centre.
    MoveableAreaView area = host.create("MovableArea", 10, "guidelines", JavaOnlyArray.of(
        JavaOnlyMap.of("id", 7, "x", 0.0, "y", 160.0, "horizontal", true),
        JavaOnlyMap.of("id", 8, "x", 235.0, "y", 0.0, "horizontal", false)));
    // The movable spans 100..200 on both axes, so its centre starts at 150,150.
    MoveableView movable = host.add("MovableArea", area, host.create("Movable", 11, props), 100, 100, 200, 200);
    View content = new View(host.context);
    content.setClickable(true);
    host.add("Movable", movable, content, 0, 0, 100, 100);
    host.show(area, 1000, 1000);
    return movable;
  }

  /**
   * xy holds x,y pairs: the first is the down, the pairs between are moves, and the last pair is
   * used for a move and the up, so at least one pair must be given.
   */
  private void drag(float... xy) {
    int[] origin = ViewHost.onScreen((View) host.activity.findViewById(android.R.id.content));
    host.touch(MotionEvent.ACTION_DOWN, origin[0] + xy[0], origin[1] + xy[1]);
    for (int i = 2; i < xy.length; i += 2) {
      host.touch(MotionEvent.ACTION_MOVE, origin[0] + xy[i], origin[1] + xy[i + 1]);
    }
    host.touch(MotionEvent.ACTION_UP, origin[0] + xy[xy.length - 2], origin[1] + xy[xy.length - 1]);
  }

  /**
   * Each sent call's arguments are the view tag, the event name and the event's map.
   */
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
  @Config(qualifiers = "xhdpi")
  public void aDragFollowsTheZoomAndReportsTheFrameInDp() {
    // zoomScale 2 halves screen moves in the content.
    MoveableView movable = movable("zoomScale", 2.0);
    // 200 px right and 100 px down on screen is 100 and 50 px in the zoomed content.
    drag(150, 150, 170, 160, 250, 200, 350, 250);

    assertEquals(100f, movable.getTranslationX(), 0.01f);
    assertEquals(50f, movable.getTranslationY(), 0.01f);
    // At xhdpi one dp is 2 px: the left edge at 100 + 100 = 200 px gives x 100 dp, and the top at
    // 100 + 50 = 150 px gives y 75 dp.
    ReadableMap frame = events(11, "onChangeFrame").get(0);
    assertEquals(100.0, frame.getDouble("x"), 0.01);
    assertEquals(75.0, frame.getDouble("y"), 0.01);
  }

  @Test
  public void aVerticalOnlyDragSnapsToTheHorizontalGuidelineOnly() {
    // isVerticalOnly keeps the movable from moving sideways.
    MoveableView movable = movable("isVerticalOnly", true);
    // The centre would end at 240,148: 12 px above guideline 7 and 5 px right of the vertical
    // guideline 8, which a vertical-only movable ignores.
    drag(150, 150, 160, 170, 250, 180, 240, 148);

    // No sideways move, though the drag went 90 px right.
    assertEquals(0f, movable.getTranslationX(), 0.01f);
    // Snapped: the centre sits on guideline 7.
    assertEquals(10f, movable.getTranslationY(), 0.01f);
    List<ReadableMap> touched = events(10, "onGuidelineTouched");
    // The second-to-last report is the last one made during the drag; the last follows the
    // release.
    ReadableMap last = touched.get(touched.size() - 2);
    assertTrue(last.getBoolean("7"));
    assertFalse(last.hasKey("8"));
    // Letting go clears the guidelines and reports where the movable stands.
    assertFalse(touched.get(touched.size() - 1).keySetIterator().hasNextKey());
    // Without a density qualifier one px here is one dp, so the top reads 100 + 10 = 110.
    ReadableMap frame = events(11, "onChangeFrame").get(0);
    assertEquals(100.0, frame.getDouble("x"), 0.01);
    assertEquals(110.0, frame.getDouble("y"), 0.01);
  }
}
