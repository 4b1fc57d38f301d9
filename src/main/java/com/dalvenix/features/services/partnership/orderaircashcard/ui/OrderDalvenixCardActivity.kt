/*
 * Shows only a full-screen progress view while the view model loads the user's card orders for the
 * service's partner ID. It then opens either the orders list or the first-card ordering screen,
 * depending on which event the view model emits. State is Unit, so every action arrives through
 * consumeEvent. Both target screens are launched through startForCheckingData, with the service
 * attached under keyExtraService.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalvenix.features.services.partnership.BasePartnershipActivity
import com.dalvenix.features.services.partnership.orderaircashcard.ui.list.DalvenixCardOrdersActivity
import com.dalvenix.features.services.partnership.orderaircashcard.ui.orderfirstcard.OrderFirstDalvenixCardActivity
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.databinding.DialogFullScreenProgressBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OrderDalvenixCardActivity : BasePartnershipActivity<Unit, OrderDalvenixCardEvent>() {

    private val viewModel by viewModel<OrderDalvenixCardViewModel>()

    /**
     * The binding is inflated once, on first access, and NONE means the lazy value is not
     * synchronised.
     */
    private val viewBinding: DialogFullScreenProgressBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogFullScreenProgressBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): BaseViewModel2<Unit, OrderDalvenixCardEvent> = viewModel

    override fun getViewBinding(): ViewBinding = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts only on a fresh creation, so a recreated activity with saved state does
        // not request the orders again.
        if (savedInstanceState == null) {
            // Without a partner ID there is nothing to load, so the screen closes
            getPrivateService()?.partnerID?.let { partnerID ->
                viewModel.start(partnerID)
            } ?: finish()
        }
    }

    override fun renderState(state: Unit) {}

    override fun consumeEvent(event: OrderDalvenixCardEvent) {
        // If the service is gone by the time an event arrives, the event is dropped and no screen
        // opens.
        val service = getPrivateService() ?: return
        when (event) {
            is OrderDalvenixCardEvent.OpenDalvenixCardOrdersScreen -> {
                startForCheckingData.launch(
                    Intent(this, DalvenixCardOrdersActivity::class.java)
                        .putExtra("keyExtraUserCardOrders", event.userCardOrders)
                        .putExtra("keyExtraService", service)
                )
            }
            OrderDalvenixCardEvent.OpenOrderFirstCardScreen -> {
                startForCheckingData.launch(
                    Intent(this, OrderFirstDalvenixCardActivity::class.java)
                        .putExtra("keyExtraService", service)
                )
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
