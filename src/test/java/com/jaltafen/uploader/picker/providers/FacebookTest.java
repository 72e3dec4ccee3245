/*
 * Tests the Facebook source against a MockWebServer that stands in for the Graph API. Credentials
 * are set on UploadInitiator, initClient configures the SDK's app id from them, and a fixed access
 * token represents a signed-in user. getAlbums and getMediaItem then request pages with the after
 * cursor and deliver every page's items as one list. Albums stop after a page with no next link;
 * photos stop at an empty page or a page without paging. tearDown restores the Graph URL and
 * clears the credentials, because both are static.
 */
package com.jaltafen.uploader.picker.providers;

import static org.junit.Assert.assertEquals;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.jaltafen.core.extension.Cryptography;
import com.jaltafen.core.models.CredentialConfig;
import com.jaltafen.core.models.FacebookCredentials;
import com.jaltafen.uploader.UploaderTestSupport;
import com.jaltafen.uploader.commom.enums.ImageSourceType;
import com.jaltafen.uploader.picker.PickerViewModel;
import com.jaltafen.uploader.picker.models.Album;
import com.jaltafen.uploader.picker.models.RemoteImage;
import com.jaltafen.uploader.picker.models.Resource;
import com.jaltafen.uploader.picker.models.Status;
import com.jaltafen.uploader.picker.providers.facebook.FacebookDataManager;
import com.jaltafen.uploader.upload.UploadInitiator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
  private final MockWebServer server = new MockWebServer();

  @After
  public void tearDown() throws Exception {
    server.shutdown();
    FacebookDataManager.INSTANCE.setGraphApiUrl("https://graph.facebook.com/");
    UploadInitiator.Companion.setMCredentialConfig(null);
  }

  /**
   * The JSON has a thumbnail "picture" and two images of side small and large. photo("1", 100,
   * 900) offers 1-100.jpg and 1-900.jpg.
   */
  private static String photo(String id, int small, int large) {
    return "{\"id\":\"" + id + "\",\"picture\":\"https://cdn/" + id + "-t.jpg\",\"images\":["
        + "{\"width\":" + small + ",\"height\":" + small + ",\"source\":\"https://cdn/" + id + "-" + small + ".jpg\"},"
        + "{\"width\":" + large + ",\"height\":" + large + ",\"source\":\"https://cdn/" + id + "-" + large + ".jpg\"}]}";
  }

  @Test
  public void albumsAndPicturesOfTheSignedInUserPagedByCursors() throws Exception {
    server.start();
    // All Graph requests go to the mock server; the URL ends in a slash, as the default does.
    FacebookDataManager.INSTANCE.setGraphApiUrl(server.url("/").toString());
    // Only the Facebook slot is filled, with values passed in encrypted. The app id check below
    // shows that initClient decrypts them.
    UploadInitiator.Companion.setMCredentialConfig(new CredentialConfig(null,
        new FacebookCredentials(Cryptography.INSTANCE.encrypt("4321"), Cryptography.INSTANCE.encrypt("client-token")),
        null, null));
    // The SDK's own background calls to Facebook are not run in the test.
    FacebookSdk.setExecutor(command -> { });
    PickerViewModel viewModel = new PickerViewModel(RuntimeEnvironment.getApplication());
    // The Facebook index must be current before initClient, which sets up the client for that
    // source.
    viewModel.setCurrentIndex(ImageSourceType.FACEBOOK.getValue());
    viewModel.initClient();
    assertEquals("4321", FacebookSdk.getApplicationId());
    // The login screen is not rebuilt: the user is signed in with the photos permission.
    AccessToken.setCurrentAccessToken(new AccessToken("FB-TOKEN", "4321", "99", List.of("user_photos"), null, null,
        AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3_600_000), new Date(), null));

    // First albums page: two albums, plus a next link with after cursor A1.
    server.enqueue(new MockResponse().setBody("{\"data\":[{\"id\":\"101\",\"name\":\"Summer\",\"cover_photo\":{\"id\":\"501\"}},"
        + "{\"id\":\"102\",\"name\":\"Family\",\"cover_photo\":{\"id\":\"502\"}}],"
        + "\"paging\":{\"cursors\":{\"before\":\"A0\",\"after\":\"A1\"},\"next\":\"https://graph/next\"}}"));
    // Second page: one album and no next link, so the three albums are delivered together.
    server.enqueue(new MockResponse().setBody("{\"data\":[{\"id\":\"103\",\"name\":\"Pets\",\"cover_photo\":{\"id\":\"503\"}}],"
        + "\"paging\":{\"cursors\":{\"before\":\"A1\",\"after\":\"A2\"}}}"));
    List<Resource<ArrayList<Album>>> albums = new ArrayList<>();
    viewModel.observeAlbumsSubject().subscribe(albums::add);
    viewModel.getAlbums();
    UploaderTestSupport.await(() -> !albums.isEmpty());

    assertEquals(Status.SUCCESS, albums.get(0).getStatus());
    List<Album> list = albums.get(0).getData();
    assertEquals(3, list.size());
    assertEquals("103", list.get(2).getId());
    assertEquals("Pets", list.get(2).getTitle());
    // The cover URL is built on the real Graph host from the cover photo id and the token, not
    // from the mock URL.
    assertEquals("https://graph.facebook.com/503/picture?type=thumbnail&access_token=FB-TOKEN", list.get(2).getUrl());
    RecordedRequest first = server.takeRequest();
    assertEquals("/me/albums", first.getRequestUrl().encodedPath());
    assertEquals("FB-TOKEN", first.getRequestUrl().queryParameter("access_token"));
    // The second request carries the first page's after cursor.
    assertEquals("A1", server.takeRequest().getRequestUrl().queryParameter("after"));

    // Three photo pages: the first has no next link, but paging goes on while cursors come back,
    // and the empty third page ends it.
    server.enqueue(new MockResponse().setBody("{\"data\":[" + photo("1", 100, 900) + "," + photo("2", 100, 800) + "],"
        + "\"paging\":{\"cursors\":{\"before\":\"P0\",\"after\":\"P1\"}}}"));
    server.enqueue(new MockResponse().setBody("{\"data\":[" + photo("3", 700, 100) + "],"
        + "\"paging\":{\"cursors\":{\"before\":\"P1\",\"after\":\"P2\"}}}"));
    server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
    List<Resource<List<RemoteImage>>> pictures = new ArrayList<>();
    viewModel.observeMediaItem().observeForever(pictures::add);
    viewModel.getMediaItem("101");
    UploaderTestSupport.await(() -> !pictures.isEmpty());

    List<RemoteImage> images = pictures.get(0).getData();
    assertEquals(3, images.size());
    // From photo("1", 100, 900) the 900-wide source is kept, and from photo("3", 700, 100) the 700
    // one, so the widest image wins whatever its position.
    assertEquals("https://cdn/1-900.jpg", images.get(0).getUrl());
    assertEquals("https://cdn/3-700.jpg", images.get(2).getUrl());
    assertEquals(ImageSourceType.FACEBOOK, images.get(2).getImageSourceType());
    // The first request asks for the album's photos; the later ones send P1 and then P2.
    assertEquals("/101/photos", server.takeRequest().getRequestUrl().encodedPath());
    assertEquals("P1", server.takeRequest().getRequestUrl().queryParameter("after"));
    assertEquals("P2", server.takeRequest().getRequestUrl().queryParameter("after"));

    // A page without paging is the album's last one: its photos are delivered.
    server.enqueue(new MockResponse().setBody("{\"data\":[" + photo("4", 100, 600) + "]}"));
    viewModel.getMediaItem("102");
    UploaderTestSupport.await(() -> pictures.size() == 2);
    // Album 102 gets one photo from its single page, its 600-wide source.
    assertEquals(1, pictures.get(1).getData().size());
    assertEquals("https://cdn/4-600.jpg", pictures.get(1).getData().get(0).getUrl());
  }
}
