/*
 * Amount input flows to the view model through onMoneyInput. Each state redraws the money input
 * and, for a CardUiState, the card list. Each action opens the next step: the CVV sheet, whose
 * result comes back through the child fragment manager to onConfirmCvvTapped, then the
 * confirmation sheet, which calls topUp with the CVV. NavigateToCardPayment starts the card
 * payment page, and onCardPaymentResult turns its answer into onCardTopUpSuccess or handleFailure.
 * ShowBlockedDialog opens card verification and closes the activity.
 */
package com.dalvenix.features.topup.card

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.cards.CardTopUpAction
import com.dalvenix.features.cards.CardTopUpFailure
import com.dalvenix.features.cards.CardTopUpSuccess
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.FragmentCardTopupBinding
import com.dalvenix.features.topup.shared.TopUpMethodFragment
import com.dalvenix.features.topup.shared.setupWith
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.CardTopUpParameters
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.core.domain.Money
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Top-up by bank card: the amount, the card picker ([CardTopUpView]), the CVV sheet and the card
 * payment page, on the host activity's [CardViewModel].
 */
class CardFragment : TopUpMethodFragment() {

    override val layoutResId: Int = R.layout.fragment_card_topup

    /**
     * activityViewModel gives one instance per host activity, shared with the other fragments of
     * that activity.
     */
    override val viewModel: CardViewModel by activityViewModel()

    private val binding by viewBinding(FragmentCardTopupBinding::bind)

