/*
 * Drives the photos module through a bridge over images written into Robolectric's MediaStore. The
 * main test picks the Pictures album by its UUIDv5 id and follows the AlbumListener reports as
 * photos are added, marked ignored or new, and deleted. It also covers the album list, ordered
 * image lists and grouping by day. Module calls settle a RecordingPromise through answer. answer
 * and await keep idling the main looper and sleeping until a condition holds, because reports and
 * promise results can come from other threads. The second test checks the rejection returned when
 * read permission is missing.
 */
package com.jaltafen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.bridge.RecordingPromise;
import com.jaltafen.bridge.ShadowJavaOnlyArray;
import com.jaltafen.bridge.ShadowJavaOnlyMap;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** OptimalprintPhotosManager, created from NativeUtilsPackage, over albums in Robolectric's MediaStore. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowJavaOnlyMap.class, ShadowJavaOnlyArray.class})
public class OptimalprintPhotosManagerTest {
  // A fixed taken time. The 1000 ms and 2000 ms offsets added to it keep the first photo older
  // than the second when the list is sorted oldest first.
  private static final long MAR_1 = 1709294400000L; // 2024-03-01 12:00 UTC

  // Set by each test and read by lastReport, which takes its AlbumListener events from here.
  private Bridge bridge;

  @Test
  public void chosenAlbumsImagesAndTheAlbumReports() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Without this grant the module refuses, as the second test shows with access_denied.
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    // Robolectric's MediaStore names each album after the top folder of the image.
    MediaStoreImages.insert("DCIM/Camera/", "c.jpg", 4000, 3000, MAR_1);
    // Inserted before the album is chosen, so it is already in the album when listening starts and
    // is not reported as new.
    Uri first = picture("t1.jpg", MAR_1 + 1000);
    // Reports are keyed by this id, derived from the module's namespace and the album title
    // "Pictures".
    String tripId = UUIDv5.nameUUIDFromNamespaceAndString(OptimalprintPhotosManager.ALBUM_NAMESPACE, "Pictures").toString();

    // The CheckAlbums receiver is registered once per process: let this module be the first.
    java.lang.reflect.Field registered = OptimalprintPhotosManager.class.getDeclaredField("observerRegistered");
    // The field is private and static, so reflection is needed to reset it to false; otherwise a
    // module from an earlier test in the same process could keep this one from registering.
    registered.setAccessible(true);
    registered.set(null, false);
    ReactApplicationContext context = new ReactApplicationContext(app);
    bridge = Bridge.start(context, List.of(new NativeUtilsPackage()));
    OptimalprintPhotosManager photos = (OptimalprintPhotosManager) bridge.getNativeModule("OptimalprintPhotosManager");

    // JavaScript chooses the album to listen to; the photo already in it is ignored.
    assertEquals(true, answer(p -> photos.setAlbumIdsToListen(JavaOnlyArray.of(tripId), p)));
    // Right after the choice, a photo stored with its status alone can be marked by its id.
    String firstId = ((ReadableArray) answer(p -> photos.getImages(JavaOnlyMap.of("albumName", "Pictures"), p))).getMap(0).getString("id");
    // shouldReport false changes the photo's status without sending a report.
    assertEquals(true, answer(p -> photos.markAsIgnored(JavaOnlyArray.of(firstId), JavaOnlyMap.of("shouldReport", false), p)));
    // A photo added to the album's folder is reported under the album's id.
    Uri second = picture("t2.jpg", MAR_1 + 2000);
    // The new row and file reach the module's listener on its own schedule, so the test polls
    // until the first report arrives.
    await(() -> !bridge.events("AlbumListener").isEmpty());
    ReadableMap images = lastReport().getMap(tripId).getMap("images");
    // Only the photo added after the choice counts as new, while the earlier one keeps the ignored
    // status given at 223.
    assertEquals(List.of(second.toString()), uris(images.getArray("new")));
    assertEquals(List.of(first.toString()), uris(images.getArray("ignored")));

    ReadableArray albums = (ReadableArray) answer(p -> photos.getAvailableAlbums(JavaOnlyMap.of(), p));
    // Two albums, DCIM and Pictures, each named after the top folder; the list order is not fixed,
    // so the Pictures entry is picked by title below.
    assertEquals(albums.toString(), 2, albums.size());
    ReadableMap trip = albums.getMap(0).getString("title").equals("Pictures") ? albums.getMap(0) : albums.getMap(1);
    assertEquals(tripId, trip.getString("id"));
    // count 2: the first and second photos.
    assertEquals(2, trip.getInt("count"));
    assertTrue(trip.getBoolean("listenerIsActive"));
    assertTrue(trip.getArray("albumPaths").getString(0).endsWith("/Pictures"));

