/*
 * Runs the AWS upload path end to end. Picks are handed to UploadInitiator as a picker result, the
 * upload work runs through WorkManager, and AWSUploaderWorker puts each image into an S3StandIn
 * bucket served by MockWebServer. The host ImportAPI then receives one presigned URL per object,
 * and each outcome arrives as a local broadcast collected into successes or failures. Tests wait
 * on these lists and on the upload work, then compare stored objects, imported URLs and the
 * initiator's uploaded and unuploaded lists. All of these are companion-level state, reset in
 * tearDown.
 */
package com.jaltafen.uploader.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkInfo;
import com.jaltafen.core.extension.Cryptography;
import com.jaltafen.core.models.AWSCredentials;
import com.jaltafen.core.models.CredentialConfig;
import com.jaltafen.uploader.UploaderTestSupport;
import com.jaltafen.uploader.commom.enums.ImageSourceType;
import com.jaltafen.uploader.commom.enums.ImageUploadType;
import com.jaltafen.uploader.picker.PickerActivity;
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto;
import com.jaltafen.uploader.picker.models.Image;
import com.jaltafen.uploader.picker.models.PhotoSource;
import com.jaltafen.uploader.picker.models.RemoteImage;
import com.jaltafen.uploader.picker.providers.local.model.LocalImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AWSUploaderWorkerTest {
  /**
   * PNG bytes in Base64, written to temp files for local picks and served at the remote image
   * path.
   */
  private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

  private final MockWebServer server = new MockWebServer();
  /**
   * Every request goes through this dispatcher: PUTs land in objects, and GETs of other paths are
   * answered from files.
   */
  private final S3StandIn s3 = new S3StandIn();
  /**
   * One presigned URL per call to importPhotoToGallery, in call order.
   */
  private final List<String> importedUrls = new ArrayList<>();
  private final List<Intent> successes = new ArrayList<>();
  private final List<Intent> failures = new ArrayList<>();
  private UploadInitiator initiator;
  private AppCompatActivity host;

  /** The host's import of an uploaded photo by its presigned URL. */
  private final ImportAPI importAPI = new ImportAPI() {
    @Override
    public Object importPhotoSourcesToGallery(ArrayList<PhotoSource> photos,
        Function3<? super String, ? super Double, ? super DesignGalleryPhoto, Unit> progressCallback,
        Continuation<? super ArrayList<DesignGalleryPhoto>> continuation) {
      // The AWS path is expected to use only the per-photo import, so a batch call throws.
      throw new UnsupportedOperationException();
    }

    @Override
    public Object importPhotoToGallery(String url, String currentSourceImageId, String currentSourceImageUrl,
        Continuation<? super DesignGalleryPhoto> continuation) {
      importedUrls.add(url);
      // Returns at once without suspending. The image id is "h-" plus the source id and the url is
      // the presigned one, so a gallery photo can be traced back to its pick.
      return new DesignGalleryPhoto("n", url, "", currentSourceImageId, "h-" + currentSourceImageId);
    }
  };

  @Before
  public void setUp() throws Exception {
    server.setDispatcher(s3);
    server.start();
    // RemoteImage picks pointing at this path can be fetched; any other unknown path gets a 404.
    s3.files.put("/images/remote.png", Base64.decode(PNG, Base64.DEFAULT));
    // Requests are path-style, so the bucket name is the first path segment, as the key checks
    // below expect.
    AWSUploaderWorker.Companion.setS3Endpoint("http://" + server.getHostName() + ":" + server.getPort());
    // Only the AWS slot is filled: access key, secret and bucket, each encrypted.
    UploadInitiator.Companion.setMCredentialConfig(new CredentialConfig(new AWSCredentials(
        Cryptography.INSTANCE.encrypt("AKIDTEST"), Cryptography.INSTANCE.encrypt("SECRET"),
        Cryptography.INSTANCE.encrypt("bucket-1")), null, null, null));
    UploadInitiator.Companion.setImportAPI(importAPI);
    // WorkManager must be ready before the picker result enqueues upload work.
    UploaderTestSupport.initWorkManager();

    initiator = new UploadInitiator(RuntimeEnvironment.getApplication());
    // The result launcher is registered after create but before start, because activity result
    // launchers must be registered before the activity is started.
    var controller = Robolectric.buildActivity(AppCompatActivity.class).create();
    initiator.initResultLauncher(controller.get());
    host = controller.start().resume().get();
    LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(host);
    broadcasts.registerReceiver(receiver(successes), new IntentFilter(AWSUploaderWorker.EVENT_UPLOAD_SUCCESS));
    broadcasts.registerReceiver(receiver(failures), new IntentFilter(AWSUploaderWorker.EVENT_UPLOAD_FAILED));
  }

  @After
  public void tearDown() throws Exception {
    server.shutdown();
    AWSUploaderWorker.Companion.setS3Endpoint(null);
    UploadInitiator.Companion.setMCredentialConfig(null);
    UploadInitiator.Companion.setImportAPI(null);
    UploadInitiator.Companion.getUnUploadedImageList().clear();
    UploadInitiator.Companion.getUploadedImageList().clear();
  }

  private static BroadcastReceiver receiver(List<Intent> into) {
    return new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        into.add(intent);
      }
    };
  }

  /**
   * Launches the picker through the initiator, takes the intent it started for a result, and
   * answers it with RESULT_OK and the images under KEY_SELECTED_IMAGE_LIST.
   */
  private void pick(Image... images) {
    initiator.launchImagePickerIntent(null, new ImageSourceType[] {ImageSourceType.LOCAL}, host, ImageUploadType.AWS,
        UploadInitiator.Companion.getMCredentialConfig(), new UploaderListener() {
          @Override public void onImagesLoaded(ArrayList<Image> imageList) { }
          @Override public void onUploadCanceled() { }
        });
    Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
    shadowOf(host).receiveResult(started, Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra(PickerActivity.KEY_SELECTED_IMAGE_LIST, new ArrayList<>(List.of(images))));
  }

  private static LocalImage localPng() throws Exception {
    // Each call writes a fresh temp file, so two local picks never share a path.
    File file = File.createTempFile("local", ".png");
    Files.write(file.toPath(), Base64.decode(PNG, Base64.DEFAULT));
    return new LocalImage(file.getPath(), "local.png", "Camera", file.length(), 0L, 0L, 1, 1, ImageSourceType.LOCAL);
  }

  @Test
  public void localAndRemotePicksGoToTheStoreAndAreImportedByPresignedUrl() throws Exception {
    // One local and one remote pick; both must end as keys under bucket-1/android that keep the
    // .png extension.
    pick(localPng(), new RemoteImage(server.url("/images/remote.png").toString(), false, ImageSourceType.INSTAGRAM));

    UploaderTestSupport.await(() -> successes.size() == 2);
    assertEquals(WorkInfo.State.SUCCEEDED, UploaderTestSupport.awaitUploadWork().getState());
    assertEquals(2, s3.objects.size());
    for (String key : s3.objects.keySet()) {
      assertTrue(key, key.startsWith("/bucket-1/android/") && key.endsWith(".png"));
    }
    assertEquals(2, importedUrls.size());
    for (String url : importedUrls) {
      // Each presigned URL points at the mock server and carries a Signature parameter; fetching
      // it must return exactly the bytes the PUT stored.
      assertTrue(url, url.startsWith(server.url("/bucket-1/android/").toString()) && url.contains("Signature"));
      // encodedPath drops the query string, so it matches the key under which the PUT stored the
      // object.
      byte[] stored = s3.objects.get(okhttp3.HttpUrl.get(url).encodedPath());
      byte[] fetched = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
      assertArrayEquals(stored, fetched);
    }
    assertEquals(2, UploadInitiator.Companion.getUploadedImageList().size());
    // An empty unuploaded list shows that nothing is left queued once both uploads succeed.
    assertTrue(UploadInitiator.Companion.getUnUploadedImageList().isEmpty());
    assertTrue(failures.isEmpty());
  }

  @Test
  public void aRefusedUploadIsReportedAndTheRestStillGoes() throws Exception {
    // The first PUT gets a 403 and stores nothing. The refused pick is listed first, and the
    // assertions expect it to be the one reported, so uploads must follow pick order.
    s3.failPuts = 1;
    LocalImage refused = localPng();
    pick(refused, localPng());

    assertEquals(WorkInfo.State.SUCCEEDED, UploaderTestSupport.awaitUploadWork().getState());
    UploaderTestSupport.await(() -> successes.size() == 1);
    assertEquals(UploadInitiator.Companion.getUploadedImageList().get(0).getSourcePictureId(),
        successes.get(0).<DesignGalleryPhoto>getParcelableExtra(AWSUploaderWorker.KEY_DESIGN_GALLERY_PHOTO).getSourcePictureId());
    // Failures are checked as non-empty rather than counted, but every one must name the refused
    // pick.
    assertTrue(!failures.isEmpty());
    for (Intent failure : failures) {
      assertEquals(refused.getSourceImageId(), failure.getStringExtra(AWSUploaderWorker.KEY_FAILED_ID));
    }
    // Only the second image is stored, and the refused pick is not left in the unuploaded list.
    assertEquals(1, s3.objects.size());
    assertTrue(UploadInitiator.Companion.getUnUploadedImageList().isEmpty());
  }

  @Test
  public void aRemotePhotoThatCannotBeFetchedIsReportedAndTheRestStillGoes() throws Exception {
    // This path is in neither objects nor files, so fetching it gets a 404.
    RemoteImage missing = new RemoteImage(server.url("/images/missing.png").toString(), false, ImageSourceType.INSTAGRAM);
    pick(missing, localPng());

    assertEquals(WorkInfo.State.SUCCEEDED, UploaderTestSupport.awaitUploadWork().getState());
    // The missing remote photo fails while the local one still succeeds in the same run.
    UploaderTestSupport.await(() -> successes.size() == 1 && failures.size() == 1);
    assertEquals(missing.getSourceImageId(), failures.get(0).getStringExtra(AWSUploaderWorker.KEY_FAILED_ID));
    assertEquals(1, s3.objects.size());
  }

  @Test
  public void aLocalPhotoIsTurnedUprightByItsExifOrientation() throws Exception {
    File jpeg = File.createTempFile("turned", ".jpg");
    // A 4 by 2 JPEG is written and tagged with a 90-degree EXIF rotation.
    java.awt.image.BufferedImage wide = new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
    javax.imageio.ImageIO.write(wide, "jpg", jpeg);
    android.media.ExifInterface exif = new android.media.ExifInterface(jpeg.getPath());
    exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_90));
    exif.saveAttributes();

    pick(new LocalImage(jpeg.getPath(), "turned.jpg", "Camera", jpeg.length(), 0L, 0L, 4, 2, ImageSourceType.LOCAL));

    UploaderTestSupport.await(() -> successes.size() == 1);
    java.awt.image.BufferedImage stored = javax.imageio.ImageIO.read(
        new java.io.ByteArrayInputStream(s3.objects.values().iterator().next()));
    // Rotated by 90 degrees, the 4-wide, 2-high image is stored 2 wide and 4 high.
    assertEquals(2, stored.getWidth());
    assertEquals(4, stored.getHeight());
  }
}
