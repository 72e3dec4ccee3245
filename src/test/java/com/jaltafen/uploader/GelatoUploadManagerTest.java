/*
 * Runs the upload native module end to end under Robolectric against a local HTTPS MockWebServer.
 * setUp serves and trusts a generated localhost certificate by swapping the JVM-wide
 * HttpsURLConnection defaults, then boots a bridge that holds the module. Each test configures
 * endpoints, queues items with uploadMultiFiles and polls the ImageUploadStatus and SendAnalytics
 * events the bridge records until the expected states appear. The dispatcher picks a reply by path
 * prefix, and a shared counter gives each successful reply its own id. tearDown waits for
 * clearState before it restores the SSL defaults and stops the server.
 */
package com.jaltafen.uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.bridge.RecordingPromise;
import com.jaltafen.bridge.ShadowJavaOnlyArray;
import com.jaltafen.bridge.ShadowJavaOnlyMap;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * GelatoUploadManager against an HTTPS server on this machine that answers as the code parses it. The endpoints are
 * set through configure, as JavaScript does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowJavaOnlyMap.class, ShadowJavaOnlyArray.class})
public class GelatoUploadManagerTest {
  private static final String PHOTO = "{\"data\":{\"id\":%d,\"ow\":800,\"oh\":600,\"previewUrl\":\"https://cdn.test/p/%d.jpg\"}}";

  private final MockWebServer server = new MockWebServer();
  private SSLSocketFactory savedFactory;
  private HostnameVerifier savedVerifier;
  private Bridge bridge;
  private GelatoUploadManager uploader;
  // Starts at 1 and grows by one per successful reply; the server's threads can dispatch several
  // concurrent uploads, so it is only touched under the lock on the test instance.
  private int nextId = 1;

