/*
 * MockWebServer calls dispatch from its own threads while tests read the maps, so both maps are
 * concurrent and failPuts is volatile.
 */
package com.jaltafen.uploader.upload;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A small S3-compatible object store for the tests, served by MockWebServer on this machine:
 * path-style PUT stores an object (aws-chunked bodies are decoded) and answers its MD5 as ETag, as
 * the SDK checks; GET returns it. Other paths are served from {@link #files}.
 */
class S3StandIn extends Dispatcher {
  final Map<String, byte[]> objects = new ConcurrentHashMap<>();
  final Map<String, byte[]> files = new ConcurrentHashMap<>();
  volatile int failPuts;

  @Override
  public MockResponse dispatch(RecordedRequest request) {
    String path = request.getRequestUrl().encodedPath();
    if ("PUT".equals(request.getMethod())) {
      // Each pending failure consumes one PUT, so setting failPuts to n refuses the next n
      // uploads.
      if (failPuts > 0) {
        failPuts--;
        return new MockResponse().setResponseCode(403).setBody("<Error><Code>AccessDenied</Code></Error>");
      }
      byte[] body = request.getBody().readByteArray();
      String sha = request.getHeader("x-amz-content-sha256");
      // Streaming-signed uploads wrap the payload in chunk framing, and decoding it first makes a
      // later GET return the original bytes.
      if (sha != null && sha.startsWith("STREAMING-")) body = decodeChunks(body);
      objects.put(path, body);
      // The ETag is the quoted, 32-digit lowercase hex MD5 of the stored body.
      return new MockResponse().setHeader("ETag", "\"" + md5(body) + "\"");
    }
    // A stored object wins over a file at the same path; a path found in neither gets a 404.
    byte[] body = objects.containsKey(path) ? objects.get(path) : files.get(path);
    if (body == null) return new MockResponse().setResponseCode(404);
    return new MockResponse().setBody(new Buffer().write(body));
  }

  /** aws-chunked: "<hex size>;chunk-signature=...\r\n<bytes>\r\n" until a chunk of size 0. */
  private static byte[] decodeChunks(byte[] body) {
    Buffer in = new Buffer().write(body);
    Buffer out = new Buffer();
    try {
      while (true) {
        String header = in.readUtf8LineStrict();
        // The size is the hex text before the first ';', so a header of "400;chunk-signature=..."
        // gives 1024 bytes.
        long size = Long.parseLong(header.substring(0, header.indexOf(';')), 16);
        if (size == 0) break;
        out.write(in, size);
        // Consumes the CRLF that ends the chunk data before the next header.
        in.readUtf8LineStrict();
      }
    } catch (java.io.IOException e) {
      // Buffer reads throw when the framing runs out before the zero-size chunk.
      throw new IllegalStateException(e);
    }
    return out.readByteArray();
  }

  static String md5(byte[] bytes) {
    try {
      // Signum 1 keeps the digest positive, and %032x pads leading zeros to 32 digits.
      return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static byte[] text(String s) {
    return s.getBytes(StandardCharsets.UTF_8);
  }
}
