/*
 * Drives the editor through one chained photo workflow and checks the design's image media after
 * each step. A gallery photo is added, then used to replace the original, then a picker photo is
 * imported and uploaded, and finally a failed upload is removed. The helpers read the first page's
 * image media from the DesignDataSource singleton, so every check sees the editor's live design.
 * WorkManager is reinitialised with an executor that drops work, so queued uploads never run. The
 * import is instead called on a worker thread while the test thread supplies the host's answer,
 * and each step relies on the state the previous one left.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.jaltafen.editor.common.DesignDataSource;
import com.jaltafen.editor.editor.EditorActivity;
import com.jaltafen.editor.gallery.GalleryBottomSheetFragment;
import com.jaltafen.editor.models.Media;
import com.jaltafen.uploader.commom.enums.ImageSourceType;
import com.jaltafen.uploader.commom.enums.ImageUploadType;
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto;
import com.jaltafen.uploader.picker.providers.local.model.LocalImage;
import com.jaltafen.uploader.upload.UploadInitiator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The gallery lists the host's photos; a photo placed on the page and replaced; "add photos" goes to the
 * picker, its photo is imported through the host and the upload broadcasts fix up the design's media.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PhotoJobTest {
  /**
   * Upload URL the host reports back; the import call gets it with a signature query appended,
   * while the design is expected to keep this plain form.
   */
  private static final String S3 = "https://bucket.s3.eu-west-1.amazonaws.com/android/local-3.png";

  /**
   * Collects the media of type "image" from the first spread's first page, skipping other media
   * such as text; the counts and lookups below all go through it.
   */
  private static List<Media> images() {
    return DesignDataSource.INSTANCE.getDesignResponse().getDesignData().getDesignStructure().getSpreads().get(0)
        .getPages().get(0).getGroups().getMedia().stream().filter(m -> "image".equals(m.getType()))
        .collect(Collectors.toList());
  }

  /**
   * Lists every image as uuid:imageId joined by commas, used as an assertion message so a failed
   * count shows what the page holds.
   */
  private static String describe() {
    return images().stream().map(m -> m.getUuid() + ":" + m.getImageId()).collect(Collectors.joining(","));
  }

  /**
   * Counts image media with the given imageId; two elements showing the same gallery photo count
   * twice, which the replace step relies on.
   */
  private static long withImage(String imageId) {
    return images().stream().filter(m -> imageId.equals(m.getImageId())).count();
  }

  /** Opens the gallery with a tool, answers the host's list and returns the sheet's grid once it shows it. */
  private static RecyclerView gallery(JobsHost host, int tool, String list, int cells) {
    host.clickAction(tool);
    host.answer("onFetchPhotoGalleryListCall", "photoGalleryList", list);
    return sheetGrid(host, cells);
  }

  /**
   * Keeps the last added GalleryBottomSheetFragment among the editor fragment's children, since
   * earlier sheets may still be listed; with none added, sheet stays null and the next line
   * throws.
   */
  private static RecyclerView sheetGrid(JobsHost host, int cells) {
    GalleryBottomSheetFragment sheet = null;
    for (Fragment f : host.fragment().getChildFragmentManager().getFragments()) {
      if (f instanceof GalleryBottomSheetFragment && f.isAdded()) sheet = (GalleryBottomSheetFragment) f;
    }
    RecyclerView grid = sheet.requireView().findViewById(R.id.galleryRecyclerView);
    // Waits until the grid has laid out the expected number of cells before any cell is clicked.
    JobsHost.runUntil(() -> grid.getChildCount() == cells, cells + " gallery cells");
    return grid;
  }

  @Test
  public void galleryPhotosArePlacedReplacedAndUploaded() throws Exception {
    // Upload workers are queued but not run here (the uploader's tests run them against a local server).
    java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
    instance.setAccessible(true);
    instance.set(null, null);
    WorkManagerImpl.setDelegate(null);
    WorkManager.initialize(RuntimeEnvironment.getApplication(),
        new Configuration.Builder().setExecutor(command -> { }).build());
    JobsHost host = new JobsHost();
    EditorActivity activity = host.open("image", "canvas", host.photo);
    String second = JobsHost.photo("photo-2", 200, 300, 0xFFEF6C00);
    String list = "[" + JobsHost.galleryPhoto("photo-1", host.photo) + ","
        + JobsHost.galleryPhoto("photo-2", second) + "]";

    // "Add image": the add-photos cell and the host's two photos; the second one goes on the page.
    RecyclerView grid = gallery(host, R.string.menu_bottom_media_addImage, list, 3);
    // Cell 0 is the add-photos cell and cells 1 and 2 are the host's photos in list order, so cell
    // 2 is photo-2.
    grid.getChildAt(2).performClick();
    JobsHost.runUntil(() -> withImage("photo-2") == 1, "the second photo on the page");
    // The design's original photo plus the added one.
    assertEquals(2, images().size());

    // Replace: the design's own photo becomes the second photo too.
    JobsHost.tap(host.canvas().findViewWithTag("1"));
    grid = gallery(host, R.string.menu_bottom_media_replace, list, 3);
    grid.getChildAt(2).performClick();
    JobsHost.runUntil(() -> withImage("photo-2") == 2, "the photo replaced");
    // With both elements now showing photo-2, none may still refer to photo-1.
    assertEquals(describe(), 0, withImage("photo-1"));

    // "Add photos" (from the replace tool of the photo still selected) starts the picker; the photo it returns
    // joins the gallery and goes into the selected element.
    grid = gallery(host, R.string.menu_bottom_media_replace, list, 3);
    // The add-photos cell opens the picker instead of placing a photo.
    grid.getChildAt(0).performClick();
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("com.jaltafen.uploader.picker.PickerActivity", picker.intent.getComponent().getClassName());
    assertEquals(ImageUploadType.AWS, picker.intent.getSerializableExtra(UploadInitiator.KEY_IMAGE_UPLOAD_TYPE));
    String local = JobsHost.photo("local-3", 120, 120, 0xFF43A047);
    LocalImage picked = new LocalImage(local.substring("file://".length()), "local-3", "Camera", 1L, 0L, 0L, 120,
        120, ImageSourceType.LOCAL);
    // The source id ties the picked image to the "local-3" id that the import call below passes.
    picked.setSourceImageId("local-3");
    ArrayList<LocalImage> pickedList = new ArrayList<>(List.of(picked));
    // Delivers the picker's result to the activity as if the user had chosen this one photo.
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra("KEY_SELECTED_IMAGE_LIST", pickedList));
    RecyclerView afterPick = grid;
    // The same grid grows from three cells to four when the picked photo joins the gallery.
    JobsHost.runUntil(() -> afterPick.getChildCount() == 4, "the picked photo in the gallery");
    // The picked photo now waits in the uploader's list of images not yet uploaded.
    assertTrue(UploadInitiator.Companion.getUnUploadedImageList().contains(picked));
    afterPick.getChildAt(1).performClick();
    JobsHost.runUntil(() -> withImage("local-3") == 1, "the picked photo on the page");

    // The upload worker's import goes to the host, which answers with the gallery photo.
    AtomicReference<Object> imported = new AtomicReference<>();
    // The import suspends until the host answers, so it runs under runBlocking on its own thread
    // while this thread delivers the answer; run on the test thread it would never return.
    Thread worker = new Thread(() -> {
      try {
        imported.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
            UploadInitiator.Companion.getImportAPI().importPhotoToGallery(S3 + "?X-Amz-Signature=1", "local-3",
                local, continuation)));
      } catch (Exception e) {
        // A failure is stored in place of the result, so the cast below fails instead of the
        // thread dying unseen.
        imported.set(e);
      }
    });
    worker.start();
    // The host's answer carries the hostPictureId that becomes the imported photo's image id.
    host.answer("onImportPhotosToGallery", "importedPhotos",
        "[{\"name\":\"local-3\",\"url\":\"" + S3 + "\",\"previewUrl\":\"" + local
            + "\",\"sourcePictureId\":\"local-3\",\"hostPictureId\":\"host-3\"}]");
    // Waits at most ten seconds; if the worker is still running, imported may be empty and the
    // checks below fail.
    worker.join(10_000);
    // The event the editor sent the host lists the picked file.
    assertTrue(((String) host.lastEvent("onImportPhotosToGallery").get("photos")).contains("local-3.png"));
    DesignGalleryPhoto uploaded = (DesignGalleryPhoto) imported.get();
    assertEquals("host-3", uploaded.getImageId());

    // The success broadcast points the placed photo at the upload; a failure takes the failed photo off the page.
    LocalBroadcastManager.getInstance(activity)
        .sendBroadcast(new Intent("EVENT_UPLOAD_SUCCESS").putExtra("KEY_DESIGN_GALLERY_PHOTO", uploaded));
    // The success broadcast swaps the placed local photo's imageId for host-3 and its url for the
    // unsigned upload URL.
    JobsHost.runUntil(() -> withImage("host-3") == 1, "the uploaded photo in the design");
    assertEquals(S3, images().stream().filter(m -> "host-3".equals(m.getImageId())).findFirst().get().getUrl());
    LocalBroadcastManager.getInstance(activity)
        .sendBroadcast(new Intent("EVENT_UPLOAD_FAILED").putExtra("KEY_FAILED_ID", "photo-2"));
    JobsHost.runUntil(() -> withImage("photo-2") == 0, "the failed photos off the page");
    assertNull(host.canvas().findViewWithTag("2"));
    // The failure also reaches the user through a snackbar.
    assertEquals(activity.getString(R.string.error_upload_image), JobsHost.snackbar(activity));
  }
}
