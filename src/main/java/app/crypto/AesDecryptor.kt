/*
 * Decrypts Base64 text with AES-GCM under a key stretched from a password and salt by PBKDF2;
 * decrypt calls deriveKey first, then builds the cipher from that key and the bytes of the IV
 * string.
 */
package app.crypto

import android.util.Base64
import java.nio.charset.Charset
import java.security.spec.KeySpec
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class AesDecryptor {

  companion object {
    private const val ITERATION_COUNT = 2000
    /**
     * Key length in bits, so deriveKey returns 16 bytes (128 / 8), which selects AES-128.
     */
    private const val KEY_LENGTH = 128
    private const val ALGORITHM = "AES"
    private const val KEY_FACTORY = "PBKDF2WithHmacSHA1"
    private const val CIPHER_INSTANCE = "AES/GCM/NoPadding"
  }

  fun decrypt(textToDecryptBase64: String,
      password: String,
      iv: String,
      salt: String): String {

    val derivedKey: ByteArray = deriveKey(password, salt)
    val secretKeySpec = SecretKeySpec(derivedKey, ALGORITHM)
    val decodedText = Base64.decode(textToDecryptBase64, Base64.DEFAULT)
    val cipher = Cipher.getInstance(CIPHER_INSTANCE)
    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(
        iv.toByteArray()))

    // doFinal checks the GCM tag and throws if the text, key or IV do not match, so no plaintext
    // is returned in that case.
    return String(cipher.doFinal(decodedText), Charset.defaultCharset())
  }

  fun deriveKey(password: String, salt: String): ByteArray {
    val factory: SecretKeyFactory = SecretKeyFactory.getInstance(
        KEY_FACTORY)
    val keySpec: KeySpec = PBEKeySpec(password.toCharArray(), salt.toByteArray(), ITERATION_COUNT, KEY_LENGTH)

    return factory.generateSecret(keySpec).encoded
  }

}
