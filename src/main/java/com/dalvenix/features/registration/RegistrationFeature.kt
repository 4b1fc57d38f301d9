/*
 * Declares the Koin modules that wire the registration flow: view models, repositories, a mapper,
 * use cases and Retrofit API services. Each get() is resolved by type when the definition is first
 * requested, so a matching definition must be loaded by then. The one exception is the SMS
 * repository, which is looked up by name. Three API services are built from the Retrofit instance
 * named "retrofitInstanceM3" in NetworkLibrary.
 */
package com.dalvenix.features.registration

import com.dalvenix.features.registration.affiliate.RegistrationAffiliateApiService
import com.dalvenix.features.registration.affiliate.RegistrationAffiliateRepository
import com.dalvenix.features.registration.affiliate.RegistrationAffiliateUiMapper
import com.dalvenix.features.registration.affiliate.RegistrationAffiliateViewModel
import com.dalvenix.features.registration.info.InfoRepository
import com.dalvenix.features.registration.info.InfoViewModel
import com.dalvenix.features.registration.setpin.RegistrationSetPinRepository
import com.dalvenix.features.registration.setpin.RegistrationSetPinViewModel
import com.dalvenix.features.registration.setpin.userprofile.UserProfileApiService
import com.dalvenix.features.registration.setpin.userprofile.UserProfileRepository
import com.dalvenix.features.registration.shared.RegistrationData
import com.dalvenix.features.registration.smscode.RegistrationVerifySmsCodeRepository
import com.dalvenix.features.registration.smscode.RegistrationVerifySmsCodeViewModel
import com.dalvenix.features.registration.userdetection.GetUserDetectionTokenUseCase
import com.dalvenix.libraries.core.user.usecases.SetOnboardingStatusUseCase
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object RegistrationFeature {
    val viewModule = module {
        viewModel {
            InfoViewModel(
                get(), get(),
                get(), get(),
                get(), get()
            )
        }

        // Being a single, one InfoRepository is created and shared by every InfoViewModel that
        // Koin builds.
        single {
            InfoRepository(
                get(),
                get(), get(),
                get(), get()
            )
        }
    }

    val module = module {
        viewModel {
            RegistrationVerifySmsCodeViewModel(
                get(),
                get(named("registrationVerifySmsAccountRepository")),
                get(),
                get()
            )
        }
        // Registered under the interface type with a name, so only a lookup with this exact
        // qualifier matches it, and an unqualified get<VerifySmsCodeRepository>() does not.
        single<VerifySmsCodeRepository>(named("registrationVerifySmsAccountRepository")) {
            RegistrationVerifySmsCodeRepository(
                get(),
                get(), get()
            )
        }
    }

    val activationModule = module {
        // Being a factory, each injection gets a new UserProfileRepository.
        factory { UserProfileRepository(get(), get()) }
        // The Retrofit proxy is created on first resolution and then cached, so the named Retrofit
        // instance must already exist in NetworkLibrary by then.
        single { NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(UserProfileApiService::class.java) }

        single {
            RegistrationSetPinRepository(
                get(), get(),
                get(), get(),
                get()
            )
        }
        viewModel {
            RegistrationSetPinViewModel(
                get(),
                get(), get(),
                get(), get(),
                get(), get()
            )
        }
    }

    val routingModule = module {
        single {
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                .create(RegistrationApiService::class.java)
        }
    }

    val dataModule = module {
        single {
            // Every consumer of RegistrationData receives this same instance.
            RegistrationData(get())
        }
    }

    val configurationModule = module {
        viewModel {
            RegistrationAffiliateViewModel(
                get(),
                get()
            )
        }

        // The mapper and repository below are factories, so each affiliate view model gets its own
        // copies.
        factory {
            RegistrationAffiliateUiMapper(get())
        }

        factory {
            RegistrationAffiliateRepository(get())
        }

        single { NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(RegistrationAffiliateApiService::class.java) }

    }

    val mobileAppConfiguration = module {
        factory {
            // Built anew on each injection.
            GetUserDetectionTokenUseCase(get())
        }
    }


    val activationMrzModule = module {
        factory {
            // Built anew on each injection.
            SetOnboardingStatusUseCase(get())
        }
    }
}
