/*
 * Implements OkHttp's Callback. Both paths end by posting to a main-thread handler, so result runs
 * once, on the main thread. A failed request, a non-successful HTTP response or an unparsable body
 * all give null. Decryption uses ValidKeys.secretKey, the key ValidationClient encrypts with.
 */
package com.obriria.billing.validation

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.obriria.billing.validation.body.ValidationResponse
import com.obriria.log.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Receives the validation server's answer, decrypts it and hands the ValidationResponse (null when
 * there is none) to result on the main thread.
 */
class ValidationCallback(private val result: (ValidationResponse?) -> Unit) : Callback {

    interface ValidationListener {
        fun onValidationSuccess()
        fun onValidationFailure(errorMessage: String)
        fun onValidationShowProgress()
        fun onValidationHideProgress()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onFailure(call: Call, e: IOException) {
        Logger.exception(e)
        mainHandler.post { result(null) }
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body()?.string()
        // A non-2xx response skips decryption, and Gson returns null for a null string, so result
        // gets null.
        val decrypted = if (response.isSuccessful) CryptoAES128(ValidKeys.secretKey).decrypt(body) else null
        val validationResponse = try {
            Gson().fromJson(decrypted, ValidationResponse::class.java)
        } catch (e: Exception) {
            Logger.exception(e)
            null
        }
        mainHandler.post { result(validationResponse) }
    }
}