  @Before
  public void setUp() throws Exception {
    // One certificate for the name localhost is both served (next line) and trusted by the client
    // defaults set below, so the handshake succeeds without any public authority.
    HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
    // The false argument makes the server speak HTTPS directly instead of acting as a tunnelling
    // proxy.
    server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        // The failure test routes imports here and expects "backend down" to show up in the failed
        // task's analytics errorMessage with errorName SITE_INTERNAL.
        if (path.startsWith("/fail")) {
          return new MockResponse().setResponseCode(500).setBody("backend down");
        }
        // Valid JSON with id and sizes but no previewUrl; the failure test expects a task answered
        // this way to end as PAYLOAD_INCORRECT.
        if (path.startsWith("/nopreview")) {
          return new MockResponse().setBody("{\"data\":{\"id\":9,\"ow\":800,\"oh\":600}}");
        }
        int id;
        synchronized (GelatoUploadManagerTest.this) {
          id = nextId++;
        }
        return new MockResponse().setBody(String.format(PHOTO, id, id));
      }
    });
    server.start();
    // These defaults are static for the whole JVM, so they are saved here and put back in tearDown
    // to keep other tests from inheriting the test-only trust.
    savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    savedVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    HttpsURLConnection.setDefaultSSLSocketFactory(
        new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
    // Only the host name localhost passes verification.
    HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "localhost".equals(host));

    com.facebook.react.bridge.ReactApplicationContext context =
        new com.facebook.react.bridge.ReactApplicationContext(RuntimeEnvironment.getApplication());
    bridge = Bridge.start(context, List.of(new GelatoUploadPackage()));
    // The module is fetched by its registered name, so the test drives the same instance the
    // bridge created.
    uploader = (GelatoUploadManager) bridge.getNativeModule("GelatoUploadManager");
  }

  @After
  public void tearDown() throws Exception {
    RecordingPromise cleared = new RecordingPromise();
    // State is cleared, and the promise awaited, before the server goes away and the SSL defaults
    // are restored.
    uploader.clearState(cleared);
    await("clearState", () -> cleared.settled);
    HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
    HttpsURLConnection.setDefaultHostnameVerifier(savedVerifier);
    server.shutdown();
    // Drops Glide's singleton so the next test starts with a fresh one.
    com.bumptech.glide.Glide.tearDown();
  }

  @Test
  public void uploadsLocalFilesAndImportsRemoteUrl() throws Exception {
    // The two local files carry page numbers 3 and 4; the remote item has no pageNr but has
    // albumId 5.
    configure("/upload", "/import");
    RecordingPromise queued = new RecordingPromise();
    uploader.uploadMultiFiles(JavaOnlyArray.of(
        local("a", image("a.jpg", Color.RED), 3),
        local("b", image("b.jpg", Color.BLUE), 4),
        JavaOnlyMap.of("uri", "https://photos.test/remote/r.jpg", "storageType", "url", "key", "r",
            "sizeIsPreliminary", false, "albumId", 5)), queued);

    // Every expected state is the same, so the map's key order doesn't affect this comparison.
    await("three completed tasks", () -> lastStatus() != null && states(lastStatus()).equals(List.of("completed", "completed", "completed")));
    // The promise answers once the items are queued, not when the tasks finish.
    assertEquals("request_executed", queued.value);

    // A task can be started twice when the queue runs again before its thread has marked it started (noted in
    // the report), so requests are checked by what they carry rather than by count.
    List<String> uploaded = new ArrayList<>();
    boolean imported = false;
    // Drains exactly the requests recorded so far, so takeRequest never blocks waiting for one
    // more.
    for (int i = server.getRequestCount(); i > 0; i--) {
      RecordedRequest request = server.takeRequest();
      assertEquals("POST", request.getMethod());
      assertEquals("session=abc", request.getHeader("Cookie"));
      assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
      String body = request.getBody().readUtf8();
      if (request.getPath().startsWith("/upload")) {
        // The multipart body tells the two local uploads apart; the page number travels only in
        // the query string.
        String name = body.contains("filename=\"a.jpg\"") ? "a.jpg" : "b.jpg";
        uploaded.add(name);
        assertEquals(name.equals("a.jpg") ? "/upload?pageNr=3" : "/upload?pageNr=4", request.getPath());
        assertTrue(body.contains("Content-Disposition: form-data; name=\"data\"\r\n\r\n{\"filename\":\"" + name + "\""));
        assertTrue(body.contains("Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\nContent-Type: image/jpeg"));
      } else {
        imported = true;
        // An item without a page number is sent with pageNr -1.
        assertEquals("/import?pageNr=-1", request.getPath());
        // The url appears in the JSON data part with each slash escaped as \/.
        assertTrue(body, body.contains("\"url\":\"https:\\/\\/photos.test\\/remote\\/r.jpg\""));
        // albumId goes out as the string "5" although the status report below gives it back as the
        // int 5.
        assertTrue(body.contains("\"albumId\":\"5\""));
      }
    }
    assertTrue(uploaded.contains("a.jpg") && uploaded.contains("b.jpg") && imported);

    // Earlier reports show the tasks queued or running; the last one has their results.
    boolean sawUnfinished = false;
    // At least one report taken before the end must still count unfinished tasks, proving progress
    // is reported along the way.
    for (Object event : bridge.events("ImageUploadStatus")) {
      sawUnfinished |= ((ReadableMap) event).getInt("uncompletedTasks") > 0;
    }
    assertTrue(sawUnfinished);
    ReadableMap last = lastStatus();
    assertEquals(0, last.getInt("queuedTasks"));
    ReadableMap remote = last.getMap("tasks").getMap("r");
    assertEquals(5, remote.getInt("albumId"));
    assertEquals(800, remote.getMap("result").getInt("ow"));
    assertTrue(remote.getMap("result").getString("previewUrl").startsWith("https://cdn.test/p/"));
    assertTrue(last.getMap("tasks").getMap("a").getMap("result").hasKey("id"));

    // Cancelling a task that already completed rejects the promise rather than resolving it.
    RecordingPromise done = call(p -> uploader.cancelUpload("a", p));
    assertEquals("Image already uploaded, nothing to cancel", done.code);
    assertEquals("501", done.message);

    List<Object> analytics = bridge.events("SendAnalytics");
    // One completed analytics event per task at the least; double starts can add more.
    assertTrue(analytics.size() >= 3);
    for (Object event : analytics) {
      assertEquals("completed", ((ReadableMap) event).getString("status"));
      assertTrue(!((ReadableMap) event).hasKey("errorMessage"));
    }
  }

  @Test
  public void serverErrorAndBadPayloadEndTasksFailed() throws Exception {
    // Here local uploads get the reply without previewUrl and the import gets the 500.
    configure("/nopreview", "/fail");
    uploader.uploadMultiFiles(JavaOnlyArray.of(
        local("a", image("a.jpg", Color.GREEN), 1),
        JavaOnlyMap.of("uri", "https://photos.test/remote/r.jpg", "storageType", "url", "key", "r", "sizeIsPreliminary", false)),
        new RecordingPromise());

    await("two failed tasks", () -> lastStatus() != null && states(lastStatus()).equals(List.of("failed", "failed")));
    // Each task is tried 4 times before it fails (at least: see the note on double starts above).
    assertTrue(server.getRequestCount() >= 8);
    ReadableMap tasks = lastStatus().getMap("tasks");
    assertEquals("PAYLOAD_INCORRECT", tasks.getMap("a").getString("errorName"));
    assertEquals("SITE_INTERNAL", tasks.getMap("r").getString("errorName"));
    assertNull(tasks.getMap("r").getMap("result"));

    List<Object> analytics = bridge.events("SendAnalytics");
    assertTrue(analytics.size() >= 2);
    for (Object event : analytics) {
      ReadableMap report = (ReadableMap) event;
      assertEquals("failed", report.getString("status"));
      assertTrue(report.getString("errorMessage").contains("Upload error: "));
      // Only the import went to /fail, so only its report is checked for the server's text.
      if (report.getString("uri").startsWith("https:")) {
        assertEquals("SITE_INTERNAL", report.getString("errorName"));
        assertTrue(report.getString("errorMessage").contains("backend down"));
      }
    }
  }

  @Test
  public void cancellingRemovingAndClearingTasks() throws Exception {
    configure("/upload", "/import");
    uploader.changeThreadsNumber(0); // clamped to 1
    // The long delay keeps the one running task active for the whole test, which is why no request
    // ever reaches the server.
    uploader.changeStartDelay(60_000); // the running task waits before fetching its image
    uploader.uploadMultiFiles(JavaOnlyArray.of(
        local("a", image("a.jpg", Color.RED), 1), local("b", image("b.jpg", Color.RED), 1),
        local("c", image("c.jpg", Color.RED), 1)), new RecordingPromise());
    await("one active task", () -> lastStatus() != null && lastStatus().getInt("activeTasks") == 1
        && lastStatus().getInt("queuedTasks") == 2);

    RecordingPromise unknown = call(p -> uploader.cancelUpload("nope", p));
    assertEquals("Item not found", unknown.code);
    assertEquals("404", unknown.message);

    // Which task runs first is up to the module, so the test reads which of b and c is still
    // queued instead of assuming one.
    String queuedKey = state(lastStatus(), "b").equals("queued") ? "b" : "c";
    String otherKey = queuedKey.equals("b") ? "c" : "b";
    // Cancelling a single queued task answers "onHold", while the multi-cancel below answers
    // "cancelled"; both tasks end reported as cancelled.
    assertEquals("onHold", call(p -> uploader.cancelUpload(queuedKey, p)).value);
    assertEquals("cancelled", call(p -> uploader.cancelMultiUploads(JavaOnlyArray.of(otherKey), p)).value);
    await("cancelled tasks reported", () -> state(lastStatus(), "b").equals("cancelled") && state(lastStatus(), "c").equals("cancelled"));
    assertEquals(1, lastStatus().getInt("activeTasks"));

    // An empty list answers "emptyArray"; a list with an unknown key such as "zzz" still answers
    // "done" and removes the known one.
    assertEquals("emptyArray", call(p -> uploader.removeMultiFromState(JavaOnlyArray.of(), p)).value);
    assertEquals("done", call(p -> uploader.removeMultiFromState(JavaOnlyArray.of("b", "zzz"), p)).value);
    await("b removed", () -> !lastStatus().getMap("tasks").hasKey("b"));

    assertEquals("Cleared", call(uploader::clearState).value);
    // After clearState, removal answers "notInitializedYet" instead of "done".
    assertEquals("notInitializedYet", call(p -> uploader.removeMultiFromState(JavaOnlyArray.of("a"), p)).value);
    await("empty report", () -> !lastStatus().getMap("tasks").keySetIterator().hasNextKey());
    assertEquals(0, server.getRequestCount());
  }

  @Test
  public void aTaskCancelledWhileItsImageLoadsStaysCancelled() throws Exception {
    configure("/upload", "/import");
    // A pipe that nothing writes yet: the fetch of its picture waits.
    File pipe = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pipe.jpg");
    assertEquals(0, new ProcessBuilder("mkfifo", pipe.getAbsolutePath()).start().waitFor());
    try {
      uploader.uploadMultiFiles(JavaOnlyArray.of(local("a", pipe, 1)), new RecordingPromise());
      await("the fetch", () -> lastStatus() != null && lastStatus().getInt("activeTasks") == 1);

      // Cancelling a running task also answers "onHold".
      assertEquals("onHold", call(p -> uploader.cancelUpload("a", p)).value);
      await("the task cancelled", () -> state(lastStatus(), "a").equals("cancelled")
          && lastStatus().getInt("activeTasks") == 0);
      // Gives a retry time to start, so the check below could catch one.
      Thread.sleep(500);
      await("no retry", () -> lastStatus().getInt("activeTasks") == 0);
      assertEquals(0, server.getRequestCount());
    } finally {
      // Done in finally so that a failed assertion still releases the thread blocked on the pipe
      // before tearDown.
      new java.io.RandomAccessFile(pipe, "rw").close(); // a writer comes and goes: the read ends
    }
  }

  @Test
  public void theNetworkCallbackGoesWithTheReactInstance() {
    org.robolectric.shadows.ShadowConnectivityManager connectivity =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
    // Destroying the bridge must unregister exactly one connectivity callback, the one the module
    // added.
    int registered = connectivity.getNetworkCallbacks().size();
    bridge.destroy();
    assertEquals(registered - 1, connectivity.getNetworkCallbacks().size());
  }

  @Test
  public void threadsNumberIsClampedToTen() throws Exception {
    configure("/upload", "/import");
    // 15 is clamped to 10, so of 11 tasks held by the start delay 10 run and 1 waits.
    uploader.changeThreadsNumber(15);
    uploader.changeStartDelay(60_000);
    JavaOnlyArray items = new JavaOnlyArray();
    File file = image("a.jpg", Color.RED);
    // The same file is reused under 11 different keys.
    for (int i = 0; i < 11; i++) items.pushMap(local("k" + i, file, 1));
    uploader.uploadMultiFiles(items, new RecordingPromise());
    await("ten active tasks", () -> lastStatus() != null && lastStatus().getInt("activeTasks") == 10
        && lastStatus().getInt("queuedTasks") == 1);
  }

  @Test
  public void tasksWaitForAValidConfiguration() throws Exception {
    // A bad endpoint rejects with the exception's simple class name as the code.
    RecordingPromise malformed = call(p -> uploader.configure(JavaOnlyMap.of("uploadEndpoint", "not a url"), p));
    assertEquals("MalformedURLException", malformed.code);
    uploader.uploadMultiFiles(JavaOnlyArray.of(local("a", image("a.jpg", Color.RED), 1)), new RecordingPromise());
    // Time passes and main-looper work runs, yet no request may reach the server while no valid
    // configuration exists.
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, server.getRequestCount());

    configure("/upload", "/import"); // runs what was queued
    await("upload after configure", () -> lastStatus() != null && states(lastStatus()).equals(List.of("completed")));
    // The queued task went out with its own page number once an endpoint existed.
    assertEquals("/upload?pageNr=1", server.takeRequest().getPath());
  }

  // Sets both endpoints on the mock server, a cookie that every request must carry and a JPEG
  // quality, then checks the "config_set" answer.
  private void configure(String uploadPath, String importPath) throws Exception {
    RecordingPromise configured = call(p -> uploader.configure(JavaOnlyMap.of(
        "uploadEndpoint", server.url(uploadPath).toString(),
        "importFromUrlEndpoint", server.url(importPath).toString(),
        "cookie", "session=abc",
        "jpegCompression", 90), p));
    assertEquals("config_set", configured.value);
  }

  private static JavaOnlyMap local(String key, File file, int pageNr) {
    return JavaOnlyMap.of("uri", "file://" + file.getAbsolutePath(), "storageType", "local", "key", key,
        "width", 40, "height", 30, "pageNr", pageNr, "sizeIsPreliminary", false);
  }

  private static File image(String name, int color) throws Exception {
    // A solid-colour 40×30 bitmap saved as a JPEG at quality 90 in the app's files directory; a
    // later call with the same name overwrites it.
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file;
  }

  // Returns the newest status report, or null before the module has sent any.
  private ReadableMap lastStatus() {
    List<Object> events = bridge.events("ImageUploadStatus");
    return events.isEmpty() ? null : (ReadableMap) events.get(events.size() - 1);
  }

  // Lists each task's state in the order the tasks map iterates its keys.
  private static List<String> states(ReadableMap status) {
    List<String> states = new ArrayList<>();
    ReadableMap tasks = status.getMap("tasks");
    com.facebook.react.bridge.ReadableMapKeySetIterator keys = tasks.keySetIterator();
    while (keys.hasNextKey()) {
      states.add(tasks.getMap(keys.nextKey()).getString("state"));
    }
    return states;
  }

  private static String state(ReadableMap status, String key) {
    ReadableMap tasks = status.getMap("tasks");
    // A missing key gives "" so the callers' equals checks never meet a null.
    return tasks.hasKey(key) ? tasks.getMap(key).getString("state") : "";
  }

  private interface PromiseCall {
    void run(RecordingPromise promise);
  }

  // Runs one promise-taking module call and waits until the promise resolves or rejects, returning
  // it for the caller to check.
  private static RecordingPromise call(PromiseCall call) throws Exception {
    RecordingPromise promise = new RecordingPromise();
    call.run(promise);
    await("an answer", () -> promise.settled);
    return promise;
  }

  // Polls every 20 ms for up to 30 seconds, then fails naming what it waited for.
  static void await(String what, BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 30_000;
    while (true) {
      // Runs whatever has been posted to the main looper on each pass, so work the module hands to
      // the main thread can happen while the test thread waits.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      Thread.sleep(20);
    }
  }
}
