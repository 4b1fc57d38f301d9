/*
 * Shows one card's order progress and lock state, and passes the user's actions on it to
 * CardDetailsViewModel. onCreate registers for fragment results, observes uiState to set up the
 * order status view and the lock button, and collects one-off events that open dialogs, the PIN
 * fragment or the change-PIN screen. It then reads OrderCardDetails from the intent, hands it to
 * the view model and asks for the first state. Results from LockCardFragment and PinCardFragment
 * return through onFragmentResult under fixed request keys and are forwarded to the view model.
 */
package com.dalvenix.features.carddetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.carddetails.databinding.ActivityCardDetailsBinding
import com.dalvenix.libraries.cardactions.CardStatus
import com.dalvenix.libraries.cardactions.lockcard.LockCardFragment
import com.dalvenix.libraries.cardactions.pin.ChangeCardPinActivity
import com.dalvenix.libraries.cardactions.pin.PinCardFragment
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.registerFragmentResultListeners
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.ordercard.CardOrderStatus
import com.dalvenix.libraries.ordercard.OrderCardDetails
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardDetailsActivity : BaseActivity(), FragmentResultListener {

    override fun getLayoutResId(): Int = R.layout.activity_card_details
    override val toolbar: AppToolbar
        get() = binding.appToolbar

    private val binding: ActivityCardDetailsBinding by viewBinding(ActivityCardDetailsBinding::bind)
    override val viewModel: CardDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These request keys must match the cases in onFragmentResult, because results posted
        // under any other key are not handled there.
        registerFragmentResultListeners(
            listOf(
                "LockCardFragmentResult",
                "PinCardFragmentResult"
            ), this
        )
        with(binding) {
            // The view model hears about receipt only through the dialog's positive button, so the
            // user has to confirm first.
            orderStatusView.onCardReceived = {
                showDialogWithDefaults(
                    title = getString(R.string.card_details_dialog_card_received_title),
                    message = getString(R.string.card_details_dialog_card_received_message),
                    onPositiveClick = { viewModel.onCardReceivedConfirmed() },
                    positiveButtonText = getString(R.string.card_details_dialog_card_received_positive_text)
                )
            }

            // Each state pairs an order status with lock button flags. Creation and delivery
            // disable the button, Default and Contactless enable it in the unlocked look, and
            // Locked enables it showing unlock along with the locked overlay.
            viewModel.uiState.observe(this@CardDetailsActivity) { uiState ->
                when (uiState) {
                    CardDetailsUiState.CreationInProgress -> {
                        orderStatusView.setUp(CardOrderStatus.CardCreationInProgress)
                        updateCardStatusViews(locked = false, enabled = false)
                    }

                    is CardDetailsUiState.DeliveryInProgress -> {
                        orderStatusView.setUp(
                            CardOrderStatus.CardDeliveryInProgress(
                                uiState.deliveryInfo
                            )
                        )
                        updateCardStatusViews(locked = false, enabled = false)
                    }

                    CardDetailsUiState.Default -> {
                        orderStatusView.setUp(CardOrderStatus.Received)
                        updateCardStatusViews(locked = false, enabled = true)
                    }

                    CardDetailsUiState.Locked -> {
                        orderStatusView.setUp(CardOrderStatus.Received)
                        updateCardStatusViews(locked = true, enabled = true)
                    }

                    CardDetailsUiState.Contactless -> {
                        orderStatusView.setUp(CardOrderStatus.Contactless)
                        updateCardStatusViews(locked = false, enabled = true)
                    }
                }
            }
            // Unlike uiState, these events drive navigation and dialogs rather than persistent
            // view state.
            viewModel.events.collectWhenStarted(this@CardDetailsActivity) { event ->
                when (event) {
                    CardDetailsEvent.CardDeactivated -> {
                        val title = getString(R.string.card_details_dialog_success_deactivated_title)
                        // The activity finishes only when this dialog is dismissed, so the user
                        // sees the deactivation message before the screen closes.
                        showSuccessDialog(
                            message = title,
                            closable = false,
                            onDismiss = { finish() }
                        )
                    }

                    is CardDetailsEvent.OpenCardPin -> {
                        PinCardFragment.newInstance(
                            pin = event.pin,
                            cardId = event.cardId
                        ).show(supportFragmentManager, PinCardFragment::class.java.simpleName)
                    }

                    is CardDetailsEvent.OpenChangeCardPinActivity -> {
                        startActivity(
                            ChangeCardPinActivity.createIntent(
                                context = this@CardDetailsActivity,
                                cardId = event.cardId,
                                pin = event.pin,
                                isFullScreen = true
                            )
                        )
                        // Finishing after the start means leaving the change-PIN screen does not
                        // return here.
                        finish()
                    }

                    is CardDetailsEvent.ShowLockConfirmationDialog -> {
                        LockCardFragment().apply {
                            // LockCardFragment receives the card id under "extraCardId", and its
                            // outcome comes back under "LockCardFragmentResult".
                            arguments = bundleOf(
                                "extraCardId" to event.cardId
                            )
                        }.show(
                            supportFragmentManager,
                            LockCardFragment::class.java.simpleName
                        )
                    }
                }
            }

            // API 33 added the typed getParcelableExtra. Older versions use the untyped call with
            // a safe cast, so an extra of the wrong type becomes null. If the extra is missing or
            // of the wrong type, onCreate returns here: the card view is not set up and
            // updateUiState is never called.
            val orderCardDetails =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(CARD_DETAILS_EXTRA, OrderCardDetails::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>(CARD_DETAILS_EXTRA) as? OrderCardDetails
                } ?: return

            dalvenixCardView.setupBlank(orderCardDetails.cardDesignUrl)
            // The details are assigned before updateUiState so that this call, and later lock
            // button taps that read viewModel.orderCardDetails, work on this card.
            viewModel.orderCardDetails = orderCardDetails
            viewModel.updateUiState()
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "LockCardFragmentResult" -> {
                val cardId = result.getString("returnLockCardExtra")
                // A missing or empty card id means the result is ignored, and the view model is
                // not told of any lock.
                if (cardId.isNullOrEmpty()) return
                viewModel.onCardDeactivated()
                // Writing the state directly re-runs the uiState observer, which calls
                // updateCardStatusViews with locked = true and enabled = true.
                viewModel.uiState.value = CardDetailsUiState.Locked
                viewModel.hideLoading()
            }

            "PinCardFragmentResult" -> {
                val cardId = result.getString("returnChangePinCardIdExtra")
                val currentPin = result.getString("returnChangePinCurrentPinExtra")
                // Both the card id and the current PIN are required; if either is null or empty,
                // no change-PIN request is made.
                if (cardId.isNullOrEmpty() || currentPin.isNullOrEmpty()) return
                viewModel.onChangePinRequest(
                    cardId = cardId,
                    pin = currentPin
                )
            }
        }
    }


    /**
     * Every uiState branch calls this, so the button text, icon, tap handler and enabled flag are
     * set again for each new state.
     */
    private fun ActivityCardDetailsBinding.updateCardStatusViews(
        locked: Boolean,
        enabled: Boolean
    ) {
        // The card view forwards taps to onPinTapped in every state, including creation and
        // delivery.
        viewCardIncluded.root.onTapped {
            viewModel.onPinTapped()
        }

        with(viewLockCardButtonIncluded.lockCardButton) {
            // When disabled, the button shows the lock text and disabled icon whatever locked
            // says. For example, CreationInProgress passes locked = false and enabled = false,
            // giving "lock" text, ic_lock_card_disabled and isEnabled = false.
            if (enabled.not()) {
                setText(R.string.card_details_button_lock_card_text)
                // The arguments are start, top, end, bottom, so the icon is drawn above the text.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.ic_lock_card_disabled,
                    0,
                    0
                )
            } else {
                if (locked) {
                    setText(R.string.card_details_button_unlock_card_text)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, R.drawable.ic_unlock_card, 0, 0
                    )
                } else {
                    setText(R.string.card_details_button_lock_card_text)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, R.drawable.ic_lock_card, 0, 0
                    )
                }
            }
            onTapped {
                val orderCardDetails = viewModel.orderCardDetails
                // The card status is read at tap time. A status code that maps to
                // CardStatus.Denial calls changeCardOptionsStatus, and any other code calls
                // onToggleCardButtonTapped.
                if (CardStatus.fromCode(orderCardDetails.cardStatusCode) == CardStatus.Denial)
                    viewModel.changeCardOptionsStatus()
                else
                    viewModel.onToggleCardButtonTapped()
            }
            isEnabled = enabled
        }

        // The locked overlay is visible only while the state is Locked.
        viewCardLockedIncluded.root.isVisible = locked
    }

    companion object {
        /**
         * Callers must store the OrderCardDetails parcelable under this key, or onCreate returns
         * before the screen is populated.
         */
        const val CARD_DETAILS_EXTRA = "com.dalvenix.features.carddetails.extra"
    }
}
