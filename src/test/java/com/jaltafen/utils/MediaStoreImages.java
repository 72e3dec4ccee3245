/*
 * Test helper that adds a JPEG row with the given folder, file name, size and taken time to the
 * images collection of the Robolectric application's MediaStore and returns the new row's Uri,
 * which the code under test then reads back like a photo saved by another app.
 */
package com.jaltafen.utils;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import org.robolectric.RuntimeEnvironment;

/** Puts image rows into Robolectric's MediaStore (its FakeMediaProvider), as the camera or another app would. */
public final class MediaStoreImages {
  /**
   * Holds only a static method, so no instances are made.
   */
  private MediaStoreImages() {}

  /** An image of that size in the folder (e.g. "DCIM/Camera/"), taken at that time (ms). */
  public static Uri insert(String folder, String name, int width, int height, long takenMillis) {
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    // Tests pass the folder with a trailing slash, such as "Pictures/".
    values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
    values.put(MediaStore.Images.Media.WIDTH, width);
    values.put(MediaStore.Images.Media.HEIGHT, height);
    // A takenMillis of 0 is how one test makes a photo with no date taken.
    values.put(MediaStore.Images.Media.DATE_TAKEN, takenMillis);
    // The bucket id is derived from the exact folder string, so all rows inserted with the same
    // string share one bucket, while "DCIM/Camera/" and "DCIM/Camera" would land in different
    // ones.
    values.put(MediaStore.Images.Media.BUCKET_ID, folder.hashCode());
    return RuntimeEnvironment.getApplication().getContentResolver()
        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
  }
}
