/*
 * Sets the Accept-Language header of each outgoing request to the culture name of the stored
 * language.
 */
package com.dalvenix.libraries.networking.interceptors

import com.dalvenix.libraries.core.LanguageManager
import okhttp3.Interceptor
import okhttp3.Response

class AcceptLanguageInterceptor(
    private val languageManager: LanguageManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val builder = request.newBuilder()

        // With no stored language the header is still sent, but its value is empty.
        val language = languageManager.loadLanguage()?.cultureName ?: ""
        builder.header("Accept-Language", language)
        request = builder.build()

        return chain.proceed(request)
    }
}
