/*
 * Loads the card the user can order and its default delivery address, then submits the order with
 * the address fields the user typed in. start() fetches the card first and passes its
 * cardTypeRowId to the address lookup, which fills deliveryInfoLiveData. onOrderConfirmed reuses
 * the stored cardForOrder, so it must run only after start() has loaded it. Success is signalled
 * once through orderConfirmedEvent.
 */
package com.dalvenix.features.ordercard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.SingleLiveEvent
import com.dalvenix.libraries.ordercard.CardForOrder
import com.dalvenix.libraries.ordercard.OrderCardBody
import com.dalvenix.libraries.ordercard.OrderedCardDeliveryInfo
import kotlinx.coroutines.launch

class OrderCardAddressViewModel(
    private val getCardForOrderUseCase: GetCardForOrder,
    private val getDefaultAddressUseCase: GetDefaultAddressForOrder,
    private val orderCard: OrderCard
) : BaseViewModel() {
    /**
     * Set only once start() has loaded the card; until then it is null and a tap on order opens
     * nothing.
     */
    var cardForOrder: CardForOrder? = null
    val deliveryInfoLiveData = MutableLiveData<OrderedCardDeliveryInfo>()
    val addressLiveData = MutableLiveData<Any>()
    val orderConfirmedEvent = SingleLiveEvent<Unit>()

    fun start() {
        // Loaded once per view model, so a recreated screen keeps the fields the user edited.
        if (deliveryInfoLiveData.value != null) return
        viewModelScope.launch {
            showLoading()
            // When getOrHandleFailure returns null, the coroutine stops here, so the address is
            // not requested and hideLoading is not reached on this path.
            val order = getOrHandleFailure(
                getCardForOrderUseCase()
            ) ?: return@launch
            cardForOrder = order

            val deliveryInfo = getOrHandleFailure(
                getDefaultAddressUseCase(cardForOrderTypeId = order.cardTypeRowId)
            ) ?: return@launch
            // A non-null value here is also what makes later start() calls return early.
            deliveryInfoLiveData.value = deliveryInfo
            hideLoading()
        }
    }

    fun onOrderConfirmed(address: String, postCode: String, streetNumber: String, stairs: String) {
        viewModelScope.launch {
            showLoading()
            getOrHandleFailure(
                orderCard(
                    body = OrderCardBody(cardForOrder!!.cardTypeRowId, address, postCode, streetNumber, stairs)
                )
            ) ?: return@launch
            hideLoading()
            // Emitted only when the order call gave a non-null result.
            orderConfirmedEvent.value = Unit
        }
    }
}
