/*
 * Registers, in Koin, the app's HTTP stack and the helpers that build it: request interceptors, a
 * JSON converter, one disk cache, two OkHttp clients and six Retrofit instances, each under its
 * own qualifier. The "private" client adds an auth interceptor and authenticator on top of the
 * shared interceptors; the "public" client has neither. Each Retrofit instance takes its base URL
 * from the "currentEndpoint" Endpoint and picks one of the two clients by name, so a service call
 * flows from Retrofit into that client and through its interceptor chain. Every definition is a
 * lazy single, and the helper functions resolve their parts through Koin's global context, so
 * loadModules must run before either helper or any of these types is requested.
 */
package com.dalvenix.libraries.networking

import android.content.Context
import android.os.Build
import com.dalvenix.libraries.core.Endpoint
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.networking.call.CoroutineEitherCallAdapterFactory
import com.dalvenix.libraries.networking.interceptors.AcceptLanguageInterceptor
import com.dalvenix.libraries.networking.interceptors.MobileLocationInterceptor
import com.dalvenix.libraries.networking.interceptors.TerritoryInterceptor
import com.dalvenix.libraries.networking.interceptors.UserAgentInterceptor
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import timber.log.Timber

/**
 * Implementing KoinComponent lets the plain get() calls in createOkHttpClient and createRetrofit
 * resolve from the global Koin context rather than from a module scope.
 */
object NetworkLibrary : KoinComponent {

