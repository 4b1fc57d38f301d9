/*
 * Loads the giveaway screen's content for a partner and publishes it as a GiveawayInfoUiState. It
 * can do this in two independent ways. fetchGiveawayInfo fills only the call-to-action text, taken
 * from the cash pot use case. fetchPartnerDetails takes that text from the screen parameters and
 * adds the partner's service details. Each call launches in viewModelScope and replaces the whole
 * state, so whichever finishes last is what the screen shows.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.giveawayinfo

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.partnership.cashpot.domain.CashPotCtaInfo
import com.dalvenix.features.services.partnership.cashpot.domain.CashPotUseCases
import com.dalvenix.libraries.actions.GiveawayScreenParameters
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.privateservices.models.ServiceGroupCardStyle
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import kotlinx.coroutines.launch

class GiveawayInfoViewModel(
    private val cashPotCtaInfoUseCase: CashPotUseCases.GetCashPotCtaInfo,
    private val privateServiceDetailsUseCase: PartnerUseCases.GetPrivateServiceDetails,
) : BaseViewModel2<GiveawayInfoUiState, Unit>() {

    fun fetchGiveawayInfo(partnerId: String) {
        viewModelScope.launch {
            val result = cashPotCtaInfoUseCase(CashPotUseCases.GetCashPotParam(partnerId))
            // Nothing to show when the call failed
            val info = getOrHandleFailure(result!!, null) ?: return@launch
            // The service slot stays null because this path loads only the call-to-action text.
            setState(GiveawayInfoUiState(info, null))
        }
    }

    fun fetchPartnerDetails(parameters: GiveawayScreenParameters) {
        viewModelScope.launch {
            val result = privateServiceDetailsUseCase(parameters.partnerId)
            // A null result ends the coroutine without calling setState, so any earlier state
            // stays shown.
            val service = getOrHandleFailure(result!!, null) ?: return@launch
            // The fetched service is copied with the cash pot card style forced onto it, so the
            // card uses that style whatever style came back.
            setState(
                GiveawayInfoUiState(
                    CashPotCtaInfo(
                        parameters.title,
                        parameters.subtitle,
                        parameters.body
                    ),
                    service.copy(groupCardStyle = ServiceGroupCardStyle.PARTNERSHIP_CASH_POT)
                )
            )
        }
    }
}
