/*
 * Runs an in-app payment screen for a partner: after wallet status it emits start settings, and a
 * received address then fetches payment details, which are stored and shown for confirmation.
 * Confirming signs a request built from those stored details and emits the response. Declining
 * emits the decline address, and cancelling sends a signed cancellation.
 */
package com.dalvenix.features.services.inapppay

import com.dalvenix.libraries.signature.KeyValuePair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.inapppay.InAppPayUiState.InitState
import com.dalvenix.features.services.inapppay.InAppPayUiState.ShowConfirmDialog
import com.dalvenix.features.services.inapppay.InAppPayUiState.ShowDeclineUrl
import com.dalvenix.features.services.inapppay.InAppPayUiState.Success
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.features.services.shared.data.SendTransactionResponse
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.wallet.WalletStatus
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InAppPayPartnerViewModel(
    private val repository: InAppPayRepository
) : BasePartnerViewModel() {

    val uiState = MutableLiveData<InAppPayUiState>()

    var currentUrl: String? = null

    /**
     * Set only by a successful fetch; confirming and declining do nothing while it is null.
     */
    private var paymentInfo: InAppPaymentInfo? = null

    /**
     * The base transaction flow is not used here; submitTransaction confirms through the in-app
     * API instead.
     */
    override fun getTransactionParams(): Pair<Double, List<KeyValuePair>> {
        throw UnsupportedOperationException("Using different API to confirm payment")
    }

    override fun showWalletStatus(status: WalletStatus) {
        super.showWalletStatus(status)
        // Missing partner screen info falls back to an empty address, browser mode off and an
        // empty user agent.
        uiState.value = InitState(
            service.partnerScreenInfo?.inAppPayUrl ?: "",
            service.partnerScreenInfo?.inAppPayBrowserMode ?: false,
            service.partnerScreenInfo?.userAgent ?: ""
        )
    }

    fun onUrlReceived(url: String) {
        showLoading()
        currentUrl = url
        viewModelScope.launch(dispatchers.background) {
            repository.apiService.fetchPaymentInfo(url).let { result ->
                withContext(dispatchers.main) {
                    when (result) {
                        is Either.Left -> handleFailure(result.value)
                        is Either.Right -> {
                            val data = result.value
                            paymentInfo = data
                            hideLoading()
                            uiState.value = ShowConfirmDialog(data)
                        }
                    }
                }
            }
        }
    }

    override fun submitTransaction() {
        // Does nothing if no payment details have been fetched yet.
        paymentInfo?.also {
            showLoading()
            viewModelScope.launch(dispatchers.background) {
                val body = InAppPaymentConfirmation(
                    it.transactionID,
                    it.currencyISOCode,
                    it.amountValue,
                    it.feeValue
                ).also { confirmation ->
                    // Fills the signature property of the request
                    requestSigner.sign(confirmation)
                }
                // The body is signed before this call so that the request carries its signature.
                repository.apiService.confirmTransaction(body).let { result ->
                    withContext(dispatchers.main) {
                        when (result) {
                            is Either.Left -> handleFailure(result.value)
                            is Either.Right -> {
                                hideLoading()
                                uiState.value = Success(result.value)

                            }
                        }
                    }
                }
            }
        }
    }

    override fun onTransactionSent(response: SendTransactionResponse) {
        throw UnsupportedOperationException("Using different API to confirm payment")
    }

    fun showDeclineDialog() {
        // A null or empty decline address emits nothing.
        paymentInfo?.declineUrl
            ?.takeIf { it.isNotEmpty() }
            ?.also {
                // postValue, unlike the .value calls elsewhere, may be called from any thread.
                uiState.postValue(ShowDeclineUrl(it))
            }
    }

    fun onCancelConfirmed() {
        // The cancellation result is not inspected and no UI state is emitted.
        viewModelScope.launch(dispatchers.background) {
            InAppPaymentCancellation(service.partnerID).let {
                requestSigner.sign(it)
                repository.apiService.cancelTransaction(it)
            }
        }
    }
}
