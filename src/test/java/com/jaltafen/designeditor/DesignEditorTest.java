/*
 * Robolectric tests that mount the design editor's native views through a ViewHost holding both
 * the design editor and drag-and-drop packages, then check the layout and the events recorded on
 * the host's bridge. The first serves one PNG from a MockWebServer to a photo inside a page, waits
 * for it to show, checks its frame and rotation, and taps it for onPress. The second long-presses
 * a photo in a tray, drags it onto a drop target and reads the onDroppedOnTarget arguments, then
 * replaces the tray's photos.
 */
package com.jaltafen.designeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.jaltafen.designeditor.view.DesignEditorPageView;
import com.jaltafen.designeditor.view.DesignEditorPhotoView;
import com.jaltafen.draganddrop.DragAndDropPackage;
import com.jaltafen.viewutils.ShadowGlyphPaint;
import com.jaltafen.viewutils.ViewHost;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlyphPaint.class)
public class DesignEditorTest {
  /**
   * JUnit builds a new test instance for each test method, so each test starts with its own host
   * and bridge.
   */
  private final ViewHost host = new ViewHost(new DesignEditorPackage(), new DragAndDropPackage());

  @Test
  public void aPhotoShowsItsSourceInItsFrameAndReportsPresses() throws Exception {
    try (MockWebServer server = new MockWebServer()) {
      // The only queued response: the photo's single request gets the PNG_4X3 bytes, as the path
      // check below expects.
      server.enqueue(new MockResponse().setBody(new Buffer().write(ViewHost.PNG_4X3)));
      DesignEditorPhotoView photo = host.create("DesignEditorPhoto", 30,
          "photoTransform", JavaOnlyMap.of("angle", Math.PI / 2, "isSpreadDesign", false,
              "imageFrame", JavaOnlyMap.of("width", 100, "height", 50, "left", 10, "top", 20)),
          "source", JavaOnlyMap.of("uri", server.url("/photo.png").toString()),
          "photoTag", "photo-1");
      ViewGroup page = host.create("DesignEditorPage", 31, "pageIndex", 3, "onPressContent", true);
      host.add("DesignEditorPage", page, photo, 0, 0, 200, 200);
      host.show(page, 200, 200);

      // Placeholder first and loaded image second, as the assertions below treat them.
      View placeholder = photo.getChildAt(0);
      View image = photo.getChildAt(1);
      // The image loads asynchronously, so the test waits for it to turn visible before it checks
      // the request and the layout.
      host.waitFor(() -> image.getVisibility() == View.VISIBLE);
      assertEquals("/photo.png", server.takeRequest().getPath());
      assertEquals(View.INVISIBLE, placeholder.getVisibility());
      // The frame is in dp and the angle in radians.
      assertEquals(90f, image.getRotation(), 0.01f);
      // With Robolectric's default density of 1, dp equal pixels: left is the frame's 10, and
      // bottom is top 20 plus height 50, which is 70; the angle π/2 gives 90 degrees.
      assertEquals(10, image.getLeft());
      assertEquals(70, image.getBottom());
      assertEquals(3, ((DesignEditorPageView) page).getPageIndex());

      int[] at = ViewHost.onScreen(photo);
      // Down and up at a point 50 px right of and below the photo's top-left corner on the screen.
      host.touch(MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 50);
      host.touch(MotionEvent.ACTION_UP, at[0] + 50, at[1] + 50);
      // Lets the looper run long enough for the tap to be recognised and reported before the
      // events are read.
      host.wait(400);
      // get(0) throws if no onPress was recorded; the payload's callerUri carries the photoTag set
      // above.
      assertEquals("photo-1", ((ReadableMap) host.bridge.events("onPress").get(0)).getString("callerUri"));
    }
  }

  @Test
  public void aTrayPhotoDragsWithItsTrayArguments() {
    ViewGroup root = host.create("DragAndDropContext", 1);
    ViewGroup tray = host.add("DragAndDropContext", root, host.create("DesignEditorPhotoTray", 2), 0, 0, 300, 100);
    host.add("DragAndDropContext", root, host.create("DropTarget", 3), 0, 200, 300, 400);
    // One photo with a preview and a count of 2.
    host.set("DesignEditorPhotoTray", tray, "photos", JavaOnlyArray.of(
        JavaOnlyMap.of("image", JavaOnlyMap.of("uri", "file:///none/a.jpg", "previewUri", "file:///none/a-preview.jpg"),
            "count", 2)));
    host.show(root, 300, 400);
    int[] at = ViewHost.onScreen(root);

    host.touch(MotionEvent.ACTION_DOWN, at[0] + 30, at[1] + 50);
    // A tremor within the touch slop, in the event that the window reused after the press.
    host.touch(MotionEvent.ACTION_MOVE, at[0] + 34, at[1] + 50);
    // Long enough for the long press to start a drag, as the check of the shadow's offset shows.
    host.wait(350);
    // The shadow went to the press, measured from the photo's centre.
    View photo = ((RecyclerView) tray.getChildAt(0)).getChildAt(0);
    float centre = ViewHost.onScreen(photo)[0] + photo.getWidth() / 2f;
    // The shadow is the context's last child; its translationX is the press x minus the photo's
    // centre, so a press 20 px left of the centre gives -20.
    assertEquals(at[0] + 30 - centre, root.getChildAt(root.getChildCount() - 1).getTranslationX(), 0.01f);
    // Into the drop target's area, then released there, which sends onDroppedOnTarget.
    host.touch(MotionEvent.ACTION_MOVE, at[0] + 40, at[1] + 250);
    host.touch(MotionEvent.ACTION_MOVE, at[0] + 45, at[1] + 260);
    host.touch(MotionEvent.ACTION_UP, at[0] + 45, at[1] + 260);

    ReadableMap arguments = ((ReadableMap) host.bridge.events("onDroppedOnTarget").get(0)).getMap("arguments");
    // frameIndex comes as the string "-1", not as a number.
    assertEquals("-1", arguments.getString("frameIndex"));
    assertEquals("TrayPhoto", arguments.getString("type"));
    // The preview is the tray's choice of picture.
    assertEquals("file:///none/a-preview.jpg", arguments.getString("uri"));
    assertTrue(arguments.hasKey("x"));

    // Photos without a count are listed too.
    host.set("DesignEditorPhotoTray", tray, "photos", JavaOnlyArray.of(
        JavaOnlyMap.of("image", JavaOnlyMap.of("uri", "file:///none/b.jpg")), JavaOnlyMap.of("image", JavaOnlyMap.of("uri", "file:///none/c.jpg"))));
    // The adapter lists one row for each photo, here both.
    assertEquals(2, ((RecyclerView) tray.getChildAt(0)).getAdapter().getItemCount());
  }
}
