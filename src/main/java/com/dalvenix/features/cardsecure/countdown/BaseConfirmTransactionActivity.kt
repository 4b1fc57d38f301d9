/*
 * Runs a countdown screen where the user confirms or cancels a card transaction described by the
 * launching intent. onCreate reads the id and info extras, then wires the observers and tap
 * listeners, and both taps pass the id to the view model. The view model's one-off actions open
 * dialogs or finish the screen. startTimer draws the remaining time and progress, and on expiry
 * sets countDownFinished in the view model's state; the state observer turns that flag into a
 * timed-out dialog.
 */
package com.dalvenix.features.cardsecure.countdown

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.cardsecure.CardSecureDialog
import com.dalvenix.features.cardsecure.CardSecureDialogState
import com.dalvenix.features.cardsecure.R
import com.dalvenix.features.cardsecure.TransactionInfo
import com.dalvenix.features.cardsecure.databinding.ActivityCardSecureCountDownBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.FormattedCountDownTimer
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel

internal abstract class BaseConfirmTransactionActivity : BaseModalActivity() {

    override fun getLayoutResId() = R.layout.activity_card_secure_count_down

    val binding: ActivityCardSecureCountDownBinding by viewBinding(ActivityCardSecureCountDownBinding::bind)

    /**
     * Open so a subclass can supply its own view model; the viewModel override hands the same
     * instance to the base class.
     */
    open val confirmTransactionViewModel: ConfirmTransactionViewModel by viewModel()

    /**
     * Set in onCreate from the intent, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var transactionInfo: TransactionInfo

    private lateinit var transactionId: String

    /**
     * Kept so onDestroy can cancel the running countdown.
     */
    private var timer: FormattedCountDownTimer? = null

    override val toolbar: AppToolbar?
        get() = null

    override val viewModel: BaseViewModel
        get() = confirmTransactionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are required, and a missing one throws before any observer or listener is
        // set up.
        transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)
            ?: throw IllegalArgumentException("transactionId is null")

        transactionInfo = intent.getParcelableExtra(EXTRA_TRANSACTION_INFO)
            ?: throw IllegalArgumentException("transactionInfo is null")

        setupObservers()
        setupOnTapListeners()
    }

    override fun onDestroy() {
        // Cancelling here stops tick and finish callbacks from touching the binding once the
        // screen is destroyed.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    private fun setupOnTapListeners() = with(binding) {
        cancelTransactionButton.setDebouncedOnTapListener {
            confirmTransactionViewModel.onCancelTransactionTapped(transactionId)
        }

        confirmTransactionButton.setDebouncedOnTapListener {
            confirmTransactionViewModel.onConfirmTransactionTapped(transactionId)
        }
    }

    private fun setupObservers() {
        // countDownFinished is set only by the timer's onFinished, and every collected state with
        // it true shows the timed-out dialog, whose button closes the screen.
        confirmTransactionViewModel.uiState.collectWhenStarted(this) { state ->
            if (state.countDownFinished) {
                CardSecureDialog.newInstance(
                    state = CardSecureDialogState.TimedOut,
                    primaryAction = { finish() }
                ).showSafely(supportFragmentManager)
            }
        }

        // Actions are one-off events, unlike uiState, which holds lasting screen state.
        confirmTransactionViewModel.actions.collectWhenStarted(this) { action ->
            when (action) {
                is ConfirmTransactionAction.ShowTransactionConfirmedDialog -> {
                    CardSecureDialog.newInstance(
                        state = CardSecureDialogState.Success,
                        callbackUrl = action.callbackUrl,
                        primaryAction = { finish() }
                    ).showSafely(supportFragmentManager)
                }

                ConfirmTransactionAction.ShowInsufficientFundsDialog -> {
                    showDialogWithDefaults(
                        title = getString(R.string.card_secure_insufficient_funds_title),
                        message = getString(R.string.card_secure_insufficient_funds_message),
                        onPositiveClick = {
                            startActivity(
                                Actions.createTopUpIntent(this@BaseConfirmTransactionActivity)
                            )
                        }
                    )
                }

                ConfirmTransactionAction.DismissTransactionScreenOnErrorConfirm -> {
                    // Does not finish now; it stores finish as the dismiss callback, so the screen
                    // closes only when that dismissal happens.
                    dismissAction = {
                        finish()
                    }
                }

                ConfirmTransactionAction.FinishActivity -> {
                    finish()
                }
            }
        }
    }

    fun startTimer(durationSeconds: Int?) {
        // A null duration is treated as 0 seconds.
        val initialSeconds = durationSeconds?.toLong() ?: 0L
        // A 250 ms interval refreshes the text and progress four times a second.
        timer = FormattedCountDownTimer(
            time = initialSeconds,
            interval = 250L,
            listener = object : FormattedCountDownTimer.OnTickListener {
                override fun onTicked(formattedText: String, remainingMillis: Long) {
                    binding.countDownView.apply {
                        binding.countdownText.text = formattedText
                        // Fraction of time left; for example, 30 seconds with 7,500 ms remaining
                        // gives 7500 / 30000 = 0.25.
                        binding.progressView.setProgress(
                            remainingMillis.toFloat() / (initialSeconds * 1000)
                        )
                        invalidate()
                    }
                }

                override fun onFinished() {
                    // Writes straight into the view model's state flow, so the uiState observer
                    // shows the timed-out dialog.
                    confirmTransactionViewModel.uiState.update {
                        it.copy(countDownFinished = true)
                    }
                    binding.countDownView.setFinished(true)
                }
            }
        ).also { it.start() }
    }

    companion object {
        /**
         * Keys the launcher must put in the intent, because onCreate throws without either one.
         */
        internal const val EXTRA_TRANSACTION_ID = "extraTransactionId"
        internal const val EXTRA_TRANSACTION_INFO = "extraTransactionInfo"
    }
}
