/*
 * Builds a PhotobookNative view tree by hand: a header, an items row with two pages of image
 * slots, and an add-new-page strip, each child given its role by a nativeID. Touches are offset by
 * the photobook's screen origin, and a long press followed by a drag moves an image. event()
 * insists on exactly one event of a name, so each drag in a test must end in a different event.
 */
package com.jaltafen.photobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReadableMap;
import com.jaltafen.viewutils.ShadowGlyphPaint;
import com.jaltafen.viewutils.ViewHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A screen that holds the whole 1000 px photobook, so that every touch lands in the window.
@Config(shadows = ShadowGlyphPaint.class, qualifiers = "w1100dp-h1100dp")
public class PhotobookTest {
  private ViewHost host;
  private PhotobookNativeView photobook;
  /**
   * Every view() takes the next tag, starting at 1.
   */
  private int tag = 1;
  private int ox;
  private int oy;

  private ViewGroup view(String component, Object... props) {
    return host.create(component, tag++, props);
  }

  /**
   * A plain OptimalprintView whose only mark is its nativeID.
   */
  private ViewGroup tagged(String nativeId) {
    return view("OptimalprintView", "nativeID", nativeId);
  }

  /** A page at left..right of the items row: a holder strip on top, then one image slot a width. */
  private void page(ViewGroup items, int index, int left, int right, int... slotWidths) {
    ViewGroup page = view("PhotobookPage", "index", index, "nativeID", "photobookPage");
    // The page is 400 px high: a 50 px holder strip, a 350 px preview below it and a border over
    // the whole page.
    host.add("OptimalprintView", items, page, left, 0, right, 400);
    host.add("PhotobookPage", page, tagged("holder"), 0, 0, right - left, 50);
    ViewGroup preview = host.add("PhotobookPage", page, tagged("pagePreview"), 0, 50, right - left, 400);
    host.add("PhotobookPage", page, tagged("pageBorder"), 0, 0, right - left, 400);
    // x adds up the widths, so the slots sit side by side from the preview's left edge.
    int x = 0;
    for (int width : slotWidths) {
      ViewGroup slot = host.add("OptimalprintView", preview, tagged("slot"), x, 0, x + width, 350);
      slot.addView(new ImageView(host.context));
      ViewHost.place(slot.getChildAt(0), 0, 0, width, 350);
      x += width;
    }
  }

  @Before
  public void setUp() {
    host = new ViewHost(new PhotobookNativePackage());
    // Frame addition on: a dragged image is added to or swapped within pages.
    photobook = (PhotobookNativeView) view("PhotobookNative", "allowFrameAddition", true);
    // Scroll content: a header, a row of two pages, then the add-new-page strip.
    ViewGroup content = host.add("PhotobookNative", photobook, view("OptimalprintView"), 0, 0, 1000, 3000);
    host.add("OptimalprintView", content, tagged("header"), 0, 0, 1000, 100);
    // The row spans y 150..550, so page 0's first slot is centred at x 240/2 = 120 and y 150 + 50
    // + 350/2 = 375.
    ViewGroup items = host.add("OptimalprintView", content, tagged("itemsView"), 0, 150, 1000, 550);
    // Page 0 spans x 0..480 with two slots of 240; page 1 spans 520..1000 with one slot of 480.
    page(items, 0, 0, 480, 240, 240);
    page(items, 1, 520, 1000, 480);
    // The strip lies at y 600..700, below the items row.
    ViewGroup strip = host.add("OptimalprintView", content,
        view("AddNewPageContainer", "nativeID", "addNewPageContainer"), 0, 600, 1000, 700);
    // The indicator names page 2, the one after pages 0 and 1.
    host.add("AddNewPageContainer", strip, view("AddNewPageIndicator", "pageIndex", 2), 0, 0, 1000, 100);
    // Shown 1000 px high while the content is 3000 px, so the photobook can scroll.
    host.show(photobook, 1000, 1000);
    int[] origin = ViewHost.onScreen(photobook);
    ox = origin[0];
    oy = origin[1];
  }

  private void touch(int action, int x, int y) {
    host.touch(action, ox + x, oy + y);
  }

