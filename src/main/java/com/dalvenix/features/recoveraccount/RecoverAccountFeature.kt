/*
 * Wires the account recovery flow into Koin: each screen's view model is built from dispatchers,
 * per-step repositories and flow data resolved from the container. Repositories are factories, so
 * each injection gets a new instance, while the two API services are singletons created from one
 * Retrofit instance. Several modules resolve types declared in other modules here, such as
 * dataModule's repositories and services, so all of them must be loaded into the same Koin context
 * before any of these view models is requested.
 */
package com.dalvenix.features.recoveraccount

import com.dalvenix.features.recoveraccount.email.EnterEmailViewModel
import com.dalvenix.features.recoveraccount.emailcode.VerifyEmailCodeViewModel
import com.dalvenix.features.recoveraccount.emailcode.VerifyEmailRepository
import com.dalvenix.features.recoveraccount.phone.confirm.ConfirmPhoneNumberViewModel
import com.dalvenix.features.recoveraccount.phone.enter.existing.EnterExistingPhoneNumberViewModel
import com.dalvenix.features.recoveraccount.phone.enter.newnumber.EnterNewPhoneNumberViewModel
import com.dalvenix.features.recoveraccount.setpin.RecoverAccountSetPinRepository
import com.dalvenix.features.recoveraccount.setpin.RecoverAccountSetPinViewModel
import com.dalvenix.features.recoveraccount.shared.RecoverAccountApiService
import com.dalvenix.features.recoveraccount.shared.RecoverAccountRepository
import com.dalvenix.features.recoveraccount.shared.SetPhoneNumberRepository
import com.dalvenix.features.recoveraccount.shared.SetPinApiService
import com.dalvenix.features.recoveraccount.smscode.RecoverAccountVerifySmsCodeRepository
import com.dalvenix.features.recoveraccount.smscode.RecoverAccountVerifySmsCodeViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.customersupport.CustomerSupportRepository
import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeRepository
import com.dalvenix.libraries.onboarding.data.OnboardingDataRepository
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.settings.usecase.SettingsUseCases
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.videoverification.LoginVideoVerificationRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object RecoverAccountFeature {
    /**
     * Both view models here resolve RecoverAccountRepository or SetPhoneNumberRepository from
     * dataModule, so this module fails at resolution time unless dataModule is loaded alongside
     * it.
     */
    val newPhoneNumberModule = module {
        viewModel {
            EnterExistingPhoneNumberViewModel(
                repository = get<RecoverAccountRepository>(),
                dispatchers = get<CoroutineDispatchers>(),
                data = get()
            )
        }

        viewModel {
            // Untyped get() calls are resolved by the parameter type the compiler infers from the
            // constructor, so reordering that constructor's parameters changes what each call
            // fetches.
            EnterNewPhoneNumberViewModel(
                get(),
                get(),
                get<SetPhoneNumberRepository>()
            )
        }
    }
    val validationModule = module {
        viewModel {
            // All three arguments are inferred from EnterEmailViewModel's constructor, so each
            // inferred type must already have a binding in the loaded modules.
            EnterEmailViewModel(
                get(),
                get(),
                get()
            )
        }
    }
    val facialRecognitionModule = module {
        viewModel {
            VerifyEmailCodeViewModel(
                get(),
                get(),
                get<VerifyEmailRepository>()
            )
        }

        // As a factory, each VerifyEmailCodeViewModel gets its own repository instance, which in
        // turn is built from the container's RequestSigner, RecoverAccountData and the singleton
        // RecoverAccountApiService.
        factory {
            VerifyEmailRepository(
                signer = get<RequestSigner>(),
                data = get<RecoverAccountData>(),
                apiService = get<RecoverAccountApiService>()
            )
        }
    }

    val verificationModule = module {
        viewModel {
            RecoverAccountVerifySmsCodeViewModel(
                dispatchers = get(),
                verifySmsCodeRepository = get(named("recoverAccountVerifySmsAccountRepository")),
                recoverAccountData = get()
            )
        }

        // The factory is bound under the VerifySmsCodeRepository type with a name, so this
        // recovery implementation does not replace other VerifySmsCodeRepository bindings, and
        // only lookups using this name receive it.
        factory<VerifySmsCodeRepository>(qualifier = named("recoverAccountVerifySmsAccountRepository")) {
            RecoverAccountVerifySmsCodeRepository(
                signer = get<RequestSigner>(),
                recoverAccountData = get(),
                apiService = get<RecoverAccountApiService>()
            )
        }
    }

    val viewModule = module {
        viewModel {
            ConfirmPhoneNumberViewModel(
                get(),
                get(),
                get()
            )
        }
    }

    val configurationModule = module {
        viewModel {
            RecoverAccountSetPinViewModel(
                get<CoroutineDispatchers>(),
                get<RecoverAccountSetPinRepository>(),
                get<UserDataRepository>(),
                get<SessionController>()
            )
        }

        // Needs eight bindings, including SetPinApiService from dataModule and settings, support
        // and preferences types, so loading configurationModule alone is not enough to build the
        // PIN screen.
        factory {
            RecoverAccountSetPinRepository(
                get<RecoverAccountData>(),
                get<RequestSigner>(),
                get<UserDataRepository>(),
                get<LoginVideoVerificationRepository>(),
                get<SettingsUseCases.SetTerritoryAndRefreshSettings>(),
                get<SetPinApiService>(),
                get<CustomerSupportRepository>(),
                get<PreferencesRepository>()
            )
        }
    }

    val dataModule = module {
        factory {
            SetPhoneNumberRepository(
                get<RecoverAccountApiService>(),
                get<RecoverAccountData>(),
                get<RequestSigner>()
            )
        }

        factory {
            RecoverAccountRepository(
                get<OnboardingDataRepository>(),
                get<DeviceInfoRepository>(),
                get<RecoverAccountData>(),
                get<RequestSigner>(),
                get<RecoverAccountApiService>()
            )
        }

        single {
            // The Retrofit instance comes from NetworkLibrary's own container under the named
            // qualifier, not from this module's graph, so that qualifier must be registered there
            // first.
            val retrofit = NetworkLibrary.get<Retrofit>(qualifier = named("retrofitInstanceM3"))
            // single means Retrofit.create runs once per Koin context, and every repository
            // injecting RecoverAccountApiService shares that one proxy.
            retrofit.create(RecoverAccountApiService::class.java)
        }

        single {
            // Uses the same named Retrofit as the service above, so both services share its base
            // URL and configuration.
            val retrofit = NetworkLibrary.get<Retrofit>(qualifier = named("retrofitInstanceM3"))
            retrofit.create(SetPinApiService::class.java)
        }
    }
}
