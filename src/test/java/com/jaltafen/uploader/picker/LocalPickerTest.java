/*
 * Drives the local picker end to end over a fake media store. setUp registers MediaStoreProvider
 * and inserts six rows in two buckets, of which only three are usable images. The test opens
 * PickerActivity on the local source, waits for the album list, opens the Camera album and checks
 * selection through item clicks and the select-all checkbox. The selection lives in
 * PickerViewModel's static list, so clearSelection empties it after each test to keep tests
 * independent of each other.
 */
package com.jaltafen.uploader.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltafen.uploader.R;
import com.jaltafen.uploader.UploaderTestSupport;
import com.jaltafen.uploader.commom.enums.ImageSourceType;
import com.jaltafen.uploader.picker.localpicker.LocalImagePickerFragment;
import com.jaltafen.uploader.picker.models.Image;
import com.jaltafen.uploader.picker.providers.local.model.LocalImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalPickerTest {
  private File dir;

  @Before
  public void setUp() throws Exception {
    // The provider must be registered before the activity queries MediaStore, or the query has no
    // provider to reach.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    dir = Files.createTempDirectory("media").toFile();
    // The date_modified values 300 and 200 put IMG_1 ahead of IMG_2 in the Camera album, which the
    // newest-first check below relies on.
    insert("IMG_1.jpg", "Camera", "image/jpeg", 300, 100, true);
    insert("IMG_2.jpg", "Camera", "image/jpeg", 200, 100, true);
    insert("Shot.png", "Screenshots", "image/png", 100, 100, true);
    insert("Clip.mp4", "Camera", "video/mp4", 400, 100, true);  // not an image
    insert("Empty.jpg", "Camera", "image/jpeg", 500, 0, true);  // size 0
    insert("Gone.jpg", "Camera", "image/jpeg", 600, 100, false); // no file
  }

  @After
  public void clearSelection() {
    PickerViewModel.Companion.getMultipleSelectMedia().getValue().clear();
  }

  /**
   * Writes three bytes only when exists is true, so a row can point at a missing path. The row's
   * _size comes from size, not from the file, so a row can claim 0 bytes even though its file
   * exists.
   */
  private void insert(String name, String bucket, String mime, long modified, long size, boolean exists) throws Exception {
    File file = new File(dir, name);
    if (exists) Files.write(file.toPath(), new byte[] {1, 2, 3});
    ContentValues values = new ContentValues();
    values.put("_data", file.getPath());
    values.put("_display_name", name);
    values.put("bucket_display_name", bucket);
    values.put("mime_type", mime);
    values.put("date_modified", modified);
    values.put("_size", size);
    values.put("width", 4);
    values.put("height", 3);
    values.put("duration", 0);
    // Any mime type starting with "video" is stored as a video row; every other type is stored as
    // an image.
    values.put("media_type", mime.startsWith("video") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
    RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
  }

  /**
   * Measures and lays out at exactly 1080x1920 so the RecyclerView binds view holders; without a
   * layout, findViewHolderForAdapterPosition finds none.
   */
  private static RecyclerView laidOut(View root, int id) {
    RecyclerView list = root.findViewById(id);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list;
  }

  private static void click(RecyclerView list, int position) {
    // Lays out again because the adapter may have changed since the last layout. The main looper
    // is then idled so that work posted by the click is applied before the test asserts.
    list.layout(0, 0, 1080, 1920);
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Test
  public void albumsFromTheMediaStoreAndSelectingTheirPhotos() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
    PickerActivity activity = Robolectric.buildActivity(PickerActivity.class,
        PickerActivityTest.pickerIntent(ImageSourceType.LOCAL)).setup().get();
    Fragment albums = activity.getSupportFragmentManager().getFragments().get(0);

    RecyclerView albumList = albums.getView().findViewById(R.id.albumRecyclerView);
    // Waits for three albums to load, since they come in off the main thread. The first is titled
    // "Camera roll" and position 1 is the Camera bucket.
    UploaderTestSupport.await(() -> albumList.getAdapter().getItemCount() == 3);
    laidOut(albums.getView(), R.id.albumRecyclerView);
    TextView firstTitle = albumList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.albumTitle);
    assertEquals("Camera roll", firstTitle.getText().toString());

    click(albumList, 1); // Camera
    // The album click puts the photo fragment into the albums fragment's child container,
    // mediaContainer.
    Fragment photos = albums.getChildFragmentManager().findFragmentById(R.id.mediaContainer);
    assertTrue(photos instanceof LocalImagePickerFragment);
    assertEquals("Camera", ((TextView) photos.getView().findViewById(R.id.imageTextViewAlbumName)).getText().toString());
    RecyclerView photoList = laidOut(photos.getView(), R.id.recyclerView);
    // Camera holds five rows but only IMG_1 and IMG_2 are listed, so the video, the zero-size row
    // and the row without a file are left out.
    assertEquals(2, photoList.getAdapter().getItemCount());
    TextView title = activity.binding.toolbarTitle;

    click(photoList, 0);
    List<Image> selected = PickerViewModel.Companion.getMultipleSelectMedia().getValue();
    assertEquals("IMG_1.jpg", ((LocalImage) selected.get(0)).getName()); // newest first
    // The toolbar title counts the selection, with a singular form for one image.
    assertEquals("Import 1 image", title.getText().toString());
    click(photoList, 1);
    assertEquals("Import 2 images", title.getText().toString());
    CheckBox all = photos.getView().findViewById(R.id.imagePickerCheckBoxSelectAll);
    // Selecting every photo of the album one at a time also checks select-all.
    assertTrue(all.isChecked());

    all.performClick(); // deselect the album
    // With nothing selected, the title drops the count.
    assertEquals("Import images", title.getText().toString());
    click(photoList, 1);
    all.performClick(); // select the rest of it; nothing is counted twice
    // One photo was reselected, and select-all then adds only the other one, so the list holds two
    // distinct images rather than three.
    assertEquals(2, selected.size());
    assertEquals("Import 2 images", title.getText().toString());
    assertFalse(selected.get(0).equals(selected.get(1)));
  }
}
