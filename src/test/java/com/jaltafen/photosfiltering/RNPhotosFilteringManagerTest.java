/*
 * Runs RNPhotosFilteringManager through the test Bridge, against images put into Robolectric's
 * MediaStore with chosen pixel sizes and times, and checks the maps it resolves its promises with.
 * Every call goes through answer, which waits for the RecordingPromise to settle while running the
 * main looper. The names helper removes the number that the fake MediaStore puts into each file
 * name, so the tests can compare plain names. The first test also shows that cancel drops a
 * running call and that later calls still answer.
 */
package com.jaltafen.photosfiltering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.bridge.RecordingPromise;
import com.jaltafen.utils.MediaStoreImages;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RNPhotosFilteringManager over images in MediaStore, labelled by the DPI check for the product size. */
@RunWith(RobolectricTestRunner.class)
public class RNPhotosFilteringManagerTest {
  private static final long MAR_1 = 1709294400000L; // 2024-03-01 12:00 UTC
  /**
   * A day in milliseconds; adding multiples of it to MAR_1 places photos on later days at the same
   * hour.
   */
  private static final long DAY = 24 * 3600 * 1000L;

  @Test
  public void getPhotosGroupsByDayAndSetsTooSmallOnesApart() throws Exception {
    // With 20x30 cm, a.jpg (3000x4000), b.jpg (1200x1800) and c.jpg (4000x3000) are over both
    // limits, while small.jpg (1000x1500) is under 1102 and 1653, so it goes to unusedPhotos.
    MediaStoreImages.insert("DCIM/Camera/", "a.jpg", 3000, 4000, MAR_1);
    // One hour after a.jpg on the same day, so the day's section lists b.jpg before a.jpg, newest
    // first.
    MediaStoreImages.insert("DCIM/Camera/", "b.jpg", 1200, 1800, MAR_1 + 3600_000);
    MediaStoreImages.insert("DCIM/Camera/", "small.jpg", 1000, 1500, MAR_1 + DAY);
    // Four days after the first photo, so c.jpg gets a section of its own and the days between
    // have none.
    MediaStoreImages.insert("DCIM/Camera/", "c.jpg", 4000, 3000, MAR_1 + 4 * DAY);

    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    Bridge bridge = Bridge.start(context, List.of(new RNPhotosFilteringPackage()));
    RNPhotosFilteringManager filtering = (RNPhotosFilteringManager) bridge.getNativeModule("RNPhotosFilteringManager");

    // 20x30 cm at 140 DPI needs more than 1102 x 1653 pixels.
    ReadableMap all = answer(p -> filtering.getPhotos(JavaOnlyMap.of("productSize", "20x30 cm", "groupBy", "day"), p));
    ReadableMap photos = all.getMap("photos");
    // Keys are sorted because ReadableMap iteration order is not fixed; only days that have a kept
    // photo appear.
    assertEquals(List.of("2024-03-01", "2024-03-05"), sortedKeys(photos));
    assertEquals(List.of("b.jpg", "a.jpg"), names(photos.getArray("2024-03-01")));
    assertEquals(List.of("c.jpg"), names(photos.getArray("2024-03-05")));
    assertEquals(List.of("small.jpg"), names(all.getArray("unusedPhotos")));
    // When a call has finished, currentProgress reports 1.0.
    assertEquals(1.0, answer(p -> filtering.currentProgress(null, p)).getDouble("progress"), 0);

    // Newest first: offset 1 skips c.jpg, batchCount 2 takes small.jpg and b.jpg.
    ReadableMap page = answer(p -> filtering.getPhotos(JavaOnlyMap.of("productSize", "20x30 cm", "offset", 1, "batchCount", 2), p));
    // a.jpg is past the page, so its day holds only b.jpg, and small.jpg is still set apart.
    assertEquals(List.of("2024-03-01"), sortedKeys(page.getMap("photos")));
    assertEquals(List.of("b.jpg"), names(page.getMap("photos").getArray("2024-03-01")));
    assertEquals(List.of("small.jpg"), names(page.getArray("unusedPhotos")));

    // cancel shuts the running pool down: that call never answers, and the next one runs on a new pool.
    RecordingPromise cancelled = new RecordingPromise();
    filtering.getPhotos(JavaOnlyMap.of("productSize", "20x30 cm"), cancelled);
    filtering.cancel(null, new RecordingPromise());
    // Gives the cancelled job time to answer if it were going to, before the main looper is run
    // and the promise is checked.
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(cancelled.settled);
    ReadableMap after = answer(p -> filtering.getPhotos(JavaOnlyMap.of("productSize", "20x30 cm"), p));
    // a.jpg, b.jpg and c.jpg; small.jpg goes to unusedPhotos and is not counted.
    assertEquals(3, count(after.getMap("photos")));

    // 10.5x15 cm needs more than 578 x 826 pixels.
    MediaStoreImages.insert("DCIM/Camera/", "square.jpg", 600, 600, MAR_1 + 5 * DAY);
    // square.jpg is 600 wide, over 578, but only 600 high, under 826, so it is the only one set
    // apart; small.jpg (1000x1500) passes at this size.
    ReadableMap decimal = answer(p -> filtering.getPhotos(JavaOnlyMap.of("productSize", "10.5x15 cm"), p));
    assertEquals(List.of("square.jpg"), names(decimal.getArray("unusedPhotos")));
  }

