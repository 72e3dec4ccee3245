/*
 * Shows a GelatoImage view through ViewHost with a source on a MockWebServer and checks the
 * request and the events that ViewHost's bridge records: onLoad, onError, onLoadEnd and
 * onProgress. show() builds the view with tag 60, puts it at 100x100 in a ReactViewGroup and
 * displays it. Every test enqueues the server's answer before show(), since the load starts once
 * the view is shown.
 */
package com.jaltafen.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.view.ReactViewGroup;
import com.jaltafen.viewutils.ViewHost;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GelatoImageTest {
  private final ViewHost host = new ViewHost(new GelatoImagePackage());
  private final MockWebServer server = new MockWebServer();

  @After
  public void tearDown() throws Exception {
    server.shutdown();
  }

  /**
   * The source sends an Authorization header and high priority; each call makes a new view for the
   * given path.
   */
  private ImageViewWithUrl show(String path) {
    ImageViewWithUrl image = host.create("GelatoImage", 60, "source", JavaOnlyMap.of(
        "uri", server.url(path).toString(),
        "headers", JavaOnlyMap.of("Authorization", "Bearer token-1"),
        "priority", "high"));
    ReactViewGroup root = new ReactViewGroup(host.context);
    root.addView(image);
    ViewHost.place(image, 0, 0, 100, 100);
    host.show(root, 100, 100);
    return image;
  }

  @Test
  public void aSourceLoadsWithItsHeadersAndReportsLoadThenLoadEnd() throws Exception {
    // A 4:3 PNG from ViewHost is the one response the server gives.
    server.enqueue(new MockResponse().setBody(new Buffer().write(ViewHost.PNG_4X3)));
    ImageViewWithUrl image = show("/photo.png");
    // onLoadEnd is the last event of a load, so the other events are checked after it.
    host.waitFor(() -> !host.bridge.events("onLoadEnd").isEmpty());

    RecordedRequest request = server.takeRequest();
    assertEquals("/photo.png", request.getPath());
    assertEquals("Bearer token-1", request.getHeader("Authorization"));
    List<Object> loads = host.bridge.events("onLoad");
    assertEquals(1, loads.size());
    // The bitmap as decoded for the 100x100 view, the photo's 4:3 kept.
    ReadableMap size = (ReadableMap) loads.get(0);
    // A bitmap decoded at 100x75 gives 100/75 ≈ 1.333, within 0.05 of 4/3.
    assertEquals(4.0 / 3, (double) size.getInt("width") / size.getInt("height"), 0.05);
    assertTrue(host.bridge.events("onError").isEmpty());
    assertTrue(image.getDrawable() != null);
  }

  @Test
  public void aFailedLoadReportsErrorThenLoadEnd() {
    // A 404 ends in one onError and no onLoad.
    server.enqueue(new MockResponse().setResponseCode(404));
    show("/missing.png");
    host.waitFor(() -> !host.bridge.events("onLoadEnd").isEmpty());
    assertEquals(1, host.bridge.events("onError").size());
    assertTrue(host.bridge.events("onLoad").isEmpty());
  }

  @Test
  public void progressOfTheSourceReachesItsView() {
    server.enqueue(new MockResponse().setBody(new Buffer().write(ViewHost.PNG_4X3)));
    String url = server.url("/photo.png").toString();
    show("/photo.png");
    // What the response reader reports as the body arrives, in steps of the view's granularity.
    DispatchingProgressListener.getsInstance().update(url, 0, 1000);
    DispatchingProgressListener.getsInstance().update(url, 2, 1000);
    DispatchingProgressListener.getsInstance().update(url, 4, 1000);
    DispatchingProgressListener.getsInstance().update(url, 500, 1000);
    DispatchingProgressListener.getsInstance().update(url, 1000, 1000);
    host.idle();

    // 4 of 1000 bytes is still the step (0.5 %) of 2 of 1000: not sent again.
    List<Integer> loaded = new ArrayList<>();
    for (Object progress : host.bridge.events("onProgress")) {
      loaded.add(((ReadableMap) progress).getInt("loaded"));
      assertEquals(1000, ((ReadableMap) progress).getInt("total"));
    }
    // Every progress event carries a total of 1000, and the loaded values arrive in the order
    // sent.
    assertEquals(List.of(0, 2, 500, 1000), loaded);
  }
}
