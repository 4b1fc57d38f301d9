/*
 * Runs a payout screen that sends a wallet amount to a bank account picked from a horizontally
 * snapping list. The view model's uiState flow drives onNewState, which switches panels, checks
 * the amount against the wallet's minimum and maximum, binds the bottom button and rebuilds the
 * account list. Its events flow drives onNewEvent, which opens currency exchange, top-up, the
 * add-account sheet or the success dialog, or asks for the fee before confirmation. Amount edits
 * go back to the view model through onNewAmount. The private service comes from ui state, else
 * from the launching intent, and is needed for settings, adding accounts and re-setup after top-up
 * or exchange.
 */
package com.dalvenix.features.services.turkeypayment.list

import android.view.Gravity
import android.view.View
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Parcelable
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityTurkeyPaymentPartnerBinding
import com.dalvenix.features.services.shared.BasePartnerActivity
import com.dalvenix.features.services.shared.BasePartnerEvent
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.features.services.turkeypayment.details.TurkeyPaymentAccountDetailsBottomSheet
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentUiModel
import com.dalvenix.features.services.turkeypayment.settings.TurkeyPaymentSettingsActivity
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.dp
import com.dalvenix.libraries.core.ui.extensions.hideSystemBarsAndDelay
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.HorizontalSpaceItemDecoration
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentItem
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class TurkeyPaymentPartnerActivity : BasePartnerActivity(), TurkeyPaymentAccountDetailsBottomSheet.Listener {

    /**
     * Binds the existing view under R.id.content rather than inflating, so it must first be read
     * after the layout is set; the !! throws if that view is absent.
     */
    internal val binding by lazy { ActivityTurkeyPaymentPartnerBinding.bind(findViewById<View>(R.id.content)!!) }
    /**
     * Resolved by Koin; partnerViewModel below hands this same instance to the base class.
     */
    override val viewModel: TurkeyPaymentPartnerViewModel by viewModel()

    // Accounts
    internal val accountAdapter = TurkeyPaymentAccountAdapter(
        onAddButtonTap = {
            showAddAccountBottomSheet()
        },
        onRemoveButtonTap = {
            showDialogWithDefaults(
                getString(R.string.services_sepa_transfer_delete_account_dialog_title),
                getString(R.string.services_sepa_transfer_delete_account_dialog_message, it.name),
                onPositiveClick = { viewModel.onRemoveAccountConfirmed(it) },
                iconResId = R.drawable.ic_trash
            )
        }
    )
    /**
     * Held as a Lazy object, not a delegate, so callers read snapHelper.value; the lazy block runs
     * in initViews, after snapListener on the next line has been assigned.
     */
    internal val snapHelper = lazy { GravitySnapHelper(Gravity.START, snapListener) }
    private val snapListener = TurkeyPaymentAccountSnapListener(this)

    override fun getLayoutResId() = R.layout.activity_turkey_payment_partner
    /**
     * Formats to "wallet-service-united-payment-turkey-screen".
     */
    override val screenName: String = String.format("wallet-service-%s", "united-payment-turkey-screen")
    override val partnerViewModel: BasePartnerViewModel get() = viewModel
    override val toolbar: AppToolbar get() = binding.toolbar

    override fun initViews() {
        with(binding.accountsList) {
            // Horizontal, non-reversed layout with a 16dp gap between cards.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(HorizontalSpaceItemDecoration(16.dp))
            adapter = accountAdapter
            // snapToPadding makes the snap target the list's padded start edge rather than its raw
            // edge.
            snapHelper.value.apply {
                snapToPadding = true
                attachToRecyclerView(this@with)
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, scrollState: Int) {
                    when (scrollState) {
                        // Only the dragging state is handled: amount input and confirm button are
                        // disabled while the user swipes to another account, and other scroll
                        // states leave them unchanged.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            binding.amountInput.isEnabled = false
                            binding.confirmButton.isEnabled = false
                        }
                    }
                }
            })
        }

        // State
        lifecycleScope.launch { viewModel.uiState.collect(::onNewState) }
        // State and events are collected in separate coroutines, so a slow event handler does not
        // hold back state rendering.
        lifecycleScope.launch { viewModel.events.collect(::onNewEvent) }

        // Amount input
        lifecycleScope.launch {
            // Each emission only acts as a trigger; the value sent is read from the view's amount
            // property at that moment.
            binding.amountInput.onAmountFlow().collect { viewModel.onNewAmount(binding.amountInput.amount) }
        }

        // Stick toolbar and footer when scrolling input content
        binding.scrollView.attachStickyHeader(binding.toolbar, 0f)
        // The footer keeps the confirm button container pinned over a black background while the
        // scroll view moves.
        binding.scrollView.attachStickyFooter(Color.BLACK, binding.confirmButtonContainer)

        // Setting button click
        binding.settingsButton.setDebouncedOnTapListener {
            // With no private service from state or intent, the tap does nothing.
            getPrivateService()?.let {
                startActivity(
                    Intent(this, TurkeyPaymentSettingsActivity::class.java).apply {
                        // Partner id and raw params string are passed under these keys; params may
                        // be null when the service has no predefined values.
                        putExtra("keyExtraPartnerId", it.partnerID)
                        putExtra("keyExtraPartnerParams", it.predefinedValues?.paramsString)
                    }
                )
            }
        }
    }

    /**
     * Name and IBAN come from the current state at selectedAccountIndex; when the index is past
     * the list, both fall back to empty strings and the labels show only their captions.
     */
    override fun showConfirmationDialog(uiState: BasePartnerEvent.ShowConfirmationDialog) {
        val accountName = with(viewModel.uiState.value) { accounts.getOrNull(selectedAccountIndex)?.name.orEmpty() }
        val iban = with(viewModel.uiState.value) { accounts.getOrNull(selectedAccountIndex)?.iban.orEmpty() }

        // The amount row shows money plus fee, e.g. 100 plus a 2.50 fee shows 102.50;
        // listOfNotNull drops any helper result that is null. Confirming calls onPaymentConfirmed
        // on the view model.
        ConfirmPaymentBottomSheet.newInstance(
            ConfirmPaymentUiState(
                title = getString(R.string.services_powerpay_page_confirmation_title),
                topCircle = TopCircleUiState.Icon.ArrowUp(),
                items = listOfNotNull(
                    ConfirmPaymentItem.Container(arrayOf(
                        ConfirmPaymentItem.Label.CaptionSecondary(getString(R.string.services_turkey_payment_confirmation_account_name) + " " + accountName))),
                    ConfirmPaymentItem.Container(arrayOf(
                        ConfirmPaymentItem.Label.CaptionSecondary(getString(R.string.services_turkey_payment_confirmation_account_iban) + " " + iban))),
                    ConfirmPaymentBottomSheet.createAmountContainer(uiState.money + uiState.fee.getMoney(), this),
                    ConfirmPaymentBottomSheet.createFeeContainer(uiState.fee, this),
                    ConfirmPaymentBottomSheet.createCaptionPrimary(uiState.fee.getDiscountLabel()),
                    ConfirmPaymentBottomSheet.createCaptionSecondary(uiState.message)
                ),
                confirmButtonText = getString(R.string.payment_page_finish_button_title)
            ),
            onConfirm = viewModel::onPaymentConfirmed
        ).hideKeyboardAndShow(this)
    }

    override fun onFailure(failure: Failure) {
        // Any failure shows an alert, and dismissing it closes the screen.
        showAlertWithDefaults(getFailureMessage(failure), onDismiss = { finish() })
    }

    override fun showWalletBalance(uiState: BasePartnerEvent.ShowWalletBalance) {
        bindWalletBalance(
            binding.amountInput,
            Money(uiState.amount, uiState.currencyIsoCode)
        )
        // The balance is bound to the amount input before the base class handles the same event.
        super.showWalletBalance(uiState)
    }

    private fun onNewState(state: TurkeyPaymentPartnerUiState) = with(binding) {
        val noAccounts = state.accounts.isEmpty()
        emptyState.isVisible = noAccounts
        // Exactly one panel shows: empty with no accounts, default when the index hits an account,
        // add-new otherwise. With 3 accounts, index 1 gives default and index 3 (the add card)
        // gives add-new.
        defaultState.isVisible = !noAccounts && state.accounts.getOrNull(state.selectedAccountIndex) != null
        addNewState.isVisible = !noAccounts && state.accounts.getOrNull(state.selectedAccountIndex) == null

        // Also pushes state.amount into the input when it differs from what the view holds.
        bindWalletBalance(amountInput, state.walletStatus?.balance, state.amount)

        val minAmount = state.walletStatus?.minAmount
        val maxAmount = state.walletStatus?.maxAmount
        // A null amount yields no error. With minimum 10 and amount 5, the below-minimum message
        // shows the formatted minimum; passing null to setError clears an earlier message.
        val error = state.amount?.let {
            when {
                minAmount != null && it < minAmount.amount -> getString(
                    R.string.services_powerpay_page_error_amount_below_minimum,
                    minAmount.formattedAmount
                )

                maxAmount != null && it > maxAmount.amount -> getString(
                    R.string.services_powerpay_page_error_amount_above_maximum,
                    maxAmount.formattedAmount
                )

                else -> null
            }
        }
        amountInput.setError(error, MoneyInputView.Position.LEFT)

        // Default and Warning each show only their own button; any other button state hides both.
        confirmButtonContainer.isVisible = state.buttonState is TurkeyPaymentPartnerUiState.ButtonUiState.Default
        warningButton.isVisible = state.buttonState is TurkeyPaymentPartnerUiState.ButtonUiState.Warning
        when (val buttonState = state.buttonState) {
            is TurkeyPaymentPartnerUiState.ButtonUiState.Default -> {
                confirmButton.text = buttonState.label(this@TurkeyPaymentPartnerActivity)

                confirmButton.isEnabled = buttonState.enabled
                // The listener is replaced on every state, so a tap always sends the event of the
                // latest Default state.
                confirmButton.setDebouncedOnTapListener { viewModel.onActionInvoked(buttonState.event) }
            }

            is TurkeyPaymentPartnerUiState.ButtonUiState.Warning -> {
                warningButton.description = buttonState.message(this@TurkeyPaymentPartnerActivity)
                warningButton.actionText = buttonState.title(this@TurkeyPaymentPartnerActivity)
                // As with the confirm button, the tap sends the event from the most recent Warning
                // state.
                warningButton.setDebouncedOnTapListener { viewModel.onActionInvoked(buttonState.event) }
            }

            else -> Unit
        }

        // The add card is always appended last, so its position equals accounts.size, the same
        // index for which the add-new panel shows. The runnable is given the selected index and
        // offset 0.
        accountAdapter.submitList(
            state.accounts.mapIndexed { index, account ->
                TurkeyPaymentUiModel.TurkeyAccountListItem(account, index == state.selectedAccountIndex)
            } + TurkeyPaymentUiModel.AddTurkeyAccountCard(),
            ScrollToPositionRunnable(this@TurkeyPaymentPartnerActivity, state.selectedAccountIndex, 0)
        )
    }

    private fun onNewEvent(event: TurkeyPaymentPartnerUiEvent) {
        when (event) {
            is TurkeyPaymentPartnerUiEvent.HasSufficientBalanceInAnotherCurrency -> {
                // The exchange targets the wallet balance currency code, which is null when no
                // wallet status is loaded, and asks for the event's required amount.
                with(viewModel.uiState.value.walletStatus?.balance?.currency?.isoCode) {
                    Actions
                        .createIntent(this@TurkeyPaymentPartnerActivity, "com.dalvenix.features.currencyexchange.open")
                        .putExtra("com.dalvenix.features.currencyexchange.extra.currencyto", this)
                        .putExtra("com.dalvenix.features.currencyexchange.extra.amountto", event.requiredAmount)
                }.also {
                    // The result comes back in onActivityResult under REQUEST_CODE_EXCHANGE.
                    startActivityForResult(it, REQUEST_CODE_EXCHANGE)
                }
            }

            is TurkeyPaymentPartnerUiEvent.InsufficientBalance -> {
                Actions
                    .createTopUpIntent(this)
                    .also {
                        // Handled in onActivityResult together with the exchange result.
                        startActivityForResult(it, REQUEST_CODE_TOP_UP)
                    }
            }

            is TurkeyPaymentPartnerUiEvent.ShowAddAccountBottomSheet -> {
                showAddAccountBottomSheet()
            }

            is TurkeyPaymentPartnerUiEvent.TopUp -> viewModel.calculateFeeAndShowConfirmation(event.amount, null)

            is TurkeyPaymentPartnerUiEvent.Success -> {
                PaymentSuccessDialog
                    .createFromResource(
                        context = this,
                        resId = R.string.services_powerpay_page_success_message,
                        transactionId = event.transactionId
                    )
                    .showSafely(supportFragmentManager)
            }

            // Matched by equality rather than a type check; dismissing the alert opens the
            // add-account sheet.
            TurkeyPaymentPartnerUiEvent.ShowIbanUnavailableDialog -> {
                showAlert(
                    title = getString(R.string.iban_unavailable_dialog_title),
                    message = getString(R.string.iban_unavailable_dialog_message),
                    onDismiss = { showAddAccountBottomSheet() }
                )
            }

            else -> Unit
        }
    }

    // Account
    private fun showAddAccountBottomSheet() {
        // Without a private service the sheet is not shown, and the call returns silently.
        val privateService = getPrivateService() ?: return
        lifecycleScope.launch {
            // System bars are hidden and the call suspends before the sheet is shown.
            this@TurkeyPaymentPartnerActivity.hideSystemBarsAndDelay()
            TurkeyPaymentAccountDetailsBottomSheet
                .newInstance(privateService.partnerID, privateService.predefinedValues?.paramsString, null, null)
                .show(
                    supportFragmentManager,
                    "TurkeyPaymentAccountDetailsBottomSheet"
                )
        }
    }

    override fun onAccountsRefreshed(updatedPartnerParams: String, fromNewTransaction: Boolean) {
        // Only the new params string is used; fromNewTransaction is ignored here.
        viewModel.onChangeAccount(updatedPartnerParams)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_TOP_UP,
            REQUEST_CODE_EXCHANGE -> {
                // Only a RESULT_OK return re-runs setup with the service and then re-sends the
                // current amount, so validation and the button are worked out again; a cancelled
                // result leaves state as it is.
                if (resultCode == Activity.RESULT_OK) {
                    val privateService = getPrivateService() ?: return
                    viewModel.setup(privateService, null)
                    viewModel.onNewAmount(binding.amountInput.amount)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Utils
    private fun getPrivateService(): PrivateService? =
        viewModel.uiState.value
            .service ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and above use the typed overload.
            intent.getParcelableExtra("extra_service", PrivateService::class.java)
        } else {
            // Older APIs use the untyped call, and the safe cast yields null for a missing or
            // foreign parcel.
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extra_service") as? PrivateService
        }

    companion object {
        private const val REQUEST_CODE_TOP_UP = 17716
        private const val REQUEST_CODE_EXCHANGE = 17717

        /**
         * Does nothing when balance is null. Otherwise sets currency, a single wallet built from
         * the balance, and the left currency label.
         */
        fun bindWalletBalance(view: MoneyInputView, balance: Money?, currentAmount: Double? = null) {
            if (balance != null) {
                // Writes the amount only when it differs, e.g. the view already holding 12.5 while
                // state echoes 12.5 leaves the field untouched.
                if (currentAmount != null && view.amount != currentAmount) {
                    view.amount = currentAmount
                }
                balance.currency.also {
                    view.currency = it
                    view.wallets = listOf(Wallet.fromBalance(balance))
                    view.setCurrencyText(it.displayCode, MoneyInputView.Position.LEFT)
                }
            }
        }
    }
}
