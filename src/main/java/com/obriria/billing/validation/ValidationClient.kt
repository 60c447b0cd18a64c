package com.obriria.billing.validation

import com.google.gson.Gson
import com.obriria.billing.validation.body.ValidationRequest
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Posts a subscription check to the validation server: the api key in a header, the request AES
 * encrypted with the secret key (ValidKeys).
 */
internal object ValidationClient {

    private val client = OkHttpClient()

    fun validate(request: ValidationRequest, callback: ValidationCallback) {
        val body = CryptoAES128(ValidKeys.secretKey).encrypt(Gson().toJson(request))
        client.newCall(
                Request.Builder()
                        .url(ValidKeys.baseUrl + "validate")
                        .header("api-key", ValidKeys.apiKey)
                        .post(RequestBody.create(MediaType.get("text/plain; charset=utf-8"), body))
                        .build()
        ).enqueue(callback)
    }
}
