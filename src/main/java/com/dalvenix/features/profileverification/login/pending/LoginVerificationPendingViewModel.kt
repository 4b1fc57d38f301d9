package com.dalvenix.features.profileverification.login.pending

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.videoverification.FaceComparisonActionEnum
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class LoginVerificationPendingViewModel(
    private val poller: LoginVerificationStatusNetworkPoller,
) : BaseViewModel() {
    /**
     * Eagerly starts polling when the view model is created and shares one upstream among
     * collectors. The latest event is replayed to a collector that subscribes later. A 5000 ms
     * delay means one check per five seconds plus request time. Statuses other than CONFIRMED_OK
     * and GO_TO_START become null.
     */
    override val events: SharedFlow<LoginVerificationPendingEvent?> =
        poller.poll(5000).map { either ->
            either.getOrHandleFailure {
                Logger.logException(Exception("$it"))
            }
        }.map { response ->
            val faceComparisonActionEnum =
                FaceComparisonActionEnum.fromCode(response?.action)
            // Polling stops once the verification reaches a final status
            if (faceComparisonActionEnum == FaceComparisonActionEnum.CONFIRMED_OK ||
                faceComparisonActionEnum == FaceComparisonActionEnum.GO_TO_START
            ) poller.polling = false
            faceComparisonActionEnum
        }.map { faceComparisonActionEnum ->
            when (faceComparisonActionEnum) {
                FaceComparisonActionEnum.CONFIRMED_OK ->
                    LoginVerificationPendingEvent.OpenPinScreen

                FaceComparisonActionEnum.GO_TO_START ->
                    LoginVerificationPendingEvent.OpenLoginVerificationErrorScreen(
                        faceComparisonActionEnum.code
                    )

                else -> null
            }
        }.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)
}
