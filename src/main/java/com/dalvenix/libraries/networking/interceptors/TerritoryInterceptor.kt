/*
 * Tags each request with an AC-territory header. When the user data is valid, the value is the use
 * case's territory code; otherwise it is the configured default.
 */
package com.dalvenix.libraries.networking.interceptors

import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class TerritoryInterceptor(
    val getTerritoryUseCase: GetTerritoryUseCase,
    val userDataRepository: UserDataRepository,
    val defaultTerritory: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val isUserDataValid = userDataRepository.isUserDataValid()
        val territoryId = when (isUserDataValid) {
            // Locale.US keeps the upper-casing independent of the device locale, so "it" becomes
            // "IT" even on a device set to Turkish.
            true -> getTerritoryUseCase().code.uppercase(Locale.US)
            // The default is sent as given, without upper-casing.
            false -> defaultTerritory
        }

        val builder = request.newBuilder()
        builder.header("AC-territory", territoryId)
        request = builder.build()

        return chain.proceed(request)
    }
}
