/*
 * Records the user's acceptance of the terms by sending the current zoned time through the partner
 * repository as the service's additional info. It then emits an event carrying the updated service
 * so the screen can open the exchange.
 */
package com.dalvenix.features.services.binance.terms

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.binance.BinanceAdditionalInfo
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.privateservices.models.PrivateService
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BinanceTermsViewModel(private val partnerRepository: PartnerRepository) : BaseViewModel() {

    val uiState = MutableStateFlow(BinanceTermsUiState(false))
    override val events = MutableSharedFlow<BinanceTermsEvent>()

    /**
     * Must be assigned before onTermsConfirmed runs, because reading it uninitialised throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: PrivateService

    fun onTermsConfirmed() {
        viewModelScope.launch {
            // The acceptance time is taken at the moment of confirmation, in the device's default
            // zone, and serialized with toJson for the update.
            val zoneTime = ZonedDateTime.now()
            val info = BinanceAdditionalInfo(zoneTime)

            loadingState.emit(true)
            val res = partnerRepository.updateService(service, service.partnerID, info.toJson())
            // Failures are handled by the base class; nothing more to do here then.
            val updatedService = getOrHandleFailure(res) ?: return@launch
            loadingState.emit(false)
            events.emit(
                BinanceTermsEvent.OpenBinanceExchange(
                    updatedService
                )
            )
        }
    }
}
