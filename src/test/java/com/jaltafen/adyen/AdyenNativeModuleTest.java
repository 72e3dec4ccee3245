/*
 * Tests the payment module with a real ReactApplicationContext bound to a Bridge built from its
 * package, a MockWebServer as the payment backend, and a plain Robolectric activity as host. pay
 * is expected to POST the amount and channel with bearer auth, then start CheckoutActivity for a
 * result. It must also resolve a map whose status reflects how checkout ended. The tests drive
 * checkout with Robolectric and hand its result back through context.onActivityResult, as React
 * Native would. Failures before or from the backend resolve status "error" rather than rejecting,
 * while createEncryption is checked by decrypting its output with a freshly generated RSA key
 * pair.
 */
package com.jaltafen.adyen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import com.adyen.checkout.ui.CheckoutActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.jaltafen.bridge.Bridge;
import com.jaltafen.bridge.RecordingPromise;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdyenNativeModuleTest {
  private final MockWebServer backend = new MockWebServer();
  private ReactApplicationContext context;
  private AdyenNativeModule module;
  private Activity host;
  /**
   * Set by openCheckout and read by deliverResult, so a test must open checkout before delivering
   * its result.
   */
  private int requestCode;

  @Before
  public void setUp() throws Exception {
    backend.start();
    context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    Bridge bridge = Bridge.start(context, List.of(new AdyenNativePackage()));
    module = (AdyenNativeModule) bridge.getNativeModule("AdyenNativeManager");
    // The activity only becomes the context's current activity after onHostResume;
    // payWithoutActivityOrWithoutUrlResolvesError relies on it not being resumed yet.
    host = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void tearDown() throws Exception {
    backend.shutdown();
  }

  @Test
  public void payPostsToTheBackendOpensCheckoutAndResolvesTheResultCode() throws Exception {
    context.onHostResume(host);
    configure(JavaOnlyMap.of("url", backend.url("/paymentSession").toString(), "accessToken", "secret"));
    // MockWebServer answers queued responses in order, so the session is queued before pay sends
    // its request.
    backend.enqueue(new MockResponse().setBody("{\"paymentData\":\"pd-1\",\"resultCode\":\"Authorised\"}"));

    RecordingPromise pay = new RecordingPromise();
    // The channel passed in is 9, but the body below must carry 2, so pay translates the channel
    // rather than forwarding it.
    module.pay(JavaOnlyMap.of("amount", 1500, "channel", 9), new JavaOnlyMap(), pay);

    // takeRequest waits up to 10 seconds and returns null on timeout, which would then fail at
    // getPath.
    RecordedRequest request = backend.takeRequest(10, TimeUnit.SECONDS);
    assertEquals("/paymentSession", request.getPath());
    assertEquals("Bearer secret", request.getHeader("Authorization"));
    JSONObject body = new JSONObject(request.getBody().readUtf8());
    assertEquals(1500, body.getInt("amount"));
    assertEquals(2, body.getInt("channel"));
    assertFalse(body.getString("adyenToken").isEmpty());
    // The return URL is the checkout scheme followed by the host activity's package name.
    assertEquals("checkout://" + host.getPackageName(), body.getString("returnUrl"));

    ActivityController<CheckoutActivity> checkout = openCheckout();
    ViewGroup screen = (ViewGroup) ((ViewGroup) checkout.get().findViewById(android.R.id.content)).getChildAt(0);
    // Clicking the second child of the checkout screen's root must finish checkout with a result
    // that maps to "authorised".
    screen.getChildAt(1).performClick();
    deliverResult(checkout.get());

    // The value is read without waiting, so pay must resolve during the onActivityResult call that
    // deliverResult makes.
    assertEquals("authorised", ((ReadableMap) pay.value).getString("status"));
  }

  @Test
  public void leavingCheckoutResolvesCancelled() throws Exception {
    context.onHostResume(host);
    configure(JavaOnlyMap.of("url", backend.url("/paymentSession").toString(), "accessToken", "secret"));
    // The session says "Refused", yet leaving checkout with back must still resolve "cancelled":
    // how checkout ended decides the status.
    backend.enqueue(new MockResponse().setBody("{\"paymentData\":\"pd-2\",\"resultCode\":\"Refused\"}"));
    RecordingPromise pay = new RecordingPromise();
    module.pay(new JavaOnlyMap(), new JavaOnlyMap(), pay);

    ActivityController<CheckoutActivity> checkout = openCheckout();
    checkout.get().onBackPressed();
    deliverResult(checkout.get());

    assertEquals("cancelled", ((ReadableMap) pay.value).getString("status"));
  }

  @Test
  public void backendErrorsAndUnreadableSessionsResolveError() throws Exception {
    context.onHostResume(host);
    configure(JavaOnlyMap.of("url", backend.url("/paymentSession").toString(), "accessToken", "secret"));

    // A 500 response must resolve "error" with "INTERNAL_SERVER_ERROR" as the message; await is
    // needed because the answer comes after the network call.
    backend.enqueue(new MockResponse().setResponseCode(500));
    RecordingPromise failed = new RecordingPromise();
    module.pay(new JavaOnlyMap(), new JavaOnlyMap(), failed);
    await(() -> failed.settled);
    assertEquals("error", ((ReadableMap) failed.value).getString("status"));
    assertEquals("INTERNAL_SERVER_ERROR", ((ReadableMap) failed.value).getString("exceptionMessage"));

    // A body that is not a session resolves "Invalid payment session", and neither failure may
    // start checkout, as the last assertion checks.
    backend.enqueue(new MockResponse().setBody("no session"));
    RecordingPromise unreadable = new RecordingPromise();
    module.pay(new JavaOnlyMap(), new JavaOnlyMap(), unreadable);
    await(() -> unreadable.settled);
    assertEquals("error", ((ReadableMap) unreadable.value).getString("status"));
    assertEquals("Invalid payment session", ((ReadableMap) unreadable.value).getString("exceptionMessage"));
    assertNull(shadowOf(host).getNextStartedActivityForResult());
  }

  @Test
  public void payWithoutActivityOrWithoutUrlResolvesError() {
    // No onHostResume has run, so there is no current activity and pay must resolve "error" at
    // once.
    RecordingPromise noActivity = new RecordingPromise();
    module.pay(new JavaOnlyMap(), new JavaOnlyMap(), noActivity);
    assertEquals("error", ((ReadableMap) noActivity.value).getString("status"));

    context.onHostResume(host);
    // Resumed but never configured, pay has no URL: it must resolve "error" without any request
    // reaching the backend.
    RecordingPromise noUrl = new RecordingPromise();
    module.pay(new JavaOnlyMap(), new JavaOnlyMap(), noUrl);
    assertEquals("error", ((ReadableMap) noUrl.value).getString("status"));
    assertEquals(0, backend.getRequestCount());
  }

  @Test
  public void createEncryptionEncryptsTheCardUnderThePublicKey() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    KeyPair keys = generator.generateKeyPair();
    RSAPublicKey publicKey = (RSAPublicKey) keys.getPublic();
    // The key is the hex public exponent, a bar, then the hex modulus; with Java's usual exponent
    // 65537 it starts "10001|".
    String adyenKey = publicKey.getPublicExponent().toString(16) + "|" + publicKey.getModulus().toString(16);

    RecordingPromise encrypted = new RecordingPromise();
    module.createEncryption(JavaOnlyMap.of("holderName", "Ada Lovelace", "publicKey", adyenKey, "expiryMonth", "03",
        "expiryYear", "2030", "number", "4111111111111111", "cvc", "737"), encrypted);

    // The output must be two base64 parts split on '$': the RSA-encrypted AES key, then a 12-byte
    // GCM IV followed by the ciphertext and its 128-bit tag, as the decryption below reads it.
    String[] parts = ((String) encrypted.value).split("\\$");
    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
    byte[] aesKey = rsa.doFinal(Base64.decode(parts[0], Base64.NO_WRAP));
    byte[] ivAndCipherText = Base64.decode(parts[1], Base64.NO_WRAP);
    Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
    aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
        new GCMParameterSpec(128, Arrays.copyOfRange(ivAndCipherText, 0, 12)));
    JSONObject card = new JSONObject(new String(
        aes.doFinal(Arrays.copyOfRange(ivAndCipherText, 12, ivAndCipherText.length)), StandardCharsets.UTF_8));
    assertEquals("Ada Lovelace", card.getString("holderName"));
    assertEquals("4111111111111111", card.getString("number"));
    // The month is sent as the string "03" but must come back as the number 3.
    assertEquals(3, card.getInt("expiryMonth"));
    assertEquals(2030, card.getInt("expiryYear"));
    assertEquals("737", card.getString("cvc"));
    // generationtime must be an ISO-8601 UTC timestamp.
    assertTrue(card.getString("generationtime").matches("\\d{4}-\\d\\d-\\d\\dT.*Z"));

    // Without cvc the call must reject with code "400", and so must a month that is not a number.
    RecordingPromise missing = new RecordingPromise();
    module.createEncryption(JavaOnlyMap.of("holderName", "Ada Lovelace", "publicKey", adyenKey, "expiryMonth", "03",
        "expiryYear", "2030", "number", "4111111111111111"), missing);
    assertEquals("400", missing.code);

    RecordingPromise wordMonth = new RecordingPromise();
    module.createEncryption(JavaOnlyMap.of("holderName", "Ada Lovelace", "publicKey", adyenKey, "expiryMonth", "March",
        "expiryYear", "2030", "number", "4111111111111111", "cvc", "737"), wordMonth);
    assertEquals("400", wordMonth.code);
  }

  private void configure(ReadableMap config) {
    RecordingPromise configured = new RecordingPromise();
    module.configure(config, configured);
    // configure must resolve the string "done" at once, before any pay call relies on it.
    assertEquals("done", configured.value);
  }

  /** Waits for the backend's answer to open the checkout screen, and starts that screen. */
  private ActivityController<CheckoutActivity> openCheckout() {
    ShadowActivity shadowHost = shadowOf(host);
    ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
    // The one-element array lets the lambda keep the intent it found, since
    // getNextStartedActivityForResult removes each entry it returns.
    await(() -> (started[0] = shadowHost.getNextStartedActivityForResult()) != null);
    assertEquals(CheckoutActivity.class.getName(), started[0].intent.getComponent().getClassName());
    requestCode = started[0].requestCode;
    // Checkout is built from the very intent the module started, so its extras reach the activity.
    return Robolectric.buildActivity(CheckoutActivity.class, started[0].intent).setup();
  }

  /** What React Native does with the host activity's result: hands it to the context's activity listeners. */
  private void deliverResult(CheckoutActivity checkout) {
    // Checkout must have finished itself; its result code and intent are read from the shadow and
    // passed on with the recorded request code.
    assertTrue(checkout.isFinishing());
    ShadowActivity shadow = shadowOf(checkout);
    Intent data = shadow.getResultIntent();
    context.onActivityResult(host, requestCode, shadow.getResultCode(), data);
  }

  /**
   * Polls every 10 ms for up to 10 seconds, idling the main looper each round so work posted there
   * can run; a timeout or interrupt fails the test with an AssertionError.
   */
  private static void await(BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) {
        throw new AssertionError("timed out");
      }
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
