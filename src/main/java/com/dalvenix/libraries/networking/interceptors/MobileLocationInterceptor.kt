/*
 * Adds an AC-mobile-location header to every request it forwards, using a value fixed at
 * construction.
 */
package com.dalvenix.libraries.networking.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class MobileLocationInterceptor(
    private val mobileLocationString: String?
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val builder = request.newBuilder()
        // A null string still sends the header, with an empty value.
        builder.header("AC-mobile-location", mobileLocationString ?: "")
        request = builder.build()

        return chain.proceed(request)
    }
}
