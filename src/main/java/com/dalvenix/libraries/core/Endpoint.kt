package com.dalvenix.libraries.core

/**
 * The API the app talks to, chosen by [address] (the `base_url` string or the `config_api_endpoint` preference).
 * [LOCAL] is the API stand-in on this machine; its base URL is the system property `dalvenix.api.url`.
 */
enum class Endpoint(val address: String, val recaptcha: String) {
    LOCAL("local", "local-recaptcha-key");

    val baseUrl: String get() = System.getProperty("dalvenix.api.url", "").removeSuffix("/") + "/"
    val m3Url: String get() = baseUrl
    val identityUrl: String get() = baseUrl
    val dimocoUrl: String get() = baseUrl
    val url: String get() = baseUrl
    val endpoint: String get() = baseUrl
    val callbackUrl: String get() = baseUrl
}
