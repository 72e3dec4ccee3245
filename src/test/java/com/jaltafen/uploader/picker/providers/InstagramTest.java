/*
 * Tests the Instagram provider against a local MockWebServer. setUp points the provider's token
 * and graph base URLs at that server, installs encrypted app credentials, and registers a callback
 * that records each outcome as a word in events and keeps the last media list. Tests drive the
 * login activity's WebView client, pass its result intent to the provider, wait on events, and
 * then check the recorded requests and the stored preferences. The provider comes from a shared
 * getInstance, and its base URLs and the credential config are companion-level state, so tearDown
 * restores them after every test.
 */
package com.jaltafen.uploader.picker.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltafen.core.extension.Cryptography;
import com.jaltafen.core.models.CredentialConfig;
import com.jaltafen.core.models.InstagramCredentials;
import com.jaltafen.uploader.R;
import com.jaltafen.uploader.UploaderTestSupport;
import com.jaltafen.uploader.commom.PreferenceHelper;
import com.jaltafen.uploader.commom.enums.ImageSourceType;
import com.jaltafen.uploader.picker.PickerActivity;
import com.jaltafen.uploader.picker.PickerActivityTest;
import com.jaltafen.uploader.picker.PickerViewModel;
import com.jaltafen.uploader.picker.models.RemoteImage;
import com.jaltafen.uploader.picker.providers.instagram.InstagramLoginActivity;
import com.jaltafen.uploader.picker.providers.instagram.InstagramPhotoProvider;
import com.jaltafen.uploader.picker.providers.instagram.InstagramProviderCallback;
import com.jaltafen.uploader.picker.providers.instagram.model.MediaData;
import com.jaltafen.uploader.upload.UploadInitiator;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstagramTest {
  /**
   * Each enqueued response answers the next request in order, so a response must be enqueued
   * before the call that consumes it.
   */
  private final MockWebServer server = new MockWebServer();
  /**
   * Tests poll this list with UploaderTestSupport.await instead of asserting right after a
   * provider call.
   */
  private final List<String> events = new ArrayList<>();
  private List<MediaData> media;
  private InstagramPhotoProvider provider;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server.start();
    app = RuntimeEnvironment.getApplication();
    // Both bases point at the same server root, so the token exchange and the media listing are
    // told apart only by request path.
    InstagramPhotoProvider.Companion.setAccessTokenBase(server.url("/").toString());
    InstagramPhotoProvider.Companion.setGraphApiBase(server.url("/").toString());
    // Values are stored encrypted, and the decrypted app id, secret and redirect must reappear in
    // the authorize URL and the token request body asserted below.
    UploadInitiator.Companion.setMCredentialConfig(new CredentialConfig(null, null,
        new InstagramCredentials(Cryptography.INSTANCE.encrypt("app-1"), Cryptography.INSTANCE.encrypt("secret-1"),
            Cryptography.INSTANCE.encrypt("https://example.com/auth/")), null));
    provider = InstagramPhotoProvider.Companion.getInstance();
    provider.initProvider(app, new InstagramProviderCallback() {
      @Override public void onMediaListReceived(List<MediaData> mediaList) { media = mediaList; events.add("media"); }
      @Override public void onMediaRequestFailed(Throwable t) { events.add("mediaFailed"); }
      @Override public void onAuthorizationError() { events.add("authorizationError"); }
      @Override public void onLoginFailed(Throwable exception) { events.add("loginFailed"); }
      @Override public void onLoginSuccess() { events.add("login"); }
    });
  }

  @After
  public void tearDown() throws Exception {
    server.shutdown();
    // The bases are static on the companion, so leaving them at the mock server would send later
    // tests to a server that has been shut down.
    InstagramPhotoProvider.Companion.setAccessTokenBase("https://api.instagram.com");
    InstagramPhotoProvider.Companion.setGraphApiBase("https://graph.instagram.com/");
    UploadInitiator.Companion.setMCredentialConfig(null);
  }

  private SharedPreferences prefs() {
    // The provider keeps its token under INSTAGRAM_ACCESS_TOKEN and the user id under USER_ID in
    // these preferences.
    return PreferenceHelper.INSTANCE.defaultPrefs(app);
  }

  @Test
  public void loginCodeTokenAndMediaListFromTheGraphApi() throws Exception {
    InstagramLoginActivity login = Robolectric.buildActivity(InstagramLoginActivity.class).setup().get();
    WebView webView = login.findViewById(R.id.webview);
    String authUrl = shadowOf(webView).getLastLoadedUrl();
    assertTrue(authUrl, authUrl.startsWith("https://api.instagram.com/oauth/authorize/?client_id=app-1&redirect_uri=https://example.com/auth/"));
    // A return of false means the WebView loads the URL itself, so ordinary Instagram pages stay
    // inside the login flow.
    assertEquals(false, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.instagram.com/accounts/login/"));

    // A load of the redirect URL with a code query is intercepted: the activity finishes with
    // RESULT_OK and the code as its result extra.
    shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/auth/?code=CODE-9");
    assertTrue(login.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    Intent result = shadowOf(login).getResultIntent();
    assertEquals("CODE-9", result.getStringExtra(InstagramLoginActivity.KEY_INSTAGRAM_AUTH_RESULT));

    // The token response is enqueued before handleSignInResult, which posts a form-encoded
    // exchange in which the redirect is percent-encoded.
    server.enqueue(new MockResponse().setBody("{\"access_token\":\"TOKEN-1\",\"user_id\":\"1784\"}"));
    provider.handleSignInResult(result);
    UploaderTestSupport.await(() -> events.contains("login"));
    RecordedRequest exchange = server.takeRequest();
    assertEquals("/oauth/access_token", exchange.getPath());
    assertEquals("client_id=app-1&client_secret=secret-1&redirect_uri=https%3A%2F%2Fexample.com%2Fauth%2F&code=CODE-9"
        + "&grant_type=authorization_code", exchange.getBody().readUtf8());
    // The user_id from this same response later becomes the 1784 path segment of the media
    // request.
    assertEquals("TOKEN-1", prefs().getString("INSTAGRAM_ACCESS_TOKEN", ""));

    // The feed holds an image, a video and a carousel of one image and one video. Only images are
    // kept and the carousel is flattened, so the result is ids 1 and 31 with size 2; the
    // carousel's own media_url is dropped.
    server.enqueue(new MockResponse().setBody("{\"data\":["
        + "{\"id\":\"1\",\"media_type\":\"IMAGE\",\"media_url\":\"https://cdn/1.jpg\"},"
        + "{\"id\":\"2\",\"media_type\":\"VIDEO\",\"media_url\":\"https://cdn/2.mp4\"},"
        + "{\"id\":\"3\",\"media_type\":\"CAROUSEL_ALBUM\",\"media_url\":\"https://cdn/3.jpg\",\"children\":{\"data\":["
        + "{\"id\":\"31\",\"media_type\":\"IMAGE\",\"media_url\":\"https://cdn/31.jpg\"},"
        + "{\"id\":\"32\",\"media_type\":\"VIDEO\",\"media_url\":\"https://cdn/32.mp4\"}]}}],"
        + "\"paging\":{\"cursors\":{\"before\":\"a\",\"after\":\"b\"}}}"));
    provider.getMediaList();
    UploaderTestSupport.await(() -> events.contains("media"));
    RecordedRequest list = server.takeRequest();
    // The path carries the graph version and the stored user id, and the token travels as a query
    // parameter.
    assertEquals("/v11.0/1784/media", list.getRequestUrl().encodedPath());
    assertEquals("TOKEN-1", list.getRequestUrl().queryParameter("access_token"));
    assertEquals(2, media.size());
    assertEquals("https://cdn/1.jpg", media.get(0).getMediaUrl());
    assertEquals("https://cdn/31.jpg", media.get(1).getMediaUrl());
  }

  @Test
  public void aRejectedTokenIsForgotten() throws Exception {
    // commit writes synchronously, so the provider reads these values when getMediaList runs.
    prefs().edit().putString("INSTAGRAM_ACCESS_TOKEN", "OLD").putString("USER_ID", "1784").commit();
    // A 400 whose error type is OAuthException is what leads the provider to call
    // onAuthorizationError.
    server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"error\":{\"type\":\"OAuthException\"}}"));

    provider.getMediaList();

    UploaderTestSupport.await(() -> events.contains("authorizationError"));
    // A default of null shows that the token is overwritten with an empty string, not removed.
    assertEquals("", prefs().getString("INSTAGRAM_ACCESS_TOKEN", null));
  }

  @Test
  public void theInstagramTabShowsTheMediaAndCountsASelection() throws Exception {
    // With a stored token, the picker's Instagram tab skips the login step and loads media at
    // once.
    prefs().edit().putString("INSTAGRAM_ACCESS_TOKEN", "TOKEN-1").putString("USER_ID", "1784").commit();
    server.enqueue(new MockResponse().setBody("{\"data\":["
        + "{\"id\":\"1\",\"media_type\":\"IMAGE\",\"media_url\":\"https://cdn/1.jpg\"},"
        + "{\"id\":\"2\",\"media_type\":\"IMAGE\",\"media_url\":\"https://cdn/2.jpg\"}]}"));

    PickerActivity activity = Robolectric.buildActivity(PickerActivity.class,
        PickerActivityTest.pickerIntent(ImageSourceType.INSTAGRAM)).setup().get();
    // The first fragment hosts the login step; once signed in, the media grid is placed in its
    // child container innerContainer.
    Fragment login = activity.getSupportFragmentManager().getFragments().get(0);
    // Any null on the way from grid fragment to adapter only means not ready yet; the wait ends
    // when both enqueued images are bound.
    UploaderTestSupport.await(() -> {
      Fragment grid = login.getChildFragmentManager().findFragmentById(R.id.innerContainer);
      RecyclerView list = grid == null || grid.getView() == null ? null : grid.getView().findViewById(R.id.recyclerView);
      return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
    });
    RecyclerView list = login.getChildFragmentManager().findFragmentById(R.id.innerContainer).getView()
        .findViewById(R.id.recyclerView);
    // findViewHolderForAdapterPosition returns only holders that have been laid out, so the list
    // is measured and laid out at 1080 by 1920 first.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);

    // Clicking position 1 selects the second image, 2.jpg, and the toolbar title then counts one
    // selection.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();

    assertEquals("Import 1 image", activity.binding.toolbarTitle.getText().toString());
    RemoteImage picked = (RemoteImage) PickerViewModel.Companion.getMultipleSelectMedia().getValue().get(0);
    assertEquals("https://cdn/2.jpg", picked.getUrl());
    // The selection list lives on the companion, so it is emptied so that it does not carry into
    // later tests.
    PickerViewModel.Companion.getMultipleSelectMedia().getValue().clear();
  }
}
