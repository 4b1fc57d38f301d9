/*
 * Deposit screen view model that fills the base partner flow's hooks. It returns the transaction
 * amount from its UI state, passes a sent transaction's id to actionEvents and rebuilds the UI
 * state whenever a wallet status is shown.
 */
package com.dalvenix.features.services.deposit

import com.dalvenix.libraries.signature.KeyValuePair
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.features.services.shared.data.SendTransactionResponse
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.wallet.WalletStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class DepositPartnerViewModel : BasePartnerViewModel() {
    val uiState = MutableStateFlow(DepositUiState(logoUrl = null, walletStatus = null, amount = null))
    val actionEvents = MutableSharedFlow<DepositActionState>()

    /**
     * A null amount, as in the initial state, gives 0.0 with no extra key-value parameters.
     */
    override fun getTransactionParams(): Pair<Double, List<KeyValuePair>> {
        return (uiState.value.amount ?: 0.0) to emptyList()
    }

    override fun onTransactionSent(response: SendTransactionResponse) {
        emitEvent(actionEvents, DepositActionState.Success(response.transactionId))
    }

    override fun showWalletStatus(status: WalletStatus) {
        super.showWalletStatus(status)
        // Replaces the whole state; the logo and amount may each stay null.
        uiState.update {
            DepositUiState(
                logoUrl = service.partnerScreenInfo?.logoUrl,
                walletStatus = status,
                amount = serviceParameters?.amount,
            )
        }
    }
}
