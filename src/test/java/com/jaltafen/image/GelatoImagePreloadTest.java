/*
 * Serves one PNG for any path from a MockWebServer, starts a Bridge with GelatoImagePackage on a
 * context resumed with an activity, calls the GelatoImage module's preload with two sources, and
 * checks the requests and then that Glide serves both from its cache alone. The request count is
 * the only sign that the server was reached again, since every request gets the same body. Glide
 * is torn down after the test so that its cache does not carry over.
 */
package com.jaltafen.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.FutureTarget;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jaltafen.bridge.Bridge;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GelatoImage.preload fills Glide's cache from an image server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class GelatoImagePreloadTest {
  private final MockWebServer server = new MockWebServer();

  @After
  public void tearDown() throws Exception {
    server.shutdown();
    // Resets the Glide singleton, dropping what this test cached.
    Glide.tearDown();
  }

  @Test
  public void preloadPutsEachSourceIntoGlidesCache() throws Exception {
    // A 20x10 bitmap filled with one colour and compressed losslessly to PNG bytes, sent as every
    // response body.
    Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.MAGENTA);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    // Every request gets the same PNG, whatever its path.
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
      }
    });
    server.start();

    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    Bridge bridge = Bridge.start(context, List.of(new GelatoImagePackage()));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Resuming the context with an activity gives the bridge a current activity.
    context.onHostResume(activity);

    String first = server.url("/a.png").toString();
    String second = server.url("/b.png").toString();
    // The module registered as "GelatoImage" is a GelatoImageView.
    GelatoImageView module = (GelatoImageView) bridge.getNativeModule("GelatoImage");
    // The first source carries a header and a priority, the second only a uri.
    module.preload(JavaOnlyArray.of(
        JavaOnlyMap.of("uri", first, "headers", JavaOnlyMap.of("Authorization", "Bearer t1"), "priority", "high"),
        JavaOnlyMap.of("uri", second)));

    // Each takeRequest waits up to 20 s; the requests are expected in the order of the sources.
    RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
    assertEquals("/a.png", request.getPath());
    // The source's headers are sent with its request.
    assertEquals("Bearer t1", request.getHeader("Authorization"));
    assertEquals("/b.png", server.takeRequest(20, TimeUnit.SECONDS).getPath());

    // Both now load from the cache alone, and no further request reaches the server.
    for (String url : List.of(first, second)) {
      assertNotNull(fromCacheOnly(url));
    }
    // Still two requests: the cache-only loads reached no server.
    assertEquals(2, server.getRequestCount());
  }

  /**
   * Retries for up to 20 s: each attempt submits a Glide load limited to the cache, so a miss
   * fails instead of fetching. While the load is pending, the main looper is idled, since Glide's
   * results arrive there, with 10 ms sleeps in between. A miss makes get throw, and the load is
   * retried 50 ms later.
   */
  private static Drawable fromCacheOnly(String url) throws Exception {
    long end = System.currentTimeMillis() + 20_000;
    while (System.currentTimeMillis() < end) {
      FutureTarget<Drawable> target =
          Glide.with(RuntimeEnvironment.getApplication()).load(new GlideUrl(url)).onlyRetrieveFromCache(true).submit();
      while (!target.isDone()) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
      try {
        return target.get();
      } catch (Exception notYetCached) {
        Thread.sleep(50);
      }
    }
    // fail throws, so the return below is never reached.
    fail("not in Glide's cache: " + url);
    return null;
  }
}
