/*
 * Holds the base URL, API key and secret key for the whole process. Each starts empty, and only
 * init can change them, replacing all three together.
 */
package com.obriria.billing.validation

internal object ValidKeys {
    var baseUrl: String = ""
        private set

    var apiKey: String = ""
        private set

    var secretKey: String = ""
        private set

    fun init(baseUrl: String, apiKey: String, secretKey: String) {
        this.baseUrl = baseUrl
        this.apiKey = apiKey
        this.secretKey = secretKey
    }
}
