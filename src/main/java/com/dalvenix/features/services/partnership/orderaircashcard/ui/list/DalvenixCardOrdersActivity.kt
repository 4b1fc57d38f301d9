package com.dalvenix.features.services.partnership.orderaircashcard.ui.list

import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityDalvenixCardOrdersBinding
import android.graphics.Color
import com.dalvenix.features.services.partnership.AddReturnToServicesScreenCallback
import com.dalvenix.features.services.partnership.BasePartnershipActivity
import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDeliveryInfo
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserDalvenixCardOrder
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserDalvenixCardOrders
import com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters.KeyValue
import com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters.KeyValueItem
import com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters.KeyValuesListAdapter
import com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters.KeyValuesListDecoration
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.extensions.formatDate
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar

class DalvenixCardOrdersActivity : BasePartnershipActivity<Unit, Unit>() {

    /**
     * The NONE mode skips synchronisation, so the binding must only be touched from one thread, as
     * the lifecycle callbacks here do.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDalvenixCardOrdersBinding.inflate(layoutInflater)
    }

    private val toolbar: AppToolbar by lazy { binding.toolbar }
    private val keyValuesAdapter: KeyValuesListAdapter by lazy {
        KeyValuesListAdapter()
    }

    /**
     * Null when the intent has no such extra. In that case the list, the warning and the order
     * button are all left unset, and only the title is filled.
     */
    private val userCardOrders: UserDalvenixCardOrders? by lazy {
        intent?.let {
            // From API 33 the typed overload is used. Older versions fall back to the untyped
            // call, and the safe cast turns an extra of another type into null.
            if (Build.VERSION.SDK_INT >= 33)
                it.getParcelableExtra("keyExtraUserCardOrders", UserDalvenixCardOrders::class.java)
            else
                it.getParcelableExtra("keyExtraUserCardOrders")
                        as? UserDalvenixCardOrders
        }
    }

    override fun getViewBinding(): ViewBinding = binding
    override fun getToolbar(): AppToolbar = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            scrollView.attachStickyHeader(headerView = headerView)
            scrollView.attachStickyFooter(Color.BLACK, bottomFrame)
            // A missing service or card-order config leaves the title empty rather than null.
            mainTitleView.text = getPrivateService()?.acmcCardOrder?.mainTitle ?: ""

            userCardOrders?.let { orders ->
                keyValuesAdapter.let { adapter ->
                    ordersList.run {
                        this.adapter = adapter
                        addItemDecoration(KeyValuesListDecoration())
                    }
                    // Each order becomes one header followed by one block of key-values, flattened
                    // into a single list. For example, 2 orders give 4 items: header 1, values 1,
                    // header 2, values 2.
                    adapter.submitList(
                        orders.cardOrders.mapIndexed { index, order ->
                            buildList<KeyValueItem> {
                                // Headers are numbered from 1, so the order at index 0 is shown as
                                // "1".
                                add(
                                    KeyValueItem.KeyValueHeader(
                                        title = getString(R.string.dalvenix_card_order_key_value_header, index + 1)
                                    )
                                )
                                add(
                                    KeyValueItem.KeyValues(
                                        data = listOf(
                                            KeyValue(
                                                data = R.string.dalvenix_card_order_list_item_key_deliver_on to order.orderedDate.formatDate(),
                                            ),
                                            KeyValue(
                                                data = R.string.dalvenix_card_order_list_item_key_deliver_to to order.address,
                                            ),
                                            when (order.status) {
                                                UserDalvenixCardOrder.UserCardOrderStatus.SENT -> KeyValue(
                                                    data = R.string.dalvenix_card_order_list_item_key_status to getString(
                                                        R.string.dalvenix_card_order_list_item_key_deliver_on),
                                                    valueFontResId = R.font.bold,
                                                    valueColorResId = R.color.color_green_100,
                                                )
                                                UserDalvenixCardOrder.UserCardOrderStatus.ORDERED -> KeyValue(
                                                    data = R.string.dalvenix_card_order_list_item_key_status to
                                                            getString(R.string.dalvenix_card_order_value_taken),
                                                )
                                            }
                                        )
                                    )
                                )
                            }
                        }.flatten()
                    )

                    // When the limit is reached, only the warning is made visible. The order
                    // button gets no listener and the bottom frame is not switched on here.
                    if (orders.cardOrderLimitReached) {
                        ordersWarning.apply {
                            messageView.text = getString(R.string.dalvenix_card_order_warning_order_limit_reached)
                            titleView.text = getString(R.string.dalvenix_card_order_warning_order_limit_reached_title)
                        }.root.isVisible = true
                    } else {
                        // The first order in the list supplies the delivery details that are
                        // passed on. With an empty list this is null, and no delivery info is
                        // handed over.
                        val lastOrder = orders.cardOrders.firstOrNull()
                        binding.bottomFrame.isVisible = true
                        orderMoreCardButton.setDebouncedOnTapListener {
                            // If privateService is null, the tap does nothing.
                            getPrivateService()?.let { service ->
                                openCheckPartnerData(
                                    this@DalvenixCardOrdersActivity,
                                    service,
                                    lastOrder?.let {
                                        OrderDeliveryInfo(
                                            lastOrder.address,
                                            lastOrder.city,
                                            lastOrder.zipCode
                                        )
                                    },
                                    userCardOrders?.cardOrders?.size
                                )
                            }
                        }
                    }
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, AddReturnToServicesScreenCallback(this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun consumeEvent(event: Unit) {}
    override fun getViewModel(): BaseViewModel2<Unit, Unit>? = null
    override fun renderState(state: Unit) {}
}