    /**
     * Only registers definitions; nothing is built until first requested, so a dependency missing
     * from other modules (the named Booleans and strings, languageManager, the auth parts) fails
     * at that first request, not here.
     */
    fun loadModules() {
        loadKoinModules(
            module {
                // AcceptLanguageInterceptor
                single<AcceptLanguageInterceptor> {
                    // languageManager must be provided by another loaded module.
                    AcceptLanguageInterceptor(languageManager = get())
                }

                // UserAgentInterceptor
                single<UserAgentInterceptor> {
                    val context: Context = get()
                    // Resolved by qualifier name, so the string must match the one used where the
                    // Boolean is declared.
                    val isProductionBuild: Boolean = get(named(name = "isProductionBuild"))
                    // Flags 0 asks for basic package info only; the app's own package is always
                    // installed, so the lookup finds it.
                    val versionName = context.packageManager
                        .getPackageInfo(
                            context.packageName, 0
                        ).versionName
                    val buildEnvironmentName = if (isProductionBuild) {
                        "Prod"
                    } else {
                        "Dev"
                    }
                    val packageName = context.packageName
                    val model = "DeviceModel ${Build.MODEL}"
                    val version = Build.VERSION.RELEASE
                    val platform = "Android"
                    // Example output: "Dalvenix Dev/2.4.0 (<packageName>; Android 14; DeviceModel
                    // <model>)". If versionName is null, the string template writes the text
                    // "null" there.
                    val userAgent = "Dalvenix $buildEnvironmentName/$versionName" +
                        " ($packageName; $platform $version; $model)"

                    // The user agent is set through UserAgentInterceptor.USER_AGENT_HEADER_VALUE rather than on
                    // this instance. It is only assigned when this single is first resolved.
                    UserAgentInterceptor().apply {
                        // The header value lives on the companion, not the instance, so it is
                        // shared by every UserAgentInterceptor, whichever client it sits in.
                        UserAgentInterceptor.USER_AGENT_HEADER_VALUE = userAgent
                    }
                }

                // JSON bodies, read and written with the app's Json settings
                single<Converter.Factory> { json.asConverterFactory("application/json".toMediaType()) }

                // Added to both clients in createOkHttpClient without any build-type check, unlike
                // the logging interceptor.
                single<ChuckerInterceptor> {
                    val context: Context = get()
                    ChuckerInterceptor.Builder(context).build()
                }

                // TerritoryInterceptor
                single<TerritoryInterceptor> {
                    val getTerritoryUseCase: GetTerritoryUseCase = get()
                    val userDataRepository: UserDataRepository = get()
                    // Passed as the fallback territory; the code here reads it once, when this
                    // single is first created.
                    val defaultCountryIsoCode: String = get(
                        named(
                            name = "telephone_default_country_iso_code"
                        )
                    )

                    TerritoryInterceptor(
                        getTerritoryUseCase = getTerritoryUseCase,
                        userDataRepository = userDataRepository,
                        defaultTerritory = defaultCountryIsoCode
                    )
                }

                // MobileLocationInterceptor
                single<MobileLocationInterceptor> {
                    // Read once when the single is first created, so the value stays fixed for the
                    // life of the process even if the network country later changes.
                    val countryIsoCode: String = get(
                        named(
                            name = "telephony_manager_network_country_iso_code"
                        )
                    )

                    MobileLocationInterceptor(mobileLocationString = countryIsoCode)
                }

                // HttpLoggingInterceptor
                single<HttpLoggingInterceptor> {
                    // Log lines go through Timber under the "OkHttp" tag, so they show only where
                    // a Timber tree is planted.
                    val loggingInterceptor = HttpLoggingInterceptor {
                        Timber.tag("OkHttp").d(it)
                    }
                    // BODY logs headers and full request and response bodies; the interceptor is
                    // only added to a client when isDebugBuild is true.
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

                    loggingInterceptor
                }

                // The one cache of both clients, as OkHttp allows one Cache a directory
                single<Cache> {
                    // Stored in "okhttp_cache" under the app's cache directory, which Android may
                    // clear when storage runs low.
                    Cache(File(get<Context>().cacheDir, "okhttp_cache"), Long.MAX_VALUE)
                }

                // Okhttp private
                single<OkHttpClient>(qualifier = named(name = "privateOkHttpClient")) {
                    // Same shared chain as the public client, plus the auth interceptor and an
                    // Authenticator, which OkHttp consults when a response comes back 401.
                    val isDebugBuild: Boolean = get(named(name = "isDebugBuild"))
                    val authOkHttpInterceptor: Interceptor = get(
                        named(name = "authOkHttpInterceptor")
                    )
                    val okHttpAuthenticator: Authenticator = get(
                        named(name = "okHttpAuthenticator")
                    )

                    createOkHttpClient(
                        loggingEnabled = isDebugBuild,
                        interceptor = authOkHttpInterceptor,
                        authenticator = okHttpAuthenticator
                    )
                }

                // Okhttp public
                single<OkHttpClient>(qualifier = named(name = "publicOkHttpClient")) {
                    // Passing nulls leaves out both the extra interceptor and the authenticator,
                    // so requests on this client carry only the shared headers.
                    val isDebugBuild: Boolean = get(named(name = "isDebugBuild"))

                    createOkHttpClient(
                        loggingEnabled = isDebugBuild,
                        interceptor = null,
                        authenticator = null
                    )
                }

                // Same base URL as retrofitInstanceM3 but on the public client, for calls that
                // must go out without auth.
                single<Retrofit>(
                    qualifier = named(name = "retrofitInstancePublicM3")
                ) {
                    // Each Retrofit single reads the endpoint once, when it is first created;
                    // changing currentEndpoint later does not move instances already built.
                    val currentEndpoint: Endpoint = get(
                        named(name = "currentEndpoint")
                    )

                    createRetrofit(
                        baseUrl = currentEndpoint.m3Url,
                        isPublic = true
                    )
                }

                // Identity calls that go out without auth.
                single<Retrofit>(
                    qualifier = named(name = "retrofitInstancePublicIdentity")
                ) {
                    val currentEndpoint: Endpoint = get(
                        named(name = "currentEndpoint")
                    )

                    createRetrofit(
                        baseUrl = currentEndpoint.identityUrl,
                        isPublic = true
                    )
                }

                // Authenticated M3 calls, on the private client.
                single<Retrofit>(
                    qualifier = named(name = "retrofitInstanceM3")
                ) {
                    val currentEndpoint: Endpoint = get(
                        named(name = "currentEndpoint")
                    )

                    createRetrofit(
                        baseUrl = currentEndpoint.m3Url,
                        isPublic = false
                    )
                }

                // Authenticated identity calls, on the private client.
                single<Retrofit>(
                    qualifier = named(name = "retrofitInstanceIdentity")
                ) {
                    val currentEndpoint: Endpoint = get(
                        named(name = "currentEndpoint")
                    )

                    createRetrofit(
                        baseUrl = currentEndpoint.identityUrl,
                        isPublic = false
                    )
                }

                // The only instance on dimocoUrl; it uses the private client.
                single<Retrofit>(
                    qualifier = named(name = "retrofitInstanceDimoco")
                ) {
                    val currentEndpoint: Endpoint = get(
                        named(name = "currentEndpoint")
                    )

                    createRetrofit(
                        baseUrl = currentEndpoint.dimocoUrl,
                        isPublic = false
                    )
                }

                // The translation export, on the API stand-in's address that currentEndpoint holds.
                single<Retrofit>(
                    qualifier = named(name = "retrofitInstanceLocalize")
                ) {
                    // Unlike the other instances this one uses Endpoint.baseUrl, and it goes
                    // through the public client.
                    createRetrofit(
                        baseUrl = get<Endpoint>(named(name = "currentEndpoint")).baseUrl,
                        isPublic = true
                    )
                }
            }
        )
    }