  @Test
  public void getPhotosWithoutProductSizeKeepsEveryPhoto() throws Exception {
    MediaStoreImages.insert("DCIM/Camera/", "a.jpg", 3000, 4000, MAR_1);
    MediaStoreImages.insert("DCIM/Camera/", "small.jpg", 100, 150, MAR_1 + DAY);
    Bridge bridge = Bridge.start(new ReactApplicationContext(RuntimeEnvironment.getApplication()), List.of(new RNPhotosFilteringPackage()));
    RNPhotosFilteringManager filtering = (RNPhotosFilteringManager) bridge.getNativeModule("RNPhotosFilteringManager");

    // Without productSize there is no limit, so even the 100x150 photo stays in photos.
    ReadableMap all = answer(p -> filtering.getPhotos(JavaOnlyMap.of("groupBy", "day"), p));
    assertEquals(2, count(all.getMap("photos")));
  }

  private interface Call {
    void run(RecordingPromise promise);
  }

  /**
   * Polls every 10 ms for up to 20 seconds and fails the test if no answer comes. Idling the main
   * looper between polls runs whatever has been posted to it, because Robolectric's paused looper
   * does not run it by itself.
   */
  private static ReadableMap answer(Call call) throws InterruptedException {
    RecordingPromise promise = new RecordingPromise();
    call.run(promise);
    long end = System.currentTimeMillis() + 20_000;
    while (!promise.settled) {
      if (System.currentTimeMillis() > end) fail("no answer");
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return (ReadableMap) promise.value;
  }

  private static List<String> sortedKeys(ReadableMap map) {
    List<String> keys = new ArrayList<>();
    for (ReadableMapKeySetIterator it = map.keySetIterator(); it.hasNextKey(); ) keys.add(it.nextKey());
    keys.sort(null);
    return keys;
  }

  private static int count(ReadableMap sections) {
    int count = 0;
    for (String key : sortedKeys(sections)) count += sections.getArray(key).size();
    return count;
  }

  private static List<String> names(ReadableArray images) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < images.size(); i++) {
      // The fake MediaStore adds a number to each file name: a-123.jpg.
      String path = images.getMap(i).getString("filePath");
      // Keeps what follows the last '/', then turns "-digits." back into ".", so "a-123.jpg"
      // becomes "a.jpg".
      names.add(path.substring(path.lastIndexOf('/') + 1).replaceAll("-+\\d+\\.", "."));
    }
    return names;
  }
}
