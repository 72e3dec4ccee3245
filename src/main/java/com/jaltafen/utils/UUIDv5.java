/*
 * Builds name-based version-5 UUIDs, so the same namespace and name always give the same UUID. A
 * SHA-1 digest is taken over the namespace's 16 bytes followed by the name bytes; its version and
 * variant bits are overwritten, and its first 16 bytes become the UUID. A null namespace falls
 * back to DEFAULT_NAMESPACE, while a null name or a missing SHA-1 provider yields a random UUID
 * instead.
 */
package com.jaltafen.utils;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class UUIDv5 {
  private static final Charset UTF8 = Charset.forName("UTF-8");
  private static String DEFAULT_NAMESPACE="6ba7b810-9dad-11d1-80b4-00c04fd430c8";

  private static final String TAG = "UUIDv5";

  /**
   * Big-endian: out[0] is the top byte of the most significant half, and out[15] is the lowest
   * byte of the least significant half.
   */
  private static byte[] toBytes(UUID uuid) {
    byte[] out = new byte[16];
    long msb = uuid.getMostSignificantBits();
    long lsb = uuid.getLeastSignificantBits();
    for (int i=0; i < 8; i++)
      out[i] = (byte) ((msb >> ((7 - i) * 8)) & 0xFF);
    for (int i=8; i < 16; i++)
      out[i] = (byte) ((lsb >> ((15 - i) * 8)) & 0xFF);
    return out;
  }

  /**
   * Reads only data[0..15], which cuts the 20-byte SHA-1 digest to UUID size; & 0xff stops
   * negative bytes from sign-extending into the other bits.
   */
  private static UUID fromBytes(byte[] data) {
    long msb = 0;
    long lsb = 0;
    for (int i=0; i<8; i++)
      msb = (msb << 8) | (data[i] & 0xff);
    for (int i=8; i<16; i++)
      lsb = (lsb << 8) | (data[i] & 0xff);
    return new UUID(msb, lsb);
  }

  public static UUID nameUUIDFromNamespaceAndBytes(UUID namespace, byte[] name) {
    MessageDigest md;

    if(namespace==null) {
      Log.e(TAG,"Namespece is not specified, using default instead");
      namespace=UUID.fromString(DEFAULT_NAMESPACE);
    }
    if(name==null){
      Log.e(TAG,"Name is null, UUID v4 will be returned instead of v5");
      return UUID.randomUUID();
    }
    String algorithm="SHA-1";
    try {
      md = MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException nsae) {
      Log.e(TAG,algorithm + " not supported, UUID v4 will be returned instead of v5");
      return UUID.randomUUID();
    }
    md.update(toBytes(namespace));
    md.update(name);
    byte[] sha1Bytes = md.digest();
    // Example: a digest byte 0xAB becomes 0x0B after clearing, then 0x5B after setting the
    // version.
    sha1Bytes[6] &= 0x0f;  /* clear version        */
    sha1Bytes[6] |= 0x50;  /* set to version 5     */
    sha1Bytes[8] &= 0x3f;  /* clear variant        */
    sha1Bytes[8] |= 0x80;  /* set to IETF variant  */
    return fromBytes(sha1Bytes);
  }

  public static UUID nameUUIDFromNamespaceAndString(UUID namespace,
    String name) {
      if(name==null){
        Log.e(TAG,"Name is null, UUID v4 will be returned instead of v5");
        return UUID.randomUUID();
      }
      // The name is encoded as UTF-8, so the result equals calling nameUUIDFromNamespaceAndBytes
      // with the name's UTF-8 bytes.
      return nameUUIDFromNamespaceAndBytes(namespace, name.getBytes(UTF8));
  }
}
