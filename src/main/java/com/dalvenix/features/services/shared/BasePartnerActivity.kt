/*
 * Base screen for paying a partner service. onCreate listens for partner events from the view
 * model and turns each one into a toolbar subtitle, a dialog, an alert or a delayed onboarding
 * launch. It then calls initViews, reads the service and optional predefined parameters from the
 * intent, passes them to setup and wires the toolbar favourite toggle. Subclasses supply the view
 * model, the views and the confirmation dialog. A top-up started from the insufficient-balance
 * dialog comes back through onActivityResult, and setupWith checks an entered amount against the
 * wallet limits.
 */
package com.dalvenix.features.services.shared

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.CallSuper
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.services.shared.data.PartnerErrorsEnum
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.TransactionDetailsButtonListener
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.openUrl
import com.dalvenix.libraries.core.onboarding.FavoriteOnboardingActivity
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.wallet.WalletStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BasePartnerActivity : BaseActivity(),
    BaseDialogFragment.OnDismissListener, TransactionDetailsButtonListener,
    PaymentSuccessDialog.RedirectButtonListener {

    /**
     * Subclasses provide this view model, and viewModel below hands the same instance to
     * BaseActivity.
     */
    abstract val partnerViewModel: BasePartnerViewModel

    override val viewModel: BaseViewModel
        get() = partnerViewModel

    abstract fun showConfirmationDialog(uiState: BasePartnerEvent.ShowConfirmationDialog)

    abstract fun initViews()

    /**
     * This is the positive button of the insufficient-balance dialog, and its result returns to
     * onActivityResult under REQUEST_CODE_TOP_UP.
     */
    open fun onTopUpOpenTap() {
        startActivityForResult(Actions.createTopUpIntent(this), REQUEST_CODE_TOP_UP)
    }

    open fun onTopUpCancelTap() {}
    open fun showWalletBalance(uiState: BasePartnerEvent.ShowWalletBalance) {
        // If there is no toolbar, nothing is shown.
        toolbar?.subtitle = getString(
            R.string.wallet_balance,
            Money(
                uiState.amount,
                uiState.currencyIsoCode,
            ).formattedAmount
        )
    }

    /**
     * Final, so every subclass closes the partner screen after opening the transaction details.
     */
    final override fun onDetailsButtonTapped(transactionId: String) {
        Actions.openTransactionDetails(this, transactionId)
        finish()
    }

    /**
     * The payment is done once its success dialog is dismissed, so the partner screen closes.
     */
    override fun onDismiss() = finish()

    final override fun onRedirect(url: String) {
        openUrl(url)
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful top-up refreshes the wallet status, which can produce a new balance
        // event. A cancelled top-up and any other request code go to the base class.
        if (requestCode == REQUEST_CODE_TOP_UP && resultCode == Activity.RESULT_OK) {
            partnerViewModel.refreshWalletStatus()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Final, so subclass setup belongs in initViews. The event collector is registered first, then
     * initViews runs, then the view model is set up from the intent.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        partnerViewModel.partnerEvents.collectWhenStarted(this) { event ->
            when (event) {
                is BasePartnerEvent.ShowWalletBalance -> {
                    this.showWalletBalance(event)
                }
                is BasePartnerEvent.ShowInsufficientBalanceDialog -> {
                    val title = getString(R.string.top_up)
                    val message = getString(R.string.top_up_description)
                    val cancel = getString(R.string.not_now)
                    showDialogWithDefaults(
                        title,
                        message,
                        onPositiveClick = ::onTopUpOpenTap,
                        negativeButtonText = cancel,
                        onNegativeClick = ::onTopUpCancelTap,
                    )
                }

                is BasePartnerEvent.ShowFavoriteOnboarding -> {
                    // If no lifecycle scope is found, the onboarding is not shown. After the
                    // delay, the screen is checked again so onboarding is not started over a
                    // screen that is closing.
                    findLifecycleScope()?.launch {
                        delay(event.delayInMillis)
                        if (!isFinishing) {
                            startActivity(
                                FavoriteOnboardingActivity.createIntent(
                                    this@BasePartnerActivity
                                )
                            )
                        }
                    }
                }

                is BasePartnerEvent.ShowConfirmationDialog -> {
                    showConfirmationDialog(event)
                }

                is BasePartnerEvent.ShowVerifyProfileDialog -> {
                    val title = getString(event.resId)

                    showDialogWithDefaults(
                        title,
                        getString(R.string.profile_verify),
                        {
                            // The partner screen closes once verification is opened, so the user
                            // does not come back to an unfinished payment.
                            Actions.openProfileVerification(this)
                            finish()
                        },
                    )
                }

                is BasePartnerEvent.ShowPartnerErrorDialog -> {
                    // Destructuring takes the error's components in declaration order as status,
                    // partner name and money.
                    val (status, partnerName, money) = event.partnerErrorResponse
                    // The when has no else branch, so a new PartnerErrorsEnum value needs its own
                    // branch. Each branch passes the arguments its message expects. For example,
                    // MAX_AMOUNT_EXCEEDED passes name, amount and name, and a missing amount
                    // becomes an empty string.
                    val message: String = when (status) {
                        PartnerErrorsEnum.INSUFFICIENT_BALANCE -> getString(
                            status.messageResId,
                            money?.formattedAmount ?: ""
                        )

                        PartnerErrorsEnum.DALVENIX_ERROR,
                        PartnerErrorsEnum.INVALID_USER,
                        PartnerErrorsEnum.UNKNOWN_ERROR,
                        -> getString(status.messageResId, partnerName)

                        PartnerErrorsEnum.ENTITY_SPECIFIC_ERROR,
                        PartnerErrorsEnum.PARTNER_ERROR,
                        PartnerErrorsEnum.RETRY_LATER,
                        -> getString(status.messageResId, partnerName, partnerName)

                        PartnerErrorsEnum.MAX_AMOUNT_EXCEEDED,
                        -> getString(
                            status.messageResId,
                            partnerName,
                            money?.formattedAmount ?: "",
                            partnerName
                        )
                    }
                    val title = getString(status.titleResId)
                    showAlert(title = title, message = message)
                }

                else -> {}
            }
        }
        initViews()
        val partnerService: PrivateService?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            partnerService = IntentExtras.getPrivateServiceExtra(intent) as? PrivateService
        } else {
            partnerService = intent.getParcelableExtra<Parcelable>(EXTRA_SERVICE) as? PrivateService
        }
        // Without a service, setup and the favourite button are skipped, and only initViews has
        // run.
        if (partnerService == null) return
        val predefinedServiceParameters: PredefinedServiceParameters?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // These parameters are optional, and null is passed to setup when they are absent or
            // of another type.
            predefinedServiceParameters = IntentExtras.getPredefinedServiceParameters(intent) as? PredefinedServiceParameters
        } else {
            predefinedServiceParameters =
                intent.getParcelableExtra<Parcelable>(
                    EXTRA_PREDEFINED_SERVICE_PARAMETERS
                ) as? PredefinedServiceParameters
        }
        partnerViewModel.setup(partnerService, predefinedServiceParameters)
        partnerService.run {
            // These values are copied to locals before the nested run on the button, so the
            // listener and the initial state use the service's own values.
            val partnerId = partnerID
            val isFav = isFavorite
            (toolbar as? AppToolbarLarge)?.favoriteButton?.run {
                visibility = View.VISIBLE
                setAnimationEnabled(true)
                // Each toggle reports the partner id, the new state and the button's animation
                // duration to the view model.
                setOnCheckedChangeListener { isChecked ->
                    partnerViewModel.onFavoriteStatusChanged(
                        partnerId,
                        isChecked,
                        animDuration,
                    )
                }
                // The initial checked state is set without firing the listener, so opening the
                // screen does not report a favourite change.
                withoutCallbacks { isChecked = isFav }
            }
        }
    }

    /**
     * The updates run inside changeWithoutNotifyingListener, so filling the view here does not
     * trigger its own listener. The checks run in order: minimum, balance, maximum. For example,
     * with minimum 5, balance 50 and maximum 100, an amount of 60 shows the balance error and 3
     * shows the minimum error. With balance 200, an amount of 120 shows the maximum error.
     */
    fun MoneyInputView.setupWith(
        amount: Double?,
        walletStatus: WalletStatus,
    ) {
        changeWithoutNotifyingListener {
            val currentValue = this.amount
            // The amount is only assigned when it differs from what the view already holds.
            if (currentValue != amount) {
                this.amount = amount
            }
            val balance = walletStatus.balance
            currency = balance.currency
            val minAmount = walletStatus.minAmount.amount
            val maxMoney = walletStatus.maxAmount
            val maxAmount = maxMoney.amount

            // The wallet is rebuilt from the wallet status on every call, with a fixed precision
            // of 0.01.
            wallets = listOf(
                Wallet(
                    balance,
                    minAmount = minAmount,
                    maxAmount = maxAmount,
                    precision = 0.01,
                )
            )
            setCurrencySymbol(currency.displayCode, MoneyInputView.Position.LEFT)
            when {
                // An empty amount clears any earlier error instead of reporting one.
                amount == null -> {
                    setErrorText(null, MoneyInputView.Position.LEFT)
                }

                amount < minAmount -> {
                    val text = walletStatus.minAmount.formattedAmount
                    showError(R.string.partner_errors_minimum_amount, text)
                }

                amount > balance.amount -> {
                    val text = balance.formattedAmount
                    showError(R.string.partner_errors_amount_above_balance, text)
                }

                amount > maxAmount -> {
                    val text = maxMoney.formattedAmount
                    showError(R.string.partner_errors_maximum_amount, text)
                }

                else -> {
                    setErrorText(null, MoneyInputView.Position.LEFT)
                }
            }
        }
    }

    companion object {
        /**
         * This code matches the top-up result in onActivityResult.
         */
        private const val REQUEST_CODE_TOP_UP = 17716
        private const val EXTRA_SERVICE = "extra_service"
        private const val EXTRA_PREDEFINED_SERVICE_PARAMETERS = "extra_predefined_service_parameters"
    }
}
