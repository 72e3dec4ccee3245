/*
 * Checks the Files source. Selecting its tab starts the system ACTION_PICK for images. The Uris
 * returned in the result's ClipData are looked up through PickedFilesProvider for their name and
 * size, copied to local files, and returned as LocalImages whose source is FILES. The bytes read
 * from each Uri come from streams registered on the shadow content resolver, and they match the
 * files written to the provider's folder.
 */
package com.jaltafen.uploader.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import com.jaltafen.uploader.UploaderTestSupport;
import com.jaltafen.uploader.commom.enums.ImageSourceType;
import com.jaltafen.uploader.picker.models.Image;
import com.jaltafen.uploader.picker.providers.local.model.LocalImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class SystemFilesTest {

  @Test
  public void picksFromTheSystemPickerBecomeLocalImages() throws Exception {
    // The provider reads folder at query time, so it is set before anything can query.
    PickedFilesProvider.folder = Files.createTempDirectory("docs").toFile();
    Files.write(new File(PickedFilesProvider.folder, "beach.jpg").toPath(), new byte[] {1, 2, 3, 4, 5});
    Files.write(new File(PickedFilesProvider.folder, "dog.jpg").toPath(), new byte[] {9, 9});
    Robolectric.setupContentProvider(PickedFilesProvider.class, PickedFilesProvider.AUTHORITY);
    Uri beach = Uri.parse("content://" + PickedFilesProvider.AUTHORITY + "/document/beach.jpg");
    Uri dog = Uri.parse("content://" + PickedFilesProvider.AUTHORITY + "/document/dog.jpg");
    ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
    // Reading a Uri through the resolver yields these registered bytes, which are the same as the
    // files, so the copy and the reported size agree.
    resolver.registerInputStream(beach, new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5}));
    resolver.registerInputStream(dog, new ByteArrayInputStream(new byte[] {9, 9}));

    PickerActivity activity = Robolectric.buildActivity(PickerActivity.class,
        PickerActivityTest.pickerIntent(ImageSourceType.LOCAL, ImageSourceType.FILES)).setup().get();
    // Selecting the Files tab starts the system picker at once; Robolectric records the intent
    // instead of showing a picker.
    activity.binding.pickerTabLayout.getTabAt(1).select();

    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
    assertEquals("image/*", picker.intent.getType());
    Intent result = new Intent();
    // newRawUri holds the first Uri and the second is added as another item, so the result carries
    // two picks in order.
    ClipData clip = ClipData.newRawUri("", beach);
    clip.addItem(new ClipData.Item(dog));
    result.setClipData(clip);
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);

    // The activity finishes only after the copies are made off the main thread, so the test polls
    // for that.
    UploaderTestSupport.await(activity::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    ArrayList<Image> images = shadowOf(activity).getResultIntent()
        .getParcelableArrayListExtra(PickerActivity.KEY_SELECTED_IMAGE_LIST);
    assertEquals(2, images.size());
    LocalImage first = (LocalImage) images.get(0);
    assertEquals("beach.jpg", first.getName());
    // The size 5 is the byte length of beach.jpg, as the provider's query reports it.
    assertEquals(Long.valueOf(5), first.getSize());
    assertEquals(ImageSourceType.FILES, first.getImageSourceType());
    // The path is a copy the uploader can decode.
    assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Files.readAllBytes(new File(first.getPath()).toPath()));
    LocalImage second = (LocalImage) images.get(1);
    assertEquals("dog.jpg", second.getName());
    // Each pick is copied to its own path.
    assertNotEquals(first.getPath(), second.getPath());
  }
}