  /** Long-presses the first image of page 0 (centre 120,375), then drags it to x,y and lets go. */
  private void dragFirstImageTo(int x, int y) {
    // Held for 600 ms to make a long press, then a 5 px move before the move to the target.
    touch(MotionEvent.ACTION_DOWN, 120, 375);
    host.wait(600);
    touch(MotionEvent.ACTION_MOVE, 125, 380);
    touch(MotionEvent.ACTION_MOVE, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
  }

  private ReadableMap event(String name) {
    assertEquals(name, 1, host.bridge.events(name).size());
    return (ReadableMap) host.bridge.events(name).get(0);
  }

  @Test
  public void draggingAnImageAddsSwapsMakesANewPageOrRemovesIt() {
    // 760,300 lies in page 1, so the image from page 0 is added there.
    dragFirstImageTo(760, 300);
    ReadableMap added = event("onAddImage");
    assertEquals(0, added.getInt("sourcePageIndex"));
    assertEquals(0, added.getInt("sourceImageIndex"));
    assertEquals(1, added.getInt("destinationPageIndex"));

    // 360,375 lies in page 0's second slot (240..480), so the two images swap.
    dragFirstImageTo(360, 375);
    ReadableMap swapped = event("onSwapImages");
    assertEquals(0, swapped.getInt("destinationPageIndex"));
    assertEquals(1, swapped.getInt("destinationImageIndex"));

    // 500,650 lies in the add-new-page strip (600..700), so a page 2 is made for the image.
    dragFirstImageTo(500, 650);
    ReadableMap newPage = event("onAddNewPage");
    assertEquals(0, newPage.getInt("pageIndexFrom"));
    assertEquals(0, newPage.getInt("imageIndex"));
    assertEquals(2, newPage.getInt("pageIndexTo"));

    // 500,800 lies below the strip, outside every page, and the image is removed.
    dragFirstImageTo(500, 800);
    ReadableMap removed = event("onRemoveItem");
    assertEquals(0, removed.getInt("pageIndex"));
    assertEquals(0, removed.getInt("imageIndex"));
  }

  @Test
  public void withoutFrameAdditionALongPressOnAnImageMovesItsPage() {
    // The prop is changed on the existing view through its manager.
    host.set("PhotobookNative", photobook, "allowFrameAddition", false);
    dragFirstImageTo(760, 300);
    // The whole page moves: page 0 swaps with page 1.
    ReadableMap swapped = event("onSwapItems");
    assertEquals(0, swapped.getInt("source"));
    assertEquals(1, swapped.getInt("destination"));
    assertTrue(host.bridge.events("onAddImage").isEmpty());
  }

  @Test
  public void holdingADragNearTheBottomEdgeScrollsThePhotobook() {
    touch(MotionEvent.ACTION_DOWN, 120, 375);
    host.wait(600);
    touch(MotionEvent.ACTION_MOVE, 125, 380);
    // y 950 and 960 lie near the bottom of the 1000 px view, where a held drag scrolls.
    touch(MotionEvent.ACTION_MOVE, 500, 950);
    touch(MotionEvent.ACTION_MOVE, 500, 960);
    host.wait(1000);
    assertTrue(photobook.getScrollY() > 0);

    // Back in the middle the scrolling stops.
    touch(MotionEvent.ACTION_MOVE, 500, 500);
    host.wait(500);
    // The scroll is read twice, 500 ms apart, to show that it no longer moves.
    int scrollY = photobook.getScrollY();
    host.wait(500);
    assertEquals(scrollY, photobook.getScrollY());
  }

  @Test
  public void scrollToPageScrollsAndReportsTheRowsInView() {
    host.bridge.viewManagers.get("PhotobookNative")
        .receiveCommand(photobook, 1, JavaOnlyArray.of(3));
    // Header 100 + two rows of 400, less half the view, plus half a row: row 2 is centred.
    assertEquals(600, photobook.getScrollY());
    ReadableMap block = event("onRenderBlock");
    assertEquals(2, block.getInt("upper"));
    assertEquals(6, block.getInt("lower"));
  }

  @Test
  public void aTapPressesThePageUnderIt() {
    // A down and an up with no wait between is a tap, not a long press.
    touch(MotionEvent.ACTION_DOWN, 760, 300);
    touch(MotionEvent.ACTION_UP, 760, 300);
    assertEquals(1, event("onPressItem").getInt("index"));
    assertTrue(host.bridge.events("onAddImage").isEmpty());
  }
}
