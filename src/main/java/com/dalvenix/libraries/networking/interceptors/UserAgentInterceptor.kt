/*
 * Sets the User-Agent header of every request to one value shared by the whole process, kept in
 * the companion object.
 */
package com.dalvenix.libraries.networking.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
        companion object {
            /**
             * Must be assigned before the first request, because reading it earlier throws
             * UninitializedPropertyAccessException.
             */
            lateinit var USER_AGENT_HEADER_VALUE: String
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            val builder = request.newBuilder()
            builder.header("User-Agent", USER_AGENT_HEADER_VALUE)
            request = builder.build()

            return chain.proceed(request)
        }
    }
