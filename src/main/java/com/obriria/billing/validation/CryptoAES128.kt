/*
 * Keeps one AES key built from the key string, and uses it to turn plain request text into Base64
 * ciphertext and Base64 response text back into plain text. The key spec is made once at
 * construction and shared by both methods, while each call builds its own Cipher. Failures in
 * either method are swallowed: encrypt returns an empty string and decrypt returns null.
 */
package com.obriria.billing.validation

import android.util.Base64
import com.obriria.log.Logger
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts request bodies and decrypts response bodies with AES, using the given secret key.
 * Encrypted data is exchanged as Base64 text.
 */

class CryptoAES128(secretKey: String) {

    private var mSecretKeySpec: SecretKeySpec

    init {
        try {
            Logger.notify("initialize start")
            // The bytes come from the platform default charset, and AES needs 16, 24 or 32 of
            // them; with any other length cipher.init throws later and the methods return their
            // failure values.
            mSecretKeySpec = SecretKeySpec(secretKey.toByteArray(), "AES")
            Logger.notify("initialize finish")
        } catch (e: Exception) {
            Logger.exception("initialize")
            Logger.exception(e)
            throw IllegalArgumentException("Invalid key")
        }
    }

    fun encrypt(requestBody: String): String {
        return try {
            Logger.notify("encrypt")
            Logger.notify("body request: $requestBody")
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.ENCRYPT_MODE, mSecretKeySpec)
            val encodedBytes = cipher.doFinal(requestBody.toByteArray())
            Logger.notify("encodedBytes ${String(encodedBytes)}")
            // DEFAULT flags wrap the encoded text into lines and end it with a newline.
            val original = Base64.encode(encodedBytes, Base64.DEFAULT)
            Logger.notify("original  ${String(original)}")
            String(original)
        } catch (e: Exception) {
            ""
        }
    }

    fun decrypt(responseBody: String?): String? {
        return try {
            Logger.notify("responseBody $responseBody")
            // Responses are decrypted without padding removal
            val cipher = Cipher.getInstance("AES/ECB/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec)
            val bytes = Base64.decode(responseBody?.toByteArray(), Base64.DEFAULT)
            Logger.notify("decrypt bytes: ${String(bytes)}")
            // The decoded length must be a multiple of 16 bytes, or doFinal throws and null is
            // returned.
            val original = cipher.doFinal(bytes)
            Logger.notify("decrypt value: ${String(original)}")
            String(original)
        } catch (e: Exception) {
            null
        }
    }
}
