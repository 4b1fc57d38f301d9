/*
 * Runs a screen for topping up Enc accounts from the wallet. The screen shows the accounts as a
 * horizontal snapping carousel that ends with an add card, plus an amount input and one action
 * button. The view model's uiState drives the carousel, the input's validation and the button's
 * label and action. In the other direction, snapping the carousel, typing an amount, removing an
 * account and confirming a payment are passed back to the view model. One-off uiEvents open a
 * success dialog or an unavailable alert. The base class receives the payment confirmation,
 * failures and the toolbar through overrides.
 */
package com.dalvenix.features.services.enc.list

import android.view.Gravity
import android.view.View
import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityEncPartnerBinding
import com.dalvenix.features.services.enc.details.EncAccountDetailsBottomSheet
import com.dalvenix.features.services.enc.model.EncAccountUiModel
import com.dalvenix.features.services.enc.settings.EncAccountSettingsActivity
import com.dalvenix.features.services.shared.BasePartnerActivity
import com.dalvenix.features.services.shared.BasePartnerEvent
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import androidx.lifecycle.withResumed
import com.dalvenix.libraries.core.ui.extensions.dp
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.HorizontalSpaceItemDecoration
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentItem
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class EncPartnerActivity : BasePartnerActivity(),
    EncAccountDetailsBottomSheet.Listener {
    override fun getLayoutResId() = R.layout.activity_enc_partner

    /**
     * Bound lazily from the view with id root; the !! throws if this is read before that layout is
     * set, so it must only be touched from initViews or later.
     */
    internal val binding by lazy { ActivityEncPartnerBinding.bind(findViewById<View>(R.id.root)!!) }
    override val viewModel: EncPartnerViewModel by viewModel()

    /**
     * The remove dialog names the account by its name, or by its number when the name is null. The
     * account is only passed to the view model if the user taps the positive button.
     */
    internal val accountAdapter = EncAccountAdapter(
        onAddButtonTap = { showAddAccountBottomSheet() },
        onRemoveButtonTap = { item ->
            showDialogWithDefaults(
                message = getString(R.string.screen_enc_partner_remove_subtitle, item.account.name ?: item.account.number),
                title = getString(R.string.screen_enc_partner_remove_title),
                onPositiveClick = { viewModel.onRemoveConfirmed(item.account) },
                iconResId = R.drawable.ic_delete,
                cancelable = true,
            )
        },
    )

    /**
     * Lazy because snapListener is declared below and is not yet initialised while this
     * initialiser runs; the value is first read in initViews, after construction.
     */
    private val snapHelperLazy = lazy { GravitySnapHelper(Gravity.START, snapListener) }

    /**
     * The position is the adapter position of the snapped card, so it can also be the trailing add
     * card, whose index equals the account count.
     */
    private val snapListener = GravitySnapHelper.SnapListener { position ->
        viewModel.onNewAccountSelected(position)
    }

    /**
     * Prefers the service held in uiState and falls back to the extra_service intent extra. On API
     * 33 and later the typed getter is used; earlier versions use the untyped one with a safe
     * cast, so a wrong type yields null.
     */
    private val service: PrivateService?
        get() = viewModel.uiState.value.service ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extra_service", PrivateService::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extra_service") as? PrivateService
        }

    /**
     * Evaluates to wallet-service-Enc.
     */
    override val screenName: String = String.format("wallet-service-%s", "Enc")

    override fun initViews() {
        with(binding) {
            // Lets height changes of the bottom views animate, for example when the input's error
            // text appears or disappears.
            bottomViews.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

            recyclerViewAccounts.let { v ->
                v.layoutManager = LinearLayoutManager(
                    this@EncPartnerActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false,
                )
                v.addItemDecoration(
                    HorizontalSpaceItemDecoration(
                        padding = 16.dp,
                    ),
                )
                v.adapter = accountAdapter

                // Snapping to Gravity.START with snapToPadding makes the card at the list's start
                // the selected one.
                val snapHelper = snapHelperLazy.value
                snapHelper.snapToPadding = true
                snapHelper.attachToRecyclerView(v)

                // Inputs stay disabled while the account list is being dragged
                v.addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            // The dragging state disables; the idle state enables them again.
                            // priceViewAmount also gets its enabled flag from the uiState collector
                            // on each emission.
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                binding.amountInput.isEnabled = false
                                binding.priceViewAmount.isEnabled = false
                            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                binding.amountInput.isEnabled = true
                                // Recomputed from current state, not simply set to true, so an
                                // invalid amount still keeps the button disabled after a drag.
                                binding.priceViewAmount.isEnabled = isPriceViewEnabled(viewModel.uiState.value.accounts.isEmpty())
                            }
                        }
                    },
                )
            }

            // Each emission re-renders the whole screen: the empty or default layout, the
            // carousel, the input's validation and the action button.
            lifecycleScope.launchWhenStarted {
                viewModel.uiState.collect { state ->
                    val hasNoAccounts = state.accounts.isEmpty()
                    binding.emptyState.isVisible = hasNoAccounts
                    binding.defaultState.isVisible = hasNoAccounts.not()

                    val wallet = state.walletStatus
                    // Balances are shown only when a wallet is known; each is expressed in the
                    // wallet's currency. The add card is always appended, so the list is never
                    // empty.
                    val items = state.accounts.mapIndexed { index, account ->
                        val accountBalance = if (wallet != null) {
                            account.balance?.let { Money(it, wallet.balance.currency) }
                        } else {
                            null
                        }
                        EncAccountUiModel.EncAccountListItem(account, accountBalance, index == state.selectedAccountIndex)
                    } + EncAccountUiModel.AddItemCard()
                    // The scroll runs in the commit callback, after the diff is applied, so the
                    // selected position already exists in the adapter.
                    accountAdapter.submitList(items) {
                        binding.recyclerViewAccounts.scrollToPosition(state.selectedAccountIndex)
                    }

                    val balance = wallet?.balance
                    val selectedAccount = state.accounts.getOrNull(state.selectedAccountIndex)
                    // Minimum is the selected account's minimum top-up in wallet currency. Without
                    // it, the wallet's minimum is used. Without a wallet or a selected account there is no
                    // minimum.
                    val minAmount = if (selectedAccount != null) {
                        val accountMinimum = selectedAccount.minTransactionAmount
                        if (wallet != null && accountMinimum != null) {
                            Money(accountMinimum, wallet.balance.currency)
                        } else if (wallet != null) {
                            wallet.minAmount
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    // A fixed cap of 10000 in the wallet currency, applied only when both an
                    // account is selected and a wallet is known.
                    val maxAmount = if (state.accounts.getOrNull(state.selectedAccountIndex) != null && wallet != null) {
                        Money(10000.0, wallet.balance.currency)
                    } else {
                        null
                    }
                    // The value written into the amount input is the state's amount.
                    val inputAmount = state.amount

                    amountInput.changeWithoutNotifyingListener {
                        isVisible = balance != null
                        // The amount is only reassigned when it differs, so an unchanged value is
                        // not written back into the field.
                        if (this.amount != inputAmount) {
                            this.amount = inputAmount
                        }
                        if (balance != null) {
                            val currency = balance.currency
                            this.currency = currency
                            wallets = listOf(Wallet.fromBalance(balance))
                            setCurrencySymbol(currency.displayCode, MoneyInputView.Position.LEFT)
                        }
                        // Checks run in order and only the first match is shown. Example: with a
                        // minimum of 5 and a balance of 100, an amount of 3 shows the minimum
                        // error and 150 shows insufficient funds. With a balance of 20000, an
                        // amount of 12000 shows the maximum error.
                        if (inputAmount == null) {
                            showMessage(null, MoneyInputView.Position.LEFT)
                        } else if (minAmount != null && inputAmount < minAmount.amount) {
                            showError(R.string.money_input_error_min_amount, minAmount.formattedAmount)
                        } else if (balance != null && inputAmount > balance.amount) {
                            showError(R.string.money_input_error_insufficient_funds, balance.formattedAmount)
                        } else if (maxAmount != null && inputAmount > maxAmount.amount) {
                            showError(R.string.money_input_error_max_amount, maxAmount.formattedAmount)
                        } else {
                            showMessage(null, MoneyInputView.Position.LEFT)
                        }
                    }

                    with(binding.priceViewAmount) {
                        isEnabled = isPriceViewEnabled(hasNoAccounts)
                        if (hasNoAccounts) {
                            setText(R.string.screen_enc_partner_add_account)
                            // The tap listener is replaced on every emission, so the button always
                            // acts on the latest empty or non-empty state.
                            setDebouncedOnTapListener { showAddAccountBottomSheet() }
                        } else {
                            setText(R.string.screen_enc_partner_pay_now)
                            // Reads the amount at tap time, and sends 0.0 when the input is empty.
                            setDebouncedOnTapListener { viewModel.calculateFeeAndShowConfirmation(binding.amountInput.amount ?: 0.0, null) }
                        }
                    }
                }
            }

            lifecycleScope.launchWhenStarted {
                viewModel.uiEvents.collect { event ->
                    when (event) {
                        is EncPartnerUiEvent.ShowSuccessDialog -> {
                            val title = getString(R.string.screen_enc_partner_success)
                            EncSuccessDialog().apply {
                                arguments = bundleOf(
                                    "extraTitle" to title,
                                    "extraTransactionId" to event.transactionId,
                                )
                            }.showSafely(supportFragmentManager)
                        }

                        EncPartnerUiEvent.ShowEncUnavailableDialog -> {
                            val title = getString(R.string.screen_enc_partner_enc_unavailable_title)
                            // The trailing lambda given to showAlert opens the add-account sheet.
                            showAlert(title, getString(R.string.screen_enc_partner_enc_unavailable_subtitle)) {
                                showAddAccountBottomSheet()
                            }
                        }
                    }
                }
            }

            // Unlike the two collectors above, this one is not gated on STARTED. It ignores the
            // emitted value and forwards the input's current amount, which may be null.
            lifecycleScope.launch {
                amountInput.onAmountFlow().collect { _ ->
                    viewModel.onNewAmount(binding.amountInput.amount)
                }
            }

            // The page title is shown with a leading asterisk.
            tvBarcodeValue.text = "*" + getString(R.string.screen_enc_partner_page_title)

            content.attachStickyHeader(toolbar, 0f)
            content.attachStickyFooter(Color.BLACK, bottomViews)

            // Does nothing while no service is known. Otherwise it opens the settings screen with
            // the partner id, currency code and predefined params.
            settingsButton.setDebouncedOnTapListener {
                service?.let {
                    val intent = Intent(this@EncPartnerActivity, EncAccountSettingsActivity::class.java)
                    intent.putExtra("keyExtraPartnerId", it.partnerID)
                    intent.putExtra("keyExtraCurrencyIsoCode", it.currencyIsoCode)
                    intent.putExtra("keyExtraPartnerParams", it.predefinedValues?.paramsString)
                    startActivity(intent)
                }
            }
        }
    }

    /** With no accounts the button adds one and is always enabled; else it pays an entered amount without error. */
    private fun isPriceViewEnabled(hasNoAccounts: Boolean) =
        hasNoAccounts || (binding.amountInput.hasError.not() && binding.amountInput.amount != null)

    /**
     * Does nothing when no service is known.
     */
    private fun showAddAccountBottomSheet() {
        service?.let {
            lifecycleScope.launch {
                // Suspends until the lifecycle reaches at least RESUMED, so the sheet is shown
                // only while the activity is resumed.
                withResumed { }
                EncAccountDetailsBottomSheet.newInstance(
                    it.partnerID,
                    it.predefinedValues?.paramsString,
                    null,
                    null,
                    null,
                ).show(supportFragmentManager, "EncAccountDetailsBottomSheet")
            }
        }
    }

    /**
     * Builds the confirmation from the current state rather than from the event, so the account
     * label is whichever account is selected when the dialog opens.
     */
    override fun showConfirmationDialog(uiState: BasePartnerEvent.ShowConfirmationDialog) {
        val state = viewModel.uiState.value
        val selectedAccount = state.accounts.getOrNull(state.selectedAccountIndex)
        // When no account is selected, the label is empty.
        val selectedAccountLabel = selectedAccount?.number ?: ""

        ConfirmPaymentBottomSheet.newInstance(
            extraState = ConfirmPaymentUiState(
                title = getString(R.string.general_top_up),
                topCircle = TopCircleUiState.Icon.Dollar(),
                items = listOfNotNull(
                    ConfirmPaymentItem.Container(arrayOf(
                        ConfirmPaymentItem.Label.CaptionSecondary(
                            text = String.format("%s: %s", getString(R.string.screen_enc_partner_selected_account), selectedAccountLabel),
                        ))),
                    ConfirmPaymentBottomSheet.createAmountContainer(
                        money = uiState.money.plus(uiState.fee.getMoney()),
                        context = this@EncPartnerActivity,
                    ),
                    ConfirmPaymentBottomSheet.createFeeContainer(
                        fee = uiState.fee,
                        context = this@EncPartnerActivity,
                    ),
                    ConfirmPaymentBottomSheet.createCaptionPrimary(uiState.fee.getDiscountLabel()),
                    ConfirmPaymentBottomSheet.createCaptionSecondary(uiState.message),
                ),
                confirmButtonText = getString(R.string.screen_enc_partner_pay_now),
            ),
            onConfirm = viewModel::onPaymentConfirmed,
            onCancel = null,
        ).hideKeyboardAndShow(this)
    }

    /**
     * Only the updated params are forwarded; isSingleAccount is not used here.
     */
    override fun onEncAccountsRefreshed(updatedPartnerParams: String, isSingleAccount: Boolean) {
        viewModel.onChangeAccount(updatedPartnerParams)
    }

    /**
     * Every failure is shown as an alert, and dismissing it closes the screen.
     */
    override fun onFailure(failure: Failure) {
        showAlertWithDefaults(getFailureMessage(failure), onDismiss = { finish() })
    }

    /**
     * Exposes the same view model to the base class.
     */
    override val partnerViewModel: BasePartnerViewModel get() = viewModel

    override val toolbar: AppToolbar
        get() = binding.toolbar

    companion object
}
