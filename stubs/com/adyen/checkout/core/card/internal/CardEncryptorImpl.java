// Stand-in for the Adyen Checkout 2.x SDK's card encryption (com.adyen.checkout.core.card.internal), which no
// registry serves. It encrypts the card's holder, number, expiry and security code with a generation time as JSON
// under a random AES-256 key (AES/GCM, 12-byte IV), and that key under the given RSA public key ("exponent|modulus",
// both hex; RSA/ECB/PKCS1Padding). The answer is "<base64 encrypted key>$<base64 IV and ciphertext>".
package com.adyen.checkout.core.card.internal;

import android.util.Base64;
import com.adyen.checkout.core.card.Card;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import org.json.JSONObject;

public final class CardEncryptorImpl {
  public Callable<String> encrypt(String holderName, Card card, Date generationTime, String publicKey) {
    return () -> {
      SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      iso.setTimeZone(TimeZone.getTimeZone("UTC"));
      JSONObject json = new JSONObject()
          .put("holderName", holderName)
          .put("number", card.getNumber())
          .put("expiryMonth", card.getExpiryMonth())
          .put("expiryYear", card.getExpiryYear())
          .put("cvc", card.getSecurityCode())
          .put("generationtime", iso.format(generationTime));

      KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
      keyGenerator.init(256);
      SecretKey aesKey = keyGenerator.generateKey();
      byte[] iv = new byte[12];
      new SecureRandom().nextBytes(iv);
      Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
      aes.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
      byte[] cipherText = aes.doFinal(json.toString().getBytes(StandardCharsets.UTF_8));
      byte[] ivAndCipherText = new byte[iv.length + cipherText.length];
      System.arraycopy(iv, 0, ivAndCipherText, 0, iv.length);
      System.arraycopy(cipherText, 0, ivAndCipherText, iv.length, cipherText.length);

      String[] parts = publicKey.split("\\|");
      PublicKey rsaKey = KeyFactory.getInstance("RSA").generatePublic(
          new RSAPublicKeySpec(new BigInteger(parts[1], 16), new BigInteger(parts[0], 16)));
      Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      rsa.init(Cipher.ENCRYPT_MODE, rsaKey);
      byte[] encryptedKey = rsa.doFinal(aesKey.getEncoded());

      return Base64.encodeToString(encryptedKey, Base64.NO_WRAP) + "$"
          + Base64.encodeToString(ivAndCipherText, Base64.NO_WRAP);
    };
  }
}
