/*
 * Tests UploadInitiator on the host-app path. It checks that the picker is launched with the
 * color, source types and upload type as extras, and that the picker's result becomes listener
 * calls and queued upload work. HostUploaderWorker then hands the picks to the host ImportAPI and
 * broadcasts each outcome. Each test starts a host activity with the result launcher registered,
 * answers the picker intent through the Robolectric shadow, and waits on WorkManager and the
 * collected broadcasts. The import API and both image lists live on the companion, so tearDown
 * clears them.
 */
package com.jaltafen.uploader.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkInfo;
import com.jaltafen.uploader.UploaderTestSupport;
import com.jaltafen.uploader.commom.enums.ImageSourceType;
import com.jaltafen.uploader.commom.enums.ImageUploadType;
import com.jaltafen.uploader.picker.PickerActivity;
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto;
import com.jaltafen.uploader.picker.models.Image;
import com.jaltafen.uploader.picker.models.PhotoSource;
import com.jaltafen.uploader.picker.providers.local.model.LocalImage;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UploadInitiatorTest {

  /** The host's import: answers each photo with a gallery photo for its source id. */
  static class RecordingImportAPI implements ImportAPI {
    /**
     * Photos accepted by batch calls, in the order they arrived.
     */
    final List<PhotoSource> imported = new ArrayList<>();
    /**
     * Number of upcoming batch calls to refuse; each refusal counts down by one.
     */
    int refusals;

    @Override
    public Object importPhotoSourcesToGallery(ArrayList<PhotoSource> photos,
        Function3<? super String, ? super Double, ? super DesignGalleryPhoto, Unit> progressCallback,
        Continuation<? super ArrayList<DesignGalleryPhoto>> continuation) {
      // A refused call throws before recording any photo of its batch.
      if (refusals > 0) {
        refusals--;
        throw new IllegalStateException("import refused");
      }
      ArrayList<DesignGalleryPhoto> result = new ArrayList<>();
      for (PhotoSource photo : photos) {
        imported.add(photo);
        // The image id is "h-" plus the source id, so a success broadcast can be matched to its
        // pick.
        result.add(new DesignGalleryPhoto("n", "https://host/" + photo.getId(), "", photo.getId(), "h-" + photo.getId()));
      }
      return result;
    }

    @Override
    public Object importPhotoToGallery(String url, String currentSourceImageId, String currentSourceImageUrl,
        Continuation<? super DesignGalleryPhoto> continuation) {
      // The host path here uses only the batch import, so a per-photo call throws.
      throw new UnsupportedOperationException();
    }
  }

  /**
   * loaded stays null until onImagesLoaded runs; canceled counts onUploadCanceled calls.
   */
  static class Listener implements UploaderListener {
    ArrayList<Image> loaded;
    int canceled;

    @Override
    public void onImagesLoaded(ArrayList<Image> imageList) {
      loaded = imageList;
    }

    @Override
    public void onUploadCanceled() {
      canceled++;
    }
  }

  private ActivityController<AppCompatActivity> host;

  @Before
  public void setUp() throws Exception {
    UploaderTestSupport.initWorkManager();
  }

  @After
  public void tearDown() {
    UploadInitiator.Companion.setImportAPI(null);
    UploadInitiator.Companion.getUnUploadedImageList().clear();
    UploadInitiator.Companion.getUploadedImageList().clear();
  }

  private AppCompatActivity startHost(UploadInitiator initiator) {
    // The launcher is registered between create and start, which is when registration is still
    // allowed.
    host = Robolectric.buildActivity(AppCompatActivity.class).create();
    initiator.initResultLauncher(host.get());
    host.start().resume();
    return host.get();
  }

  /** The local broadcasts of that action, as they come. */
  private static List<Intent> broadcasts(Context context, String action) {
    List<Intent> received = new ArrayList<>();
    LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        received.add(intent);
      }
    }, new IntentFilter(action));
    return received;
  }

  private static LocalImage localImage(String path) {
    return new LocalImage(path, "a.jpg", "Camera", 10L, 0L, 0L, 1, 1, ImageSourceType.LOCAL);
  }

  @Test
  public void pickedImagesAreQueuedAndUploadedThroughTheHost() throws Exception {
    RecordingImportAPI importAPI = new RecordingImportAPI();
    UploadInitiator.Companion.setImportAPI(importAPI);
    UploadInitiator initiator = new UploadInitiator(RuntimeEnvironment.getApplication());
    AppCompatActivity activity = startHost(initiator);
    List<Intent> successes = broadcasts(activity, HostUploaderWorker.EVENT_UPLOAD_SUCCESS);
    Listener listener = new Listener();

    // The credential config is null on the host-app path; only the color and source types are
    // passed through.
    initiator.launchImagePickerIntent("#336699", new ImageSourceType[] {ImageSourceType.LOCAL, ImageSourceType.FILES},
        activity, ImageUploadType.HOST_APP, null, listener);

    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(PickerActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("#336699", started.getStringExtra(UploadInitiator.KEY_CONFIG_COLOR));
    // The source types arrive as a parcelable list in the order given.
    assertEquals(List.of(ImageSourceType.LOCAL, ImageSourceType.FILES),
        started.getParcelableArrayListExtra(UploadInitiator.KEY_CONFIG));
    assertEquals(ImageUploadType.HOST_APP, started.getSerializableExtra(UploadInitiator.KEY_IMAGE_UPLOAD_TYPE));

    ArrayList<Image> picked = new ArrayList<>(List.of(localImage("/sdcard/a.jpg"), localImage("/sdcard/b.jpg")));
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra(PickerActivity.KEY_SELECTED_IMAGE_LIST, picked));
    // Idling the main looper runs the result callback, so the listener has been called before the
    // asserts.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(2, listener.loaded.size());
    String firstId = listener.loaded.get(0).getSourceImageId();
    // Each pick gets a non-empty source id that differs from the others, and that id then
    // identifies it in the import and the broadcast.
    assertFalse(firstId.isEmpty());
    assertFalse(firstId.equals(listener.loaded.get(1).getSourceImageId()));

    WorkInfo work = UploaderTestSupport.awaitUploadWork();
    assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
    UploaderTestSupport.await(() -> successes.size() == 2);
    // For a local pick, the imported URL is the file path itself.
    assertEquals("/sdcard/a.jpg", importAPI.imported.get(0).getUrl());
    assertEquals(firstId, importAPI.imported.get(0).getId());
    assertEquals(2, UploadInitiator.Companion.getUploadedImageList().size());
    assertTrue(UploadInitiator.Companion.getUnUploadedImageList().isEmpty());
    DesignGalleryPhoto photo = successes.get(0).getParcelableExtra(HostUploaderWorker.KEY_DESIGN_GALLERY_PHOTO);
    // The "h-" prefix links the first success broadcast to the first pick's id.
    assertEquals("h-" + firstId, photo.getImageId());
  }

  @Test
  public void leavingThePickerWithoutAPickCancels() {
    UploadInitiator initiator = new UploadInitiator(RuntimeEnvironment.getApplication());
    AppCompatActivity activity = startHost(initiator);
    Listener listener = new Listener();
    initiator.launchImagePickerIntent(null, new ImageSourceType[] {ImageSourceType.LOCAL}, activity,
        ImageUploadType.AWS, null, listener);

    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    // A canceled result with no data leads to one onUploadCanceled call, no onImagesLoaded call
    // and nothing queued.
    shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, listener.canceled);
    assertNull(listener.loaded);
    assertTrue(UploadInitiator.Companion.getUnUploadedImageList().isEmpty());
  }

  @Test
  public void aFailedHostImportIsReportedAndTheQueueGoesOn() throws Exception {
    RecordingImportAPI importAPI = new RecordingImportAPI();
    // Only the first batch call throws. The failure names only the first pick and the second is
    // still uploaded, so the worker imports picks in separate calls.
    importAPI.refusals = 1;
    UploadInitiator.Companion.setImportAPI(importAPI);
    UploadInitiator initiator = new UploadInitiator(RuntimeEnvironment.getApplication());
    AppCompatActivity activity = startHost(initiator);
    List<Intent> failures = broadcasts(activity, HostUploaderWorker.EVENT_UPLOAD_FAILED);
    Listener listener = new Listener();
    initiator.launchImagePickerIntent(null, new ImageSourceType[] {ImageSourceType.LOCAL}, activity,
        ImageUploadType.HOST_APP, null, listener);
    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
        PickerActivity.KEY_SELECTED_IMAGE_LIST, new ArrayList<>(List.of(localImage("/sdcard/a.jpg"), localImage("/sdcard/b.jpg")))));

    assertEquals(WorkInfo.State.SUCCEEDED, UploaderTestSupport.awaitUploadWork().getState());
    UploaderTestSupport.await(() -> failures.size() == 1);
    assertEquals(listener.loaded.get(0).getSourceImageId(), failures.get(0).getStringExtra(HostUploaderWorker.KEY_FAILED_ID));
    // The queue goes on after the refusal: the second pick is the only uploaded image.
    assertEquals(1, UploadInitiator.Companion.getUploadedImageList().size());
    assertEquals(listener.loaded.get(1).getSourceImageId(),
        UploadInitiator.Companion.getUploadedImageList().get(0).getSourcePictureId());
    assertTrue(UploadInitiator.Companion.getUnUploadedImageList().isEmpty());
  }

  @Test
  public void withoutANetworkEachPickIsReportedFailedAndTheWorkEnds() throws Exception {
    // With no active network, each pick is reported failed and the import is never called, yet the
    // work still ends SUCCEEDED.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    RecordingImportAPI importAPI = new RecordingImportAPI();
    UploadInitiator.Companion.setImportAPI(importAPI);
    UploadInitiator initiator = new UploadInitiator(RuntimeEnvironment.getApplication());
    AppCompatActivity activity = startHost(initiator);
    List<Intent> failures = broadcasts(activity, HostUploaderWorker.EVENT_UPLOAD_FAILED);
    initiator.launchImagePickerIntent(null, new ImageSourceType[] {ImageSourceType.LOCAL}, activity,
        ImageUploadType.HOST_APP, null, new Listener());
    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
        PickerActivity.KEY_SELECTED_IMAGE_LIST, new ArrayList<>(List.of(localImage("/sdcard/a.jpg"), localImage("/sdcard/b.jpg")))));

    assertEquals(WorkInfo.State.SUCCEEDED, UploaderTestSupport.awaitUploadWork().getState());
    UploaderTestSupport.await(() -> failures.size() == 2);
    assertTrue(importAPI.imported.isEmpty());
    // Picks that failed for lack of network are not left in the unuploaded list.
    assertTrue(UploadInitiator.Companion.getUnUploadedImageList().isEmpty());
  }
}