    // With newestFirst false the list runs oldest first: the first photo (+1000 ms), then the
    // second (+2000 ms).
    ReadableArray tripImages = (ReadableArray) answer(p -> photos.getImages(JavaOnlyMap.of("albumName", "Pictures", "newestFirst", false), p));
    assertEquals(List.of(first.toString(), second.toString()), uris(tripImages));
    // Without albumName every album is grouped, so c.jpg, t1.jpg and t2.jpg share one day key and
    // the array has 3 entries.
    ReadableMap byDay = (ReadableMap) answer(p -> photos.getImagesGroupedBy(JavaOnlyMap.of("groupBy", "day"), p));
    assertEquals(3, byDay.getArray("2024-03-01").size());
    // A photo without date taken goes to the day it was added, with the other photo of that day.
    long now = System.currentTimeMillis();
    MediaStoreImages.insert("DCIM/Camera/", "today.jpg", 4000, 3000, now);
    // Date taken 0, so the module files this photo under the day it was added, the same day as
    // today.jpg.
    MediaStoreImages.insert("DCIM/Camera/", "undated.jpg", 4000, 3000, 0);
    ReadableMap dcimByDay = (ReadableMap) answer(p -> photos.getImagesGroupedBy(JavaOnlyMap.of("albumName", "DCIM", "groupBy", "day"), p));
    // The key is built as yyyy-MM-dd with the default locale and zone for the current time; it
    // holds today.jpg and undated.jpg, but not c.jpg, which is filed under its own day.
    assertEquals(2, dcimByDay.getArray(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(now))).size());

    // Index 1 of the oldest-first list is the second photo.
    String secondId = tripImages.getMap(1).getString("id");
    // shouldReport true sends a report at once: nothing new is left and both photos are ignored.
    assertEquals(true, answer(p -> photos.markAsIgnored(JavaOnlyArray.of(secondId), JavaOnlyMap.of("shouldReport", true), p)));
    images = lastReport().getMap(tripId).getMap("images");
    assertEquals(0, images.getArray("new").size());
    assertEquals(2, images.getArray("ignored").size());

    // Count taken before two calls that must not report.
    int reports = bridge.events("AlbumListener").size();
    // markAsNew is given the photo's uri string, not its id, and still resolves true; an unknown
    // id passed to markAsIgnored resolves false.
    assertEquals(true, answer(p -> photos.markAsNew(JavaOnlyArray.of(first.toString()), JavaOnlyMap.of("shouldReport", false), p)));
    assertEquals(false, answer(p -> photos.markAsIgnored(JavaOnlyArray.of("unknown"), JavaOnlyMap.of("shouldReport", false), p)));
    assertEquals(reports, bridge.events("AlbumListener").size());

    // The CheckAlbums broadcast (as the background job sends it) reports the deleted image.
    app.getContentResolver().delete(second, null, null);
    // The same broadcast the background job sends, which makes the module compare the album with
    // the store again.
    NotificationCenter.postNotification(NotificationType.CheckAlbums, new HashMap<>());
    await(() -> bridge.events("AlbumListener").size() > reports);
    ReadableMap report = lastReport().getMap(tripId);
    // The album still holds the first photo, so it is not reported deleted.
    assertFalse(report.getBoolean("deleted"));
    images = report.getMap("images");
    // The first photo is new again after the markAsNew call at 257, the deleted row shows up under
    // deleted, and nothing is left as ignored.
    assertEquals(List.of(first.toString()), uris(images.getArray("new")));
    assertEquals(List.of(second.toString()), uris(images.getArray("deleted")));
    assertEquals(0, images.getArray("used").size());
    assertEquals(0, images.getArray("ignored").size());

    // With its last photo gone, the album itself is reported deleted.
    app.getContentResolver().delete(first, null, null);
    // checkChanges runs the same comparison on demand, here with a null argument, and resolves
    // true.
    assertEquals(true, answer(p -> photos.checkChanges(null, p)));
    // With no photo left in the album, the report flags the whole album as deleted.
    assertTrue(lastReport().getMap(tripId).getBoolean("deleted"));
  }

  @Test
  public void withoutReadPermissionGroupedImagesAreRefused() {
    // Robolectric builds a fresh application for each test, so the grant made in the first test
    // does not apply here.
    bridge = Bridge.start(new ReactApplicationContext(RuntimeEnvironment.getApplication()), List.of(new NativeUtilsPackage()));
    OptimalprintPhotosManager photos = (OptimalprintPhotosManager) bridge.getNativeModule("OptimalprintPhotosManager");
    RecordingPromise grouped = new RecordingPromise();
    photos.getImagesGroupedBy(JavaOnlyMap.of("groupBy", "day"), grouped);
    // code is the rejection code the module passed to the promise.
    assertEquals("access_denied", grouped.code);
  }

  /** A photo the camera puts into Pictures: its MediaStore row, then its file. */
  private static Uri picture(String name, long takenMillis) throws java.io.IOException {
    // Rows go into the "Pictures/" folder at 3000×2000 pixels.
    Uri uri = MediaStoreImages.insert("Pictures/", name, 3000, 2000, takenMillis);
    // A matching empty file under external storage, so the photo exists on disk as well as in the
    // store; mkdirs creates the folder the first time.
    java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures/" + name);
    file.getParentFile().mkdirs();
    file.createNewFile();
    return uri;
  }

  private ReadableMap lastReport() {
    List<Object> events = bridge.events("AlbumListener");
    // Returns the most recent report, which is the last event in the list.
    return (ReadableMap) events.get(events.size() - 1);
  }

  private static List<String> uris(ReadableArray images) {
    List<String> uris = new ArrayList<>();
    // Collects each entry's uri in array order, so assertions compare whole ordered lists.
    for (int i = 0; i < images.size(); i++) uris.add(images.getMap(i).getString("uri"));
    return uris;
  }

  // Lambda shape for one module call that settles the given promise.
  private interface Call {
    void run(RecordingPromise promise);
  }

  // Makes the call, waits up to the await limit for the promise to settle, then idles once more so
  // that events posted alongside the result are delivered before the caller reads them.
  private static Object answer(Call call) throws InterruptedException {
    RecordingPromise promise = new RecordingPromise();
    call.run(promise);
    await(() -> promise.settled);
    shadowOf(Looper.getMainLooper()).idle();
    return promise.value;
  }

  // Polls every 10 ms for up to 20 s, idling the main looper before each check; once past the
  // limit, fail throws and ends the loop.
  private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 20_000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) fail("timed out");
      Thread.sleep(10);
    }
  }
}
