/*
 * Koin wiring for the send-money feature: the API service is created once from a named Retrofit
 * instance, the repository wraps that service, and the view model is built from the repository
 * together with wallet, fee, signing, location, settings, profile and phone-number dependencies.
 */
package com.dalvenix.features.sendmoney

import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.fee.FeesRepository
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.profile.ProfileRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.wallet.WalletRepository
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object SendMoneyFeature {
    val module = module {

        // factory builds a new view model for each injection, so no view model state is shared
        // between screens.
        factory {
            SendMoneyViewModel(
                get<WalletRepository>(),
                get<SendMoneyRepository>(),
                get<FeesRepository>(),
                get<RequestSigner>(),
                get<CoroutineDispatchers>(),
                get<UserDataRepository>(),
                get<UsersLocationRepository>(),
                get<SettingsRepository>(),
                get<PhoneNumberUtil>(),
                get<ProfileRepository>(),
                get<UserUseCases.GetSelectedAccountId>(),
            )
        }

        factory { SendMoneyRepository(get<SendMoneyApiService>()) }

        // single keeps one service proxy; the qualifier must match a Retrofit instance that
        // NetworkLibrary can provide, or resolution fails.
        single {
            NetworkLibrary
                .get<Retrofit>(named("retrofitInstanceM3"))
                .create(SendMoneyApiService::class.java)
        }

    }

}
