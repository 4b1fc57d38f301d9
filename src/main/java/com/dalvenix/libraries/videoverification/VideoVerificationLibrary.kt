/*
 * Registers the video verification dependencies in Koin: two API services built from the
 * networking library's named Retrofit instance, two repositories and the SubmitPep use case. The
 * services are singletons, while the repositories and the use case are factories. init must run
 * before any of these types is resolved.
 */
package com.dalvenix.libraries.videoverification

import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.signature.RequestSigner
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object VideoVerificationLibrary {

    fun init() {
        loadKoinModules(
            module {
                // As a single, the Retrofit proxy is created lazily on the first lookup and then
                // reused.
                single {
                    // The Retrofit instance is resolved through the networking library's Koin scope
                    val retrofit = NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                    retrofit.create(ProfileVideoVerificationApiService::class.java)
                }
                single {
                    val retrofit = NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                    retrofit.create(FaceComparisonApiService::class.java)
                }
                // Each lookup builds a new repository; RecoverAccountData and RequestSigner must
                // be registered in another Koin module.
                factory {
                    LoginVideoVerificationRepository(
                        get<RecoverAccountData>(),
                        get<RequestSigner>(),
                        get<FaceComparisonApiService>()
                    )
                }
                factory {
                    ProfileVideoVerificationRepository(
                        get<ProfileVideoVerificationApiService>(),
                        get<RequestSigner>()
                    )
                }
                // Bound to the interface type, so callers resolve SubmitPep rather than
                // SubmitPepUseCase.
                factory<ProfileVideoVerificationUseCases.SubmitPep> {
                    SubmitPepUseCase(get<ProfileVideoVerificationRepository>())
                }
            }
        )
    }
}
