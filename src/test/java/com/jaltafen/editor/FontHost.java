/*
 * Runs a local HTTPS server that stands in as the proxy for the JVM's default HTTPS connections.
 * Each CONNECT is answered by upgrading the same socket to TLS, and every request inside that
 * tunnel receives the app's roboto_regular bytes as its body. The constructor reads the font,
 * makes a certificate for the font host, starts the server, and then redirects the https proxy
 * properties and the default socket factory to it. close reverses those three settings and shuts
 * the server down, so each instance must be closed once its users are done.
 */
package com.jaltafen.editor;

import android.content.Context;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * The font host of fontList.json on this machine: the JVM's HTTPS proxy setting points at a local server that
 * tunnels each CONNECT and answers every font with the app's roboto_regular, under a certificate for that host
 * which the default HTTPS connections trust besides the JVM's own (javax.net.ssl.trustStore). TextEditingTest and the
 * start command (AppRunner) use it; close puts the settings back.
 */
public final class FontHost implements Closeable {
  public final MockWebServer server = new MockWebServer();
  /**
   * Captured during field initialization, before the constructor swaps the default factory, so
   * close can put back the factory that was in place beforehand.
   */
  private final SSLSocketFactory defaultSockets = HttpsURLConnection.getDefaultSSLSocketFactory();

  public FontHost(Context app) throws IOException {
    byte[] font;
    try (InputStream in = app.getResources().openRawResource(R.font.roboto_regular)) {
      font = in.readAllBytes();
    }
    HeldCertificate certificate = new HeldCertificate.Builder()
        .addSubjectAlternativeName("raw.githubusercontent.com").build();
    HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
    // The client side trusts the self-made certificate and also the platform's roots, so
    // connections to hosts other than the font host still verify while the proxy is active.
    HandshakeCertificates client = new HandshakeCertificates.Builder()
        .addTrustedCertificate(certificate.certificate()).addPlatformTrustedCertificates().build();
    // The true flag makes the server act as a tunnelling proxy, so a client's first request on a
    // connection is a plain-text CONNECT and TLS starts only after it.
    server.useHttps(serverCertificates.sslSocketFactory(), true);
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
          // After this answer the socket switches to TLS with the server certificate, and the next
          // request on it is the real font request, which falls through to the font body below.
          return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        return new MockResponse().setBody(new Buffer().write(font));
      }

      @Override
      public MockResponse peek() {
        // The server consults peek before reading a request to decide how to receive it; reporting
        // the upgrade policy here keeps the tunnel ready for TLS after the CONNECT.
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
      }
    });
    server.start();
    // Set only after start, because the port is assigned when the server starts.
    System.setProperty("https.proxyHost", server.getHostName());
    System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());
  }

  @Override
  public void close() throws IOException {
    // Cleared rather than restored, so any proxy values that were set before the constructor ran
    // are not kept.
    System.clearProperty("https.proxyHost");
    System.clearProperty("https.proxyPort");
    HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets);
    server.shutdown();
  }
}
