/*
 * Encrypts and decrypts strings with AES-GCM, using a key derived by PBKDF2 from a random password
 * held in memory. encrypt draws a fresh salt, derives a 256-bit key and passes it to
 * encryptByteArray, which adds a fresh nonce. The Base64 result holds the salt, then the nonce,
 * then the ciphertext with its tag. decrypt splits that layout and derives the same key again, so
 * output only decrypts while the same password value is held.
 */
package com.jaltafen.core.extension

import android.os.Build
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object Cryptography {
    private const val algorithmName = "AES/GCM/NoPadding"
    private const val algorithmNonceSize = 12
    /**
     * Tag length in bits, so GCM appends 16 tag bytes to each ciphertext.
     */
    private const val algorithmTagSize = 128
    private const val algorithmKeySize = 256

    private const val pbkdf2Name = "PBKDF2WithHmacSHA256"
    private const val pbkdf2SaltSize = 16
    private const val pbkdf2Iterations = 32767

    /**
     * Random hex password generated on first access to the object and kept only in memory.
     */
    private val kOneKeyToRuleThemAllString = generateKey()

    // Input layout: nonce followed by ciphertext
    private fun decryptByteArray(ciphertextAndNonce: ByteArray, key: ByteArray): ByteArray {
        val nonce = ByteArray(algorithmNonceSize)
        // Input shorter than the 12-byte nonce gives a negative size and throws.
        val ciphertext = ByteArray(ciphertextAndNonce.size - algorithmNonceSize)
        System.arraycopy(ciphertextAndNonce, 0, nonce, 0, algorithmNonceSize)
        System.arraycopy(ciphertextAndNonce, algorithmNonceSize, ciphertext, 0, ciphertext.size)

        val cipher = Cipher.getInstance(algorithmName)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(algorithmTagSize, nonce))

        // Throws if the tag does not match, as happens with a wrong key or altered bytes.
        return cipher.doFinal(ciphertext)
    }
    private fun encryptByteArray(plaintext: ByteArray, key: ByteArray): ByteArray {
        val random = SecureRandom()
        val nonce = ByteArray(algorithmNonceSize)
        // A new random nonce on each call keeps equal plaintexts from producing equal output.
        random.nextBytes(nonce)

        val cipher = Cipher.getInstance(algorithmName)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(algorithmTagSize, nonce))

        val cipherBytes = cipher.doFinal(plaintext)

        // Example: 5 plaintext bytes give 21 cipher bytes with the tag, and 33 bytes with the
        // nonce in front.
        val output = ByteArray(cipherBytes.size + algorithmNonceSize)
        System.arraycopy(nonce, 0, output, 0, algorithmNonceSize)
        System.arraycopy(cipherBytes, 0, output, algorithmNonceSize, cipherBytes.size)

        return output
    }

    private fun generateKey(): String {
        val random = SecureRandom()
        val generator = KeyGenerator.getInstance("AES")
        // Generates 32 key bytes, which become a 64-character hex password.
        generator.init(algorithmKeySize, random)
        val key = generator.generateKey()
        // Use the full key material as the password, not the object's identity string
        return key.encoded.joinToString("") { "%02x".format(it) }
    }

    // Input layout (Base64): salt, then nonce, then ciphertext
    fun decrypt(ciphertext: String): String {
        // java.util.Base64 exists only from API 26, so older devices use android.util.Base64.
        val combined: ByteArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getDecoder().decode(ciphertext)
        } else {
            android.util.Base64.decode(ciphertext, android.util.Base64.DEFAULT)
        }
        val salt = ByteArray(pbkdf2SaltSize)
        // Everything after the 16-byte salt is the nonce and ciphertext that decryptByteArray
        // expects.
        val cipherBytes = ByteArray(combined.size - pbkdf2SaltSize)
        System.arraycopy(combined, 0, salt, 0, pbkdf2SaltSize)
        System.arraycopy(combined, pbkdf2SaltSize, cipherBytes, 0, cipherBytes.size)

        // Reading the salt from the input reproduces the key that encrypt derived, given the same
        // password.
        val spec = PBEKeySpec(kOneKeyToRuleThemAllString.toCharArray(), salt, pbkdf2Iterations, algorithmKeySize)
        val keyFactory = SecretKeyFactory.getInstance(pbkdf2Name)
        val keyBytes = keyFactory.generateSecret(spec).encoded

        val plaintext = decryptByteArray(cipherBytes, keyBytes)
        return String(plaintext)
    }

    fun encrypt(plaintext: String): String {
        val random = SecureRandom()
        val salt = ByteArray(pbkdf2SaltSize)
        // A new salt on each call gives a different derived key for each message.
        random.nextBytes(salt)

        val spec = PBEKeySpec(kOneKeyToRuleThemAllString.toCharArray(), salt, pbkdf2Iterations, algorithmKeySize)
        val keyFactory = SecretKeyFactory.getInstance(pbkdf2Name)
        val keyBytes = keyFactory.generateSecret(spec).encoded

        val cipherBytes = encryptByteArray(plaintext.toByteArray(StandardCharsets.UTF_8), keyBytes)

        // Example: the 33 bytes above become 49 with the salt in front.
        val output = ByteArray(cipherBytes.size + pbkdf2SaltSize)
        System.arraycopy(salt, 0, output, 0, pbkdf2SaltSize)
        System.arraycopy(cipherBytes, 0, output, pbkdf2SaltSize, cipherBytes.size)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getEncoder().encodeToString(output)
        } else {
            android.util.Base64.encodeToString(output, android.util.Base64.DEFAULT)
        }
    }
}
