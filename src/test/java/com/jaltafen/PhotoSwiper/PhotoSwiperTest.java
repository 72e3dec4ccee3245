/*
 * Robolectric tests of the PhotoSwiper view. setUp serves five photo URLs from a local
 * MockWebServer, creates the view through ViewHost with those props, adds a plain View as its
 * React child, and lays it out at 300×400 inside a ReactRootView. Helpers turn coordinates
 * relative to the swiper into screen touches and find pages by index. One test checks that a
 * leftward swipe moves to page 1 and emits onIndexChanged. The other checks that a double-tap zoom
 * slides the buttons away, blocks paging, and that a second double-tap brings them back.
 */
package com.jaltafen.PhotoSwiper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewGroupManager;
import com.jaltafen.viewutils.ViewHost;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoSwiperTest {
  /**
   * JUnit makes a new test object per test, so each test gets its own host and server.
   */
  private final ViewHost host = new ViewHost(new PhotoSwiperPackage());
  private final MockWebServer server = new MockWebServer();
  private PhotoSwiperView swiper;
  private View buttons;

  @Before
  public void setUp() throws Exception {
    // The dispatcher ignores the path, so every /photoN.png request gets the same image bytes.
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().setBody(new Buffer().write(ViewHost.PNG_4X3));
      }
    });
    server.start();
    JavaOnlyArray images = new JavaOnlyArray();
    for (int i = 0; i < 5; i++) {
      images.pushMap(JavaOnlyMap.of("uri", server.url("/photo" + i + ".png").toString()));
    }
    // React Native's root view, which hears of the pager's native gestures.
    ReactRootView screen = new ReactRootView(host.context);
    swiper = host.create("PhotoSwiper", 50, "buttonsViewHeight", 100, "currentIndex", 0, "images", images);
    screen.addView(swiper);
    // The React child becomes the buttons overlay.
    buttons = new View(host.context);
    ((ViewGroupManager) host.bridge.viewManagers.get("PhotoSwiper")).addView(swiper, buttons, 0);
    // show sizes the root screen; place then sets the swiper's own bounds explicitly to the full
    // 300×400, before idle lets pending work run.
    host.show(screen, 300, 400);
    // React Native lays out the children of its root view.
    ViewHost.place(swiper, 0, 0, 300, 400);
    host.idle();
  }

  @After
  public void tearDown() throws Exception {
    server.shutdown();
  }

  /**
   * Searches the children by the index each page reports, not by child position; every child is
   * cast to PhotoViewController, and an AssertionError is thrown when none has the index.
   */
  private PhotoViewController page(int index) {
    for (int i = 0; i < swiper.getChildCount(); i++) {
      PhotoViewController page = (PhotoViewController) swiper.getChildAt(i);
      if (page.getIndex() == index) {
        return page;
      }
    }
    throw new AssertionError("no page " + index);
  }

  /**
   * onScreen gives the swiper's screen origin, so x and y here are relative to the swiper's
   * top-left corner.
   */
  private void touch(int action, int x, int y) {
    int[] at = ViewHost.onScreen(swiper);
    host.touch(action, at[0] + x, at[1] + y);
  }

  /**
   * Two taps at the centre, 100 ms apart, form a double tap; the 500 ms wait lets what it started
   * finish before the test asserts.
   */
  private void doubleTap() {
    touch(MotionEvent.ACTION_DOWN, 150, 200);
    touch(MotionEvent.ACTION_UP, 150, 200);
    host.wait(100);
    touch(MotionEvent.ACTION_DOWN, 150, 200);
    touch(MotionEvent.ACTION_UP, 150, 200);
    host.wait(500);
  }

  @Test
  public void aSwipeTurnsToTheNextPhotoAndReportsItsIndex() {
    ImageView first = (ImageView) page(0).getChildAt(0);
    // The swipe is made only after the first photo has loaded from the server.
    host.waitFor(() -> first.getDrawable() != null);

    // The drag goes leftward from x=250 to 40, 210 of the view's 300 px, which must turn to the
    // next page; the 600 ms wait lets the page settle before the current item is read.
    touch(MotionEvent.ACTION_DOWN, 250, 200);
    touch(MotionEvent.ACTION_MOVE, 230, 200);
    touch(MotionEvent.ACTION_MOVE, 120, 200);
    touch(MotionEvent.ACTION_MOVE, 40, 200);
    touch(MotionEvent.ACTION_UP, 40, 200);
    host.wait(600);

    assertEquals(1, swiper.getCurrentItem());
    // The event is awaited, then its payload map must carry index 1.
    host.waitFor(() -> !host.bridge.events("onIndexChanged").isEmpty());
    assertEquals(1, ((ReadableMap) host.bridge.events("onIndexChanged").get(0)).getInt("index"));
  }

  @Test
  public void zoomingAPhotoSlidesTheButtonsAwayUntilItIsLeft() {
    doubleTap();
    // A translation of 100, the buttonsViewHeight prop, moves the buttons down by their full
    // height.
    assertEquals(100f, buttons.getTranslationY(), 0.01f);
    assertTrue(page(0).getChildAt(0).getScaleX() > 1f);

    // Zoomed, a drag pans the photo instead of turning the page.
    touch(MotionEvent.ACTION_DOWN, 250, 200);
    touch(MotionEvent.ACTION_MOVE, 230, 200);
    touch(MotionEvent.ACTION_MOVE, 120, 200);
    touch(MotionEvent.ACTION_UP, 120, 200);
    // The same leftward drag that turned the page before must leave the current item at 0 while
    // zoomed.
    assertEquals(0, swiper.getCurrentItem());

    doubleTap();
    assertEquals(0f, buttons.getTranslationY(), 0.01f);
  }
}