    /**
     * Builds a client with the shared interceptors. Connect, read and write each time out after 10
     * seconds, OkHttp's default. Both clients share one cache, capped at Long.MAX_VALUE bytes,
     * so entries are never evicted for size. Application interceptors run in the order they are
     * added.
     */
    fun createOkHttpClient(
        loggingEnabled: Boolean,
        interceptor: Interceptor?,
        authenticator: Authenticator?
    ): OkHttpClient {
        // Create the builder object
        val builder = OkHttpClient.Builder()

        // Set the connection timeout
        builder.connectTimeout(timeout = 10, unit = TimeUnit.SECONDS)

        // Set the read timeout
        builder.readTimeout(timeout = 10, unit = TimeUnit.SECONDS)

        // Set the write timeout
        builder.writeTimeout(timeout = 10, unit = TimeUnit.SECONDS)

        // Set the interceptors
        builder.interceptors().addAll(
            arrayOf(
                get<UserAgentInterceptor>(),
                get<AcceptLanguageInterceptor>(),
                get<TerritoryInterceptor>(),
                get<ChuckerInterceptor>(),
                get<MobileLocationInterceptor>()
            )
        )

        // Added after ChuckerInterceptor and MobileLocationInterceptor, so any change this
        // interceptor makes to the request happens after Chucker has passed it on; Chucker shows
        // the request as it stood before that.
        if (interceptor != null) {
            // Set the specific interceptor
            builder.interceptors().add(interceptor)
        }

        // Set the OkHttpClient authenticator
        authenticator?.run { builder.authenticator(this) }

        // Enable logging if needed
        if (loggingEnabled) {
            // Added last, so it logs the request after every earlier interceptor has changed it,
            // and the response before they see it on the way back.
            builder.interceptors().add(get<HttpLoggingInterceptor>())
        }

        // Set the cache
        builder.cache(cache = get<Cache>())

        // Create and return the OkHttpClient object
        return builder.build()
    }

    /**
     * isPublic chooses the client: true gives "publicOkHttpClient", false gives
     * "privateOkHttpClient"; the converters and call adapter are the same for every instance.
     */
    fun createRetrofit(baseUrl: String, isPublic: Boolean): Retrofit {
        val publicOkHttp = "publicOkHttpClient"
        val privateOkHttp = "privateOkHttpClient"
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl.toHttpUrl())

        // Retrofit asks converter factories in the order added, so String and primitive bodies are
        // handled here as plain text; every other type falls through to the JSON converter below.
        builder.addConverterFactory(ScalarsConverterFactory.create())

        builder.addConverterFactory(get<Converter.Factory>())

        // Retrofit places added call adapter factories before its built-in ones, so this factory
        // gets the first chance to handle each service method's return type.
        builder.addCallAdapterFactory(CoroutineEitherCallAdapterFactory())

        // The qualifier strings must match those in loadModules exactly; a mismatch only fails
        // when this Retrofit is first created.
        builder.client(get<OkHttpClient>(named(if (isPublic) publicOkHttp else privateOkHttp)))

        return builder.build()
    }
}