    /** The saved-cards list, opened to pick a card; its answer comes back through [handleSelectedCard]. */
    private val cardPicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultForwarder(this))

    /** The card payment page, opened for a new card or a 3-D check. */
    private val cardPayment =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCardPaymentResult)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The CVV sheet is shown on childFragmentManager, so its result is listened for there too.
        // The listener is tied to viewLifecycleOwner and goes away with the view. A null CVV is
        // sent as an empty string.
        childFragmentManager.setFragmentResultListener(
            CVV_REQUEST_KEY,
            viewLifecycleOwner,
            ResultForwarder<(String?) -> Unit> { cvv ->
                lifecycleScope.launch { viewModel.onConfirmCvvTapped(cvv.orEmpty()) }
            }
        )

        with(binding.cardTopUpView) {
            // Changing a card and adding a new card both report the chosen payment type with null
            // as the second argument.
            onChangeCardListener = { viewModel.onPaymentTypeSelected(it, null) }
            onAddNewCardListener = { viewModel.onPaymentTypeSelected(it, null) }
            // Opens the cards list with selection enabled. The pick comes back through cardPicker.
            onCardPickerClickListener = {
                cardPicker.launch(
                    Actions.createIntent(requireContext(), "com.dalvenix.features.cards.open")
                        .putExtra("com.dalvenix.features.cards.extra.isselectionenabled", true)
                )
            }
        }

        // Collected in the view's lifecycle scope, so the collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.moneyInputView.moneyInputChanges().collect { viewModel.onMoneyInput(it) }
        }

        // A state with no wallet draws nothing, not even the amount.
        viewModel.stateFlow.collectWhenStarted(viewLifecycleOwner) { state ->
            val wallet = state.walletData.wallet ?: return@collectWhenStarted
            // The money input is drawn for every state type. The card parts below apply only to a
            // CardUiState.
            binding.moneyInputView.setupWith(state.walletData.amount, wallet, state.walletData.wallets)
            if (state !is CardUiState) return@collectWhenStarted
            with(binding.cardTopUpView) {
                cards = state.cardPaymentTypeData.cards
                // The first saved card is picked until the user picks another; none means a new card.
                if (state.selectedCard == null) selectCard(state.cardPaymentTypeData.cards.firstOrNull())
            }
        }

        viewModel.actionFlow.collectWhenStarted(viewLifecycleOwner) { action ->
            when (action) {
                is CardAction.ShowCvvDialog -> CvvBottomSheetFragment().apply {
                    // Inside apply, this is the CVV sheet, so getString is qualified with
                    // this@CardFragment. CVV_REQUEST_KEY goes to the sheet as its request code,
                    // which matches the listener above.
                    arguments = bundleOf(
                        CvvBottomSheetFragment.KEY_CONFIRM_BUTTON_TITLE to this@CardFragment.getString(R.string.Topup_cardButton),
                        CvvBottomSheetFragment.KEY_MIN_CVV_LENGTH to action.minCvvLength,
                        CvvBottomSheetFragment.KEY_MAX_CVV_LENGTH to action.maxCvvLength,
                        CvvBottomSheetFragment.KEY_TOP_UP_BUTTON_ACTION to CvvBottomSheetFragment.TOP_UP_BUTTON_ACTION_TO_CARD,
                        CvvBottomSheetFragment.KEY_REQUEST_CODE to CVV_REQUEST_KEY,
                    )
                }.show(childFragmentManager, "CvvBottomSheetFragment")

                is CardAction.ShowCardConfirmationDialog -> {
                    // Reads the current state directly instead of waiting for the collector.
                    val walletData = viewModel.stateFlow.value.walletData
                    // A null amount shows as 0.0; for example, a null amount with a EUR wallet
                    // gives Money(0.0, EUR). With no wallet currency, no confirmation sheet is
                    // shown.
                    val money = Money(walletData.amount ?: 0.0, walletData.wallet?.balance?.currency ?: return@collectWhenStarted)
                    // Confirming passes the CVV from the action to topUp. Cancelling does nothing.
                    ConfirmPaymentBottomSheet.newInstance(
                        extraState = ConfirmPaymentUiState(
                            title = getString(R.string.payment_info_dialog_title),
                            topCircle = TopCircleUiState.Icon.ArrowUp(),
                            items = listOfNotNull(
                                ConfirmPaymentBottomSheet.createAmountContainer(money, requireContext()),
                                ConfirmPaymentBottomSheet.createCaptionPrimary(action.card.getDropdownTitle(requireContext())),
                            ),
                            confirmButtonText = getString(R.string.payment_info_dialog_pay_button)
                        ),
                        onConfirm = { viewModel.topUp(action.cvv) },
                        onCancel = {}
                    ).show(parentFragmentManager, "ConfirmPaymentBottomSheet")
                }

                is CardAction.NavigateToCardPayment -> {
                    // Get sends no form data and false as the first argument. Post sends each
                    // entry as a key-value pair and true. Transaction opens no page.
                    val params = when (val topUp = action.cardTopUpAction) {
                        is CardTopUpAction.Get -> CardTopUpParameters(false, topUp.path, null)
                        is CardTopUpAction.Post -> CardTopUpParameters(true, topUp.path, topUp.entries.map { it.key to it.value })
                        is CardTopUpAction.Transaction -> return@collectWhenStarted
                    }
                    cardPayment.launch(
                        Actions.createIntent(requireContext(), "com.dalvenix.features.cards.topup.open")
                            .putExtra("com.dalvenix.features.cards.topup.extra", params)
                    )
                }

                is CardAction.ShowBlockedDialog -> {
                    // The activity finishes right after card verification opens, so going back
                    // from there does not return to this top-up.
                    Actions.openCardVerification(requireContext(), null)
                    requireActivity().finish()
                }
            }
        }
    }

    /** A card picked on the saved-cards list (its result code 60) becomes the selected card. */
    fun handleSelectedCard(result: ActivityResult, fragment: CardFragment, cardId: String?, name: String?) {
        // Any other result code leaves the selection as it is.
        if (result.resultCode != CARD_SELECTED) return
        val state = viewModel.stateFlow.value as? CardUiState ?: return
        // An id that is not among the cards passes null to selectCard. It acts on the binding of
        // the fragment passed in, not on this one.
        fragment.binding.cardTopUpView.selectCard(state.cardPaymentTypeData.cards.firstOrNull { it.id == cardId })
    }

    private fun onCardPaymentResult(result: ActivityResult) {
        // A result with no data is ignored, even when the code is not RESULT_CANCELED.
        val data = result.data ?: return
        if (result.resultCode == Activity.RESULT_CANCELED) return
        // API 33 and up use the typed getParcelableExtra; older versions use the untyped call, now
        // deprecated.
        val outcome = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getParcelableExtra("com.dalvenix.features.cards.topup.result", Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra<Parcelable>("com.dalvenix.features.cards.topup.result")
        }
        // A null outcome, or any other Parcelable, does nothing.
        when (outcome) {
            // Told once the screen is resumed, when the success dialog's collector listens again.
            is CardTopUpSuccess -> lifecycleScope.launchWhenResumed {
                viewModel.onCardTopUpSuccess(outcome.userBlocked, outcome.transactionId)
            }
            is CardTopUpFailure -> viewModel.handleFailure(Failure.ApiError(outcome.code, outcome.message, null))
        }
    }

    companion object {
        /**
         * Shared by the fragment result listener and the CVV sheet's arguments, so the sheet's
         * result reaches that listener.
         */
        private const val CVV_REQUEST_KEY = "cardTopUpCvv"
        private const val CARD_SELECTED = 60
    }
}
