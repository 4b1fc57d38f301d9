/*
 * Builds the Koin module that supplies the card-action screens and their dependencies. Requests
 * flow from the view models and pin use cases into CardActionsRepository, which calls the one
 * shared CardActionsApiService and uses PinCryptoUtils. Every entry except the API service and the
 * view models is a factory, so each lookup gets a new instance.
 */
package com.dalvenix.libraries.cardactions

import android.widget.ImageView
import com.dalvenix.libraries.cardactions.lockcard.LockCardViewModel
import com.dalvenix.libraries.cardactions.pin.ChangeCardPinViewModel
import com.dalvenix.libraries.cardactions.pin.GetPin
import com.dalvenix.libraries.cardactions.pin.GetPinEncryptionModulus
import com.dalvenix.libraries.cardactions.pin.PinCardViewModel
import com.dalvenix.libraries.cardactions.pin.PinCryptoUtils
import com.dalvenix.libraries.cardactions.pin.SetPin
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object CardActionsFeature {
    val cardActionsModule = module {
        viewModel<LockCardViewModel> {
            LockCardViewModel(repository = get())
        }

        viewModel<PinCardViewModel>{
            PinCardViewModel()
        }

        // Parameters are destructured by position, so callers must pass currentPin, cardId and
        // isFullScreen to parametersOf in exactly this order and with these types.
        viewModel<ChangeCardPinViewModel>{ (currentPin: String, cardId: String, isFullScreen: Boolean) ->
            ChangeCardPinViewModel(repository = get(), currentPin = currentPin, cardId = cardId, isFullScreen = isFullScreen)
        }

        factory<GetPin>{
            GetPin(repository = get())
        }

        factory<SetPin>{
            // The repository is resolved but not passed on
            get<CardActionsRepository>()
            SetPin()
        }

        factory<GetPinEncryptionModulus>{
            get<CardActionsRepository>()
            GetPinEncryptionModulus()
        }

        factory<PinCryptoUtils>{
            PinCryptoUtils(userDataRepository = get(), privateKeyCreator = get())
        }

        // A new repository per lookup means the lock and change-pin view models and GetPin never
        // share repository state; only the API service beneath them is shared.
        factory<CardActionsRepository> {
            CardActionsRepository(apiService = get(), requestSigner = get(), pinCryptoUtils = get())
        }

        // The ImageView must be supplied through parametersOf at lookup, because it is
        // destructured from the parameters.
        factory<CardViewOverlayRequestListener> { (view: ImageView) ->
            CardViewOverlayRequestListener(overlay = view)
        }

        // Built once from the Retrofit instance that NetworkLibrary holds under the
        // retrofitInstanceM3 qualifier.
        single<CardActionsApiService> {
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                .create(CardActionsApiService::class.java)
        }
    }
}
