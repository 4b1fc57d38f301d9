/*
 * Decides the next step of the Binance flow and publishes it as a BinanceEvent on uiState. start
 * launches a coroutine that emits Close when user data is invalid and otherwise fetches the
 * profile. It maps the personal info status to a verification event, or else reads the service's
 * predefined params JSON to choose between the exchange and terms events.
 */
package com.dalvenix.features.services.binance

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.profile.ProfileRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BinanceViewModel(
    private val userDataRepository: UserDataRepository,
    private val profileRepository: ProfileRepository
) : BaseViewModel() {

    /**
     * With no replay, an event emitted while nothing collects is lost.
     */
    internal val uiState: MutableSharedFlow<BinanceEvent> = MutableSharedFlow()

    fun start(service: PrivateService) {
        viewModelScope.launch {
            if (!userDataRepository.isUserDataValid()) {
                uiState.emit(BinanceEvent.Close)
                return@launch
            }

            // When getOrHandleFailure yields null, the coroutine ends without emitting any event.
            val profile = getOrHandleFailure(profileRepository.getProfile(), null) ?: return@launch
            val status = PersonalInfoStatus.fromCode(profile.personalInfoStatus)

            val event = when (status) {
                PersonalInfoStatus.NotVerified,
                PersonalInfoStatus.VerificationRejected -> BinanceEvent.OpenVerificationRequired

                PersonalInfoStatus.VerificationInProgress,
                PersonalInfoStatus.ManualVerificationInProgress -> BinanceEvent.OpenVerificationPending

                else -> {
                    val info = service.predefinedValues?.paramsString?.let {
                        json.decodeFromString(BinanceAdditionalInfo.serializer(), it)
                    }
                    // Missing params, or params without acceptedTerms, lead to the terms event
                    // instead of the exchange.
                    if (info?.acceptedTerms != null) {
                        BinanceEvent.OpenBinanceExchange(service)
                    } else {
                        BinanceEvent.OpenBinanceTerms(service)
                    }
                }
            }

            uiState.emit(event)
        }
    }
}
