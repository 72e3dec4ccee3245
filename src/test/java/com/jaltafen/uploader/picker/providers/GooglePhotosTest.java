/*
 * Tests the Google Photos path of the picker against a MockWebServer token endpoint and an
 * in-process gRPC server that implements the Photos Library service. The first test exchanges a
 * sign-in result for an access token, then lists albums and media items, and finally checks that
 * refused or unreachable token exchanges are reported as errors. startPhotosLibrary routes the
 * client factory's transport to the in-process server and installs encrypted client credentials.
 * These are static settings, so tearDown restores them, together with the token URL, to keep them
 * from leaking into other tests. The interceptor and searchMediaItems record what the client sent
 * so the assertions can check it.
 */
package com.jaltafen.uploader.picker.providers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.gax.grpc.GrpcTransportChannel;
import com.google.api.gax.rpc.FixedTransportChannelProvider;
import com.google.photos.library.v1.proto.ListAlbumsRequest;
import com.google.photos.library.v1.proto.ListAlbumsResponse;
import com.google.photos.library.v1.proto.PhotosLibraryGrpc;
import com.google.photos.library.v1.proto.SearchMediaItemsRequest;
import com.google.photos.library.v1.proto.SearchMediaItemsResponse;
import com.google.photos.types.proto.Album;
import com.google.photos.types.proto.MediaItem;
import com.jaltafen.core.extension.Cryptography;
import com.jaltafen.core.models.CredentialConfig;
import com.jaltafen.core.models.GooglePhotoCredentials;
import com.jaltafen.uploader.R;
import com.jaltafen.uploader.UploaderTestSupport;
import com.jaltafen.uploader.commom.PreferenceHelper;
import com.jaltafen.uploader.commom.enums.ImageSourceType;
import com.jaltafen.uploader.picker.PickerActivity;
import com.jaltafen.uploader.picker.PickerActivityTest;
import com.jaltafen.uploader.picker.PickerViewModel;
import com.jaltafen.uploader.picker.models.RemoteImage;
import com.jaltafen.uploader.picker.models.Resource;
import com.jaltafen.uploader.picker.models.Status;
import com.jaltafen.uploader.picker.providers.google.GooglePhotoProvider;
import com.jaltafen.uploader.picker.providers.google.GooglePhotosLibraryClientFactory;
import com.jaltafen.uploader.upload.UploadInitiator;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Robolectric runner supplies the Application, main looper and view rendering used by both
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePhotosTest {
  private final MockWebServer tokenServer = new MockWebServer();
  /**
   * One entry per gRPC call, in arrival order. An entry is null when a call carried no
   * authorization header.
   */
  private final List<String> authorizations = new ArrayList<>();
  /**
   * Holds the album id of every searchMediaItems call, so the test can check that exactly one
   * search was made and for which album.
   */
  private final List<String> searchedAlbums = new ArrayList<>();
  /**
   * Stays null in any test that never calls startPhotosLibrary, which is why tearDown checks it.
   */
  private Server photosServer;

  /** The Photos Library API for the test: two pages of albums, and the items of any album. */
  private class PhotosLibrary extends PhotosLibraryGrpc.PhotosLibraryImplBase {
    /**
     * Serves two pages. An empty token gives alb-1 plus next token "page-2", and any other token
     * gives alb-2 with no next token. A client that follows tokens therefore makes two calls and
     * ends with two albums, Home second.
     */
    @Override
    public void listAlbums(ListAlbumsRequest request, StreamObserver<ListAlbumsResponse> response) {
      ListAlbumsResponse.Builder page = ListAlbumsResponse.newBuilder();
      // Proto3 string fields read as "" when unset, so isEmpty identifies the first request.
      if (request.getPageToken().isEmpty()) {
        page.addAlbums(album("alb-1", "Trip")).setNextPageToken("page-2");
      } else {
        page.addAlbums(album("alb-2", "Home"));
      }
      // Unary reply: exactly one message, then completion.
      response.onNext(page.build());
      response.onCompleted();
    }

    /**
     * Records the album id, then returns the same two items for any album with no next-page token,
     * so one call yields the whole list.
     */
    @Override
    public void searchMediaItems(SearchMediaItemsRequest request, StreamObserver<SearchMediaItemsResponse> response) {
      searchedAlbums.add(request.getAlbumId());
      response.onNext(SearchMediaItemsResponse.newBuilder()
          .addMediaItems(MediaItem.newBuilder().setId("m1").setBaseUrl("https://photos/m1"))
          .addMediaItems(MediaItem.newBuilder().setId("m2").setBaseUrl("https://photos/m2"))
          .build());
      response.onCompleted();
    }
  }

  private static Album album(String id, String title) {
    return Album.newBuilder().setId(id).setTitle(title).setCoverPhotoBaseUrl("https://photos/cover-" + id).build();
  }

  @After
  public void tearDown() throws Exception {
    tokenServer.shutdown();
    if (photosServer != null) photosServer.shutdownNow();
    // Puts the token URL back to the factory's constant, because the first test points it at
    // tokenServer.
    GooglePhotoProvider.Companion.setTokenUrl(GooglePhotosLibraryClientFactory.TOKEN_URL);
    // Clears the transport override so later clients do not target this test's stopped server.
    GooglePhotosLibraryClientFactory.INSTANCE.setTransportChannelProvider(null);
    UploadInitiator.Companion.setMCredentialConfig(null);
  }

  /** The Photos Library API on an in-process server, and the app's Google Photos credentials. */
  private void startPhotosLibrary() throws Exception {
    ServerInterceptor recordAuthorization = new ServerInterceptor() {
      @Override
      public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
        authorizations.add(headers.get(Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER)));
        return next.startCall(call, headers);
      }
    };
    // A unique name per call keeps servers from different tests from colliding.
    String name = InProcessServerBuilder.generateName();
    photosServer = InProcessServerBuilder.forName(name).directExecutor()
        .addService(ServerInterceptors.intercept(new PhotosLibrary(), recordAuthorization)).build().start();
    // The fixed provider hands the client built by the factory this in-process channel instead of
    // a network one.
    GooglePhotosLibraryClientFactory.INSTANCE.setTransportChannelProvider(FixedTransportChannelProvider.create(
        GrpcTransportChannel.create(InProcessChannelBuilder.forName(name).directExecutor().build())));
    // The client id and secret are stored encrypted. The exchange body asserted later holds the
    // plain "client-7" and "secret-7", so the sign-in must decrypt them before sending.
    UploadInitiator.Companion.setMCredentialConfig(new CredentialConfig(null, null, null,
        new GooglePhotoCredentials(Cryptography.INSTANCE.encrypt("client-7"), Cryptography.INSTANCE.encrypt("secret-7"))));
  }

  @Test
  public void signInTokenAlbumsAndMediaItems() throws Exception {
    tokenServer.start();
    // Requires tokenServer to be started first, because url() needs the bound port.
    GooglePhotoProvider.Companion.setTokenUrl(tokenServer.url("/oauth2/v4/token").toString());
    startPhotosLibrary();

    PickerViewModel viewModel = new PickerViewModel(RuntimeEnvironment.getApplication());
    viewModel.setCurrentIndex(ImageSourceType.GOOGLE_PHOTOS.getValue());
    // The source index must be set before initClient so the Google Photos client is the one
    // created.
    viewModel.initClient();
    List<Resource<Object>> logins = new ArrayList<>();
    viewModel.observeLogin().observeForever(logins::add);

    // The sign-in screen is not rebuilt: its result, an account with a one-time server code.
    GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"1\",\"email\":\"a@example.com\","
        + "\"serverAuthCode\":\"SERVER-CODE\",\"expirationTime\":" + (System.currentTimeMillis() / 1000 + 3600) + ","
        + "\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[\"https://www.googleapis.com/auth/photoslibrary.readonly\"]}");
    // Queued before the sign-in so the exchange receives this token. MockWebServer answers
    // requests in queue order.
    tokenServer.enqueue(new MockResponse().setBody("{\"access_token\":\"G-TOKEN\",\"expires_in\":3599}"));
    viewModel.handleSignInResult(new Intent().putExtra("googleSignInAccount", account));
    UploaderTestSupport.await(() -> !logins.isEmpty());

    assertEquals(Status.SUCCESS, logins.get(0).getStatus());
    // The body is form-encoded, with an empty redirect_uri and the account's server code as code.
    RecordedRequest exchange = tokenServer.takeRequest();
    assertEquals("grant_type=authorization_code&client_id=client-7&client_secret=secret-7&redirect_uri=&code=SERVER-CODE",
        exchange.getBody().readUtf8());

    List<Resource<ArrayList<com.jaltafen.uploader.picker.models.Album>>> albums = new ArrayList<>();
    viewModel.observeAlbumsSubject().subscribe(albums::add);
    viewModel.getAlbums();
    UploaderTestSupport.await(() -> !albums.isEmpty());
    assertEquals(Status.SUCCESS, albums.get(0).getStatus());
    // Two albums prove that the client followed "page-2" to the second page.
    assertEquals(2, albums.get(0).getData().size());
    assertEquals("Home", albums.get(0).getData().get(1).getTitle());
    assertEquals("https://photos/cover-alb-1", albums.get(0).getData().get(0).getUrl());
    // The first gRPC call is the first listAlbums page, and it must carry the exchanged token as a
    // Bearer header.
    assertEquals("Bearer G-TOKEN", authorizations.get(0));

    List<Resource<List<RemoteImage>>> items = new ArrayList<>();
    viewModel.observeMediaItem().observeForever(items::add);
    viewModel.getMediaItem("alb-2");
    UploaderTestSupport.await(() -> !items.isEmpty());
    // Exactly one search was made, for the requested album.
    assertEquals(List.of("alb-2"), searchedAlbums);
    assertEquals(2, items.get(0).getData().size());
    assertEquals("https://photos/m2", items.get(0).getData().get(1).getUrl());

    // The token endpoint refuses the code: the sign-in is reported as failed.
    tokenServer.enqueue(new MockResponse().setResponseCode(400).setBody("{\"error\":\"invalid_grant\"}"));
    // The queued 400 answers this exchange, so the second login resource must be ERROR.
    viewModel.handleSignInResult(new Intent().putExtra("googleSignInAccount", account));
    UploaderTestSupport.await(() -> logins.size() == 2);
    assertEquals(Status.ERROR, logins.get(1).getStatus());

    // With the token server gone, a new sign-in is reported as failed.
    tokenServer.shutdown();
    // The connection to the stopped server fails, giving the third login resource.
    viewModel.handleSignInResult(new Intent().putExtra("googleSignInAccount", account));
    UploaderTestSupport.await(() -> logins.size() == 3);
    assertEquals(Status.ERROR, logins.get(2).getStatus());
  }

  /**
   * NATIVE graphics mode makes draw() rasterize real pixels, which the final pixel check needs.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void afterSignInTheAlbumGridIsLaidOpaqueOverTheLogin() throws Exception {
    // No token server here: the token is put straight into preferences, so only the gRPC side
    // runs.
    startPhotosLibrary();
    // Signed in earlier: the token the sign-in stored.
    PreferenceHelper.INSTANCE.defaultPrefs(RuntimeEnvironment.getApplication()).edit()
        .putString("GOOGLE_ACCESS_TOKEN", "G-TOKEN").commit();
    PickerActivity activity = Robolectric.buildActivity(PickerActivity.class,
        PickerActivityTest.pickerIntent(ImageSourceType.GOOGLE_PHOTOS)).setup().get();
    Fragment login = activity.getSupportFragmentManager().getFragments().get(0);
    // Waits for the login fragment's grid to hold both albums, that is, until both listAlbums
    // pages have arrived.
    UploaderTestSupport.await(() -> {
      RecyclerView albums = login.getView().findViewById(R.id.albumRecyclerView);
      return albums != null && albums.getAdapter() != null && albums.getAdapter().getItemCount() == 2;
    });

    // The grid fills the login screen's innerContainer, laid over the login message and CONNECT: neither shows through.
    View screen = login.getView();
    View connect = screen.findViewById(R.id.button_connect_photos);
    // ARGB_8888 keeps full colour and alpha, so getPixel is compared exactly with opaque
    // Color.WHITE. A translucent overlay or the button drawing through would give a different
    // value.
    Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(drawn));
    // Samples the centre of the CONNECT button. The pixel must be white for the grid to count as
    // covering it.
    assertEquals(Color.WHITE, drawn.getPixel(connect.getLeft() + connect.getWidth() / 2, connect.getTop() + connect.getHeight() / 2));
  }
}
