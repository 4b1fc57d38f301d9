/*
 * Registers the authentication layer's Koin bindings in one module added at runtime. A named
 * boolean, "use_identity_server", bound outside this module, picks both the Authorization header
 * format and the TokenRepository that SessionRepository receives. The OkHttp authenticator and
 * interceptor share that header format string. Both API services come from named Retrofit
 * instances fetched through NetworkLibrary.
 */
package com.dalvenix.dalvenix.libraries.auth

import android.content.Context
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.signature.RequestSigner
import okhttp3.Authenticator
import okhttp3.Interceptor
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object AuthLibrary {

    /**
     * Koin must already be started, because loadKoinModules adds to the running Koin application
     * rather than starting one.
     */
    fun init() {
        loadKoinModules(
            module {
                single<Authenticator>(named("okHttpAuthenticator")) {
                    OkHttpAuthenticator(
                        context = get(),
                        sessionController = get(),
                        authHeaderFormat = get(named("authorization_header_value"))
                    )
                }
                single<Interceptor>(named("authOkHttpInterceptor")) {
                    AuthOkHttpInterceptor(get(), get(named("authorization_header_value")))
                }
                // The %s is the token's place in the header value, so with the identity server
                // off, a token "abc" gives "Bearer abc".
                single(named("authorization_header_value")) {
                    when {
                        get(named("use_identity_server")) -> "DalvenixV1 %s"
                        else -> "Bearer %s"
                    }
                }
                // Singleton, so every consumer shares one session state.
                single<SessionController> {
                    ACSesssionController(get(), get(), get(), get())
                }
                factory {
                    SessionRepository(get(), get(named("token_repository")))
                }
                factory { ErrorTypeMapper() }
                factory { M3TokenResultParser(get()) }
                factory { AccountTokenMapper(get()) }
                // Being a factory, this re-reads the flag on each resolution and returns a fresh
                // repository of the chosen type.
                factory<TokenRepository>(named("token_repository")) {
                    when {
                        get(named("use_identity_server")) -> get<AccountTokenRepository>()
                        else -> get<M3TokenRepository>()
                    }
                }
                factory {
                    M3TokenRepository(resultParser = get(), tokenApi = get())
                }
                factory {
                    AccountTokenRepository(
                        m3TokenMapper = get(),
                        authenticationApiService = get()
                    )
                }
                // Singles are created lazily, so NetworkLibrary must be able to supply the named
                // Retrofit instance when this service is first requested.
                single { NetworkLibrary.get<Retrofit>(named("retrofitInstancePublicM3")).create(TokenApiService::class.java) }
                single {
                    NetworkLibrary.get<Retrofit>(named("retrofitInstancePublicIdentity"))
                        .create(AuthenticationApiService::class.java)
                }
            }
        )
    }
}
