/*
 * Tests PickerActivity's tabs, selection count, result and back handling. pickerIntent builds the
 * launch intent that the other picker tests share. The first test checks one labelled tab per
 * source, and that toggling images in PickerViewModel drives both the toolbar title and the list
 * returned on import. The second test opens an album in the second tab over the fake media store
 * and checks that back leaves the album without closing the picker. The selection is static shared
 * state, so it is cleared after each test.
 */
package com.jaltafen.uploader.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.jaltafen.uploader.R;
import com.jaltafen.uploader.UploaderTestSupport;
import com.jaltafen.uploader.commom.enums.ImageSourceType;
import com.jaltafen.uploader.commom.enums.ImageUploadType;
import com.jaltafen.uploader.picker.models.Image;
import com.jaltafen.uploader.picker.providers.local.model.LocalImage;
import com.jaltafen.uploader.upload.UploadInitiator;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {

  /** The intent UploadInitiator starts the picker with. */
  public static Intent pickerIntent(ImageSourceType... sources) {
    return new Intent(RuntimeEnvironment.getApplication(), PickerActivity.class)
        .putParcelableArrayListExtra(UploadInitiator.KEY_CONFIG, new ArrayList<>(List.of(sources)))
        .putExtra(UploadInitiator.KEY_CONFIG_COLOR, "#336699")
        .putExtra(UploadInitiator.KEY_IMAGE_UPLOAD_TYPE, ImageUploadType.AWS);
  }

  @After
  public void clearSelection() {
    PickerViewModel.Companion.getMultipleSelectMedia().getValue().clear();
  }

  private static String tabLabel(TabLayout tabs, int index) {
    // The label lives in each tab's custom view under nav_label, not in the tab's own text.
    return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.nav_label)).getText().toString();
  }

  @Test
  public void showsATabPerSourceCountsTheSelectionAndImportsIt() {
    PickerActivity activity = Robolectric.buildActivity(PickerActivity.class,
        pickerIntent(ImageSourceType.LOCAL, ImageSourceType.FILES)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    TabLayout tabs = activity.binding.pickerTabLayout;
    assertEquals(2, tabs.getTabCount());
    assertEquals("Camera roll", tabLabel(tabs, 0));
    assertEquals("Files", tabLabel(tabs, 1));
    TextView title = activity.binding.toolbarTitle;

    // A separate view model still changes the activity's count because the selection list is
    // static. updateCount has to be called by hand after each change.
    PickerViewModel viewModel = new PickerViewModel(RuntimeEnvironment.getApplication());
    LocalImage first = new LocalImage("/sdcard/a.jpg", "a.jpg", "Camera", 1L, 0L, 0L, 1, 1, ImageSourceType.LOCAL);
    LocalImage second = new LocalImage("/sdcard/b.jpg", "b.jpg", "Camera", 1L, 0L, 0L, 1, 1, ImageSourceType.LOCAL);
    viewModel.selectMedia(first);
    activity.updateCount();
    assertEquals("Import 1 image", title.getText().toString());
    viewModel.selectMedia(second);
    activity.updateCount();
    assertEquals("Import 2 images", title.getText().toString());
    // Selecting an image that is already selected removes it, so "Import 2 images" drops back to
    // one.
    viewModel.selectMedia(first);
    activity.updateCount();
    assertEquals("Import 1 image", title.getText().toString());
    // Reselecting first appends it after second, which is why the result below is second then
    // first.
    viewModel.selectMedia(first);

    // The import menu item finishes the activity with RESULT_OK and the selection under
    // KEY_SELECTED_IMAGE_LIST.
    shadowOf(activity).clickMenuItem(R.id.menu_item);

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    ArrayList<Image> returned = shadowOf(activity).getResultIntent()
        .getParcelableArrayListExtra(PickerActivity.KEY_SELECTED_IMAGE_LIST);
    assertEquals(List.of(second, first), returned);
  }

  @Test
  public void backInAnAlbumOfALaterTabGoesUpToItsAlbums() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    // A single image row in the Camera bucket, with a size of 3, is enough for the local tab to
    // list an album.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    ContentValues photo = new ContentValues();
    photo.put("_data", File.createTempFile("IMG_1", ".jpg").getPath());
    photo.put("bucket_display_name", "Camera");
    photo.put("mime_type", "image/jpeg");
    photo.put("_size", 3);
    photo.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
    RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), photo);
    PickerActivity activity = Robolectric.buildActivity(PickerActivity.class,
        pickerIntent(ImageSourceType.FILES, ImageSourceType.LOCAL)).setup().get();
    // Here the local source is the second tab. Selecting it creates its fragment, which becomes
    // index 1 among the activity's fragments.
    activity.binding.pickerTabLayout.getTabAt(1).select();
    shadowOf(Looper.getMainLooper()).idle();
    Fragment albums = activity.getSupportFragmentManager().getFragments().get(1);
    RecyclerView albumList = albums.getView().findViewById(R.id.albumRecyclerView);
    UploaderTestSupport.await(() -> albumList.getAdapter().getItemCount() > 0);
    albumList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    albumList.layout(0, 0, 1080, 1920);
    albumList.findViewHolderForAdapterPosition(0).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Opening the album pushes one entry onto the albums fragment's child back stack; back should
    // pop exactly that entry.
    assertEquals(1, albums.getChildFragmentManager().getBackStackEntryCount());

    // Back inside the album of the second tab goes up to its albums; the picker stays open.
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.isFinishing());
    assertEquals(0, albums.getChildFragmentManager().getBackStackEntryCount());
  }
}
