/*
 * Shows a card that holds several child views in one container and keeps exactly one of them
 * visible: a code with a fixed amount, a code without an amount, or a transaction preparation
 * step. `setup` must run before any tap or `show*` call, because the listener is read as soon as a
 * `show*` method runs or the close button is tapped. Each `show*` method fills its child from
 * `BarcodeData`, binds the money input, and starts collecting input changes for the activity's
 * started state. It also rebinds the close button. Call counters and a stored job stop work left
 * over from an earlier call of the same method.
 */
package com.dalvenix.features.aircashpay.cards

import android.animation.LayoutTransition
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.dalvenix.features.aircashpay.R
import com.dalvenix.features.aircashpay.databinding.ViewDalvenixPayCardBinding
import com.dalvenix.features.aircashpay.models.BarcodeData
import com.dalvenix.libraries.core.LoaderView
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.findAppCompatActivity
import com.dalvenix.libraries.core.ui.listener.tap.DebouncedOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.onTapped

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

class DalvenixPayCardView(context: Context) :
    ConstraintLayout(context),
    LoaderView {

    /**
     * Reading this before `setup` throws `UninitializedPropertyAccessException`;
     * `showCodeWithoutAmount`, `showCodeWithAmount` and `showPrepareTransaction` copy it into a
     * local right away.
     */
    private lateinit var listener: Listener
    /**
     * Inflated with this card as parent, so the layout's views end up under this
     * `ConstraintLayout`.
     */
    val binding: ViewDalvenixPayCardBinding =
        ViewDalvenixPayCardBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    /**
     * `ContextCompat.getDrawable` may return null; the value is only applied to the close button
     * by the default close handler.
     */
    private val closeIcon = ContextCompat.getDrawable(context, R.drawable.ic_close)
    /**
     * Generation number for `showCodeWithAmount`: each call increments it and captures the new
     * value, so a collector from call 1 ends at its next emission once call 2 has set this to 2.
     */
    private var codeWithAmountCalls = 0
    /**
     * Same generation scheme as `codeWithAmountCalls`, but for the amount input of
     * `showPrepareTransaction`.
     */
    private var prepareTransactionCalls = 0
    /**
     * Holds the running progress task so that a repeated `showPrepareTransaction` can cancel it
     * before starting a new one.
     */
    private var prepareProgressJob: Job? = null

    /**
     * Combines the child views' listener interfaces, so the single object given to `setup` can be
     * passed to each child and progress task.
     */
    interface Listener : CodeWithAmountView.Listener,
        CodeWithoutAmountView.Listener,
        RewardCodeView.Listener,
        PrepareTransactionView.Listener {
        fun onClose()
    }

    init {
        setBackgroundResource(R.drawable.dalvenix_pay_card_background)
        // Animates the visibility changes that `showOnly` and the warning and fee rows make.
        layoutTransition = LayoutTransition()
        // Default close handler until a `show*` method assigns its own; it needs `setup` to have
        // run first.
        binding.closeButton onTapped {
            binding.closeButton.setImageDrawable(closeIcon)
            listener.onClose()
        }
    }

    fun setup(listener: Listener) {
        this.listener = listener
    }

    /**
     * A child stays visible only if it is the same instance as `view`; passing a view that is not
     * in the container hides every child.
     */
    fun showOnly(view: View) {
        binding.acPayCardContainer.children.forEach { child ->
            child.isVisible = child == view
        }
    }

    /**
     * Hides the pay button and shows the warning button on the card that matches the barcode type,
     * with `onClick` getting the tapped view as receiver; it does not call `showOnly`, so that
     * card must already be shown.
     */
    fun showWarning(barcodeData: BarcodeData, description: String, actionText: String, onClick: View.() -> Unit) {
        when (barcodeData) {
            is BarcodeData.WithAmount -> {
                binding.codeWithAmountView.binding.run {
                    payButton.isGone = true
                    warningButton.setOnClickListener(DebouncedOnTapListener { onClick(it) })
                    warningButton.description = description
                    warningButton.actionText = actionText
                    warningButton.isVisible = true
                }
            }
            is BarcodeData.WithoutAmount -> {
                binding.codeWithoutAmountView.binding.run {
                    payButton.isGone = true
                    warningButton.setOnClickListener(DebouncedOnTapListener { onClick(it) })
                    warningButton.description = description
                    warningButton.actionText = actionText
                    warningButton.isVisible = true
                }
            }
        }
    }

    fun showCodeWithoutAmount(codeWithoutAmountData: BarcodeData.WithoutAmount) {
        val cardView = binding.codeWithoutAmountView
        val currentListener = listener
        cardView.data = codeWithoutAmountData
        cardView.listener = currentListener
        val wallet = codeWithoutAmountData.wallet
        val currencyCode = wallet.balance.currency.isoCode
        cardView.binding.moneyInput.run {
            wallets = listOf(wallet)
            currency = Currency.fromIsoCode(currencyCode)
            setCurrencySymbol(currencyCode, MoneyInputView.Position.LEFT)
        }

        val amountInputView = cardView.binding.moneyInput
        // In edit mode the description and amount the user is typing are kept; otherwise they are
        // reset from the barcode data.
        if (cardView.editMode.not()) {
            cardView.binding.descriptionInput.text = codeWithoutAmountData.description.orEmpty()
            amountInputView.amount = codeWithoutAmountData.money?.amount
        }
        cardView.binding.receiverText.text = codeWithoutAmountData.receiver
        cardView.data = codeWithoutAmountData
        val finalAmountFeeLabel = cardView.binding.feeLabel
        val finalAmountFeeValue = cardView.binding.feeValue
        // With a fee, its formatted amount and label are shown; without one, the text is cleared
        // and both views are hidden.
        codeWithoutAmountData.fee?.run {
            finalAmountFeeValue.text = formattedAmount
            finalAmountFeeValue.isVisible = true
            finalAmountFeeLabel.isVisible = true
        } ?: run {
            finalAmountFeeValue.text = null
            finalAmountFeeValue.isVisible = false
            finalAmountFeeLabel.isVisible = false
        }
        // A missing total falls back to zero in the data's currency, so the total row is always
        // filled and visible.
        val totalAmount =
            codeWithoutAmountData.total ?: Money(0.0, codeWithoutAmountData.currencyIsoCode)
        cardView.binding.totalValue.text = totalAmount.formattedAmount
        cardView.binding.totalLabel.isVisible = true
        cardView.binding.totalValue.isVisible = true
        val btnSetAmount = cardView.binding.payButton
        // The pay button starts disabled here; nothing in this method enables it again.
        btnSetAmount.isEnabled = false
        btnSetAmount.text = cardView.resources.getString(R.string.pay_amount_input_button)
        btnSetAmount onTapped CodeWithoutAmountOnAmountSet(cardView, codeWithoutAmountData, cardView.binding)

        amountInputView.isVisible = true
        cardView.binding.descriptionInput.isVisible = true
        cardView.binding.feeInfo.isVisible = true
        // Edit mode shows the confirm button in place of the pay button, and the next line hides
        // the pay button.
        cardView.binding.confirmButton.isVisible = cardView.editMode
        btnSetAmount.isVisible = cardView.editMode.not()
        cardView.binding.warningButton.isVisible = false
        // Collects amount changes while the activity is started, using the only wallet offered to
        // the input.
        amountInputView.inputChanges()
            .collectWhenStarted(
                cardView.context.findAppCompatActivity(),
                CodeWithoutAmountCollector(
                    cardView,
                    wallet
                )
            )
        // Reapplies edit mode to the view that had focus, so refilling the card does not drop the
        // user out of editing.
        if (cardView.editMode) {
            cardView.setEditMode(cardView.focusedView, true)
        }
        showOnly(cardView)
        // This close handler first calls `bindData` on the card, then notifies the listener.
        binding.closeButton onTapped {
            cardView.bindData()
            listener.onClose()
        }
    }

    /**
     * The local `binding` below shadows the class field, which is why the close button is reached
     * through `this.binding`.
     */
    fun showCodeWithAmount(codeWithAmount: BarcodeData.WithAmount) {
        val cardView = binding.codeWithAmountView
        showOnly(cardView)
        val currentListener = listener
        val binding = binding.codeWithAmountView.binding
        binding.moneyInput.run {
            wallets = listOf(codeWithAmount.wallet)
            currency = codeWithAmount.money.currency
            amount = codeWithAmount.money.amount
            setCurrencySymbol(currency.isoCode, MoneyInputView.Position.LEFT)
            // The amount can be edited only when the code is exchangeable; otherwise the fixed
            // amount is just displayed.
            isEnabled = codeWithAmount.isExchangeable
            focusChangeCallback = CodeWithAmountFocusListener(currentListener, codeWithAmount)
            onTapCallback = CodeWithAmountChangeListener(currentListener, codeWithAmount)
            // Clears any message left on the input by an earlier call.
            showMessage(null, MoneyInputView.Position.LEFT)
        }

        // Only the collector from the latest call keeps running; older flows end through
        // `takeWhile` at their next emission.
        val call = ++codeWithAmountCalls
        binding.moneyInput.inputChanges()
            .takeWhile { call == codeWithAmountCalls }
            .collectWhenStarted(
                cardView.context.findAppCompatActivity(),
                CodeWithAmountCollector(
                    cardView,
                    codeWithAmount
                )::collect
            )

        binding.feeValue.text = codeWithAmount.fee.formattedAmount
        binding.totalValue.text = codeWithAmount.total.formattedAmount

        binding.payButton.text = cardView.resources.getString(R.string.pay_amount_input_button)
        binding.receiverText.text = codeWithAmount.receiver
        // Surrounding whitespace is trimmed; a null description stays null.
        binding.descriptionText.text = codeWithAmount.description?.trim()
        binding.payButton onTapped CodeWithAmountTapAction(
            currentListener,
            codeWithAmount
        )
        this.binding.closeButton onTapped {
            listener.onClose()
        }
    }

    /**
     * Shown before the code card; its back button returns to `showCodeWithAmount` with the same
     * data.
     */
    fun showPrepareTransaction(codeWithAmount: BarcodeData.WithAmount) {
        val cardView = binding.transactionPreparationView
        showOnly(cardView)
        val currentListener = listener

        // Hides the keyboard, waits 300 ms, then switches to the code card; it runs in the
        // activity's `lifecycleScope`, so it does not run after the activity is destroyed.
        val showCodeCard: () -> Unit = {
            context.findAppCompatActivity().lifecycleScope.launch {
                ViewCompat.getWindowInsetsController(this@DalvenixPayCardView)?.hide(WindowInsetsCompat.Type.ime())
                delay(300)
                showCodeWithAmount(codeWithAmount)
            }
        }

        val binding = binding.transactionPreparationView.binding
        binding.textViewAmountTitle.text = codeWithAmount.receiver

        val wallet = codeWithAmount.wallet
        binding.amountView.run {
            wallets = listOf(wallet)
            currency = codeWithAmount.money.currency
            amount = codeWithAmount.money.amount
            setCurrencySymbol(currency.isoCode, MoneyInputView.Position.LEFT)
        }

        // Same generation guard as in `showCodeWithAmount`, so only the latest preparation input
        // is collected.
        val call = ++prepareTransactionCalls
        binding.amountView
            .inputChanges()
            .takeWhile { call == prepareTransactionCalls }
            .collectWhenStarted(
                cardView.context.findAppCompatActivity(),
                PrepareTransactionCollector(
                    cardView,
                    wallet
                )
            )
        // The progress container starts hidden. The task is launched in the activity's
        // lifecycleScope, so it is cancelled when the activity is destroyed or the card is shown again.
        binding.progressBarContainer.isGone = true
        // Without this cancel, repeated calls would leave several progress tasks updating the same
        // container.
        prepareProgressJob?.cancel()
        prepareProgressJob = cardView.context.findAppCompatActivity().lifecycleScope.launch {
            PrepareTransactionProgressTask(
                binding,
                cardView
            ).run()
        }
        // The continue tap gets the binding, data, listener and card, so it can act on this step.
        binding.btnContinue onTapped
                PreparePayTap(
                    binding,
                    codeWithAmount,
                    currentListener,
                    cardView
                )
        // Debounced so quick repeated taps are less likely to schedule the delayed switch to the
        // code card more than once.
        binding.backButton.setDebouncedOnTapListener { showCodeCard() }
    }
}
