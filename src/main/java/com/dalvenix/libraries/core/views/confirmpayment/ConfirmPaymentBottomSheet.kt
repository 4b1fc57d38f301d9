/*
 * Shows a payment confirmation sheet built from a ConfirmPaymentUiState passed through the
 * arguments, with companion helpers that build caption, fee and total item containers for that
 * state. newInstance puts the state in the arguments and the callbacks in fields. onViewCreated
 * reads the state, fills the title, the top circle (a card image or a countdown) and the item
 * list, and wires both buttons to dismiss. onDestroy then runs onConfirm or onCancel, depending on
 * whether confirm was tapped. The instance is retained, so its fields outlive a recreated view.
 */
package com.dalvenix.libraries.core.views.confirmpayment

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.SheetExpandOnShowListener
import com.dalvenix.libraries.core.databinding.BottomSheetConfirmPaymentBinding
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars
import com.dalvenix.libraries.core.ui.imageloading.setImage
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.FormattedCountDownTimer
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConfirmPaymentBottomSheet : BaseBottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetConfirmPaymentBinding

    /**
     * A fresh timer is made each time a Timer view is created, and it is cancelled in onDestroy.
     */
    private var countDownTimer: FormattedCountDownTimer? = null

    // The time left, so a retained sheet's new view goes on counting from it rather than anew.
    private var millisLeft: Long? = null

    /**
     * Set only by newInstance and never put in the arguments, so only the retained instance keeps
     * these callbacks.
     */
    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    /**
     * Set only by the confirm tap. onDestroy reads it to pick a callback, so any other dismissal
     * counts as a cancel.
     */
    private var confirmed: Boolean = false

    override val viewModel: BaseViewModel = BaseViewModel()

    override val layoutResId: Int = R.layout.bottom_sheet_confirm_payment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = BottomSheetConfirmPaymentBinding.bind(view)

        // Returns before any state is applied if the fragment has no context, leaving the sheet
        // empty.
        val context = this.context ?: return

        // The key must match the one written in newInstance, or extraState is null and nothing
        // below runs.
        val extraState: ConfirmPaymentUiState? = arguments?.getParcelable("extraState")

        extraState?.apply {

            binding.title.text = title

            // Only the Card and Timer cases show the circle, but the tint is applied for every
            // case.
            val hasIcon = topCircle is TopCircleUiState.Icon.Card ||
                    topCircle is TopCircleUiState.Timer
            binding.iconContainer.visibility = if (hasIcon) View.VISIBLE else View.GONE
            binding.iconContainer.backgroundTintList = ResourcesCompat.getColorStateList(context.resources, topCircle.colorRes, context.theme)

            binding.icon.visibility = if (topCircle is TopCircleUiState.Icon.Card) View.VISIBLE else View.GONE
            binding.timerLabel.visibility = if (topCircle is TopCircleUiState.Timer) View.VISIBLE else View.GONE

            when (topCircle) {
                is TopCircleUiState.Icon.Card -> binding.icon.setImage(topCircle.image)

                is TopCircleUiState.Timer -> {
                    // Stops a timer left from an earlier view, so two timers never write to the
                    // label at once.
                    countDownTimer?.cancel()
                    // The timer takes whole seconds, and integer division drops the rest: 45_500
                    // ms left restarts at 45 s.
                    countDownTimer = FormattedCountDownTimer(
                        time = (millisLeft ?: topCircle.durationMillis) / 1000,
                        interval = 1000L,
                        listener = object : FormattedCountDownTimer.OnTickListener {
                            override fun onTicked(formattedTime: String, millisUntilFinished: Long) {
                                millisLeft = millisUntilFinished
                                binding.timerLabel.text = formattedTime
                            }

                            override fun onFinished() {
                                // Zero is not null, so a view recreated after expiry starts at 0 s
                                // instead of the full duration.
                                millisLeft = 0
                                // Once time runs out only cancel stays usable, and dismissing then
                                // runs onCancel.
                                binding.confirmButton.isEnabled = false
                            }
                        }
                    )
                    countDownTimer?.start()
                }

                else -> Unit
            }

            // Items are added in list order, and each one builds its own view for this context.
            items.forEachIndexed { index, item ->
                val view = item.createView(context)

                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // Puts 10 dp between items and nothing above the first one.
                val topMargin = if (index == 0) 0 else 10.dpToPx
                layoutParams.setMargins(0, topMargin, 0, 0)

                layoutParams.gravity = Gravity.CENTER

                view.layoutParams = layoutParams

                binding.items.addView(view)
            }

            binding.confirmButton.text = this.confirmButtonText
            binding.confirmButton.setFirstTapListener {
                // The flag must be set before dismiss, because onDestroy reads it to choose
                // onConfirm.
                confirmed = true
                dismiss()
            }
            // Cancel only dismisses. confirmed stays false, so onDestroy runs onCancel.
            binding.cancelButton.setFirstTapListener { dismiss() }
        }

    }

    /**
     * Sets the content view on the dialog and adds the show listener that expands the sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setContentView(layoutResId)
            setOnShowListener(SheetExpandOnShowListener(3))
        }
    }

    fun hideKeyboardAndShow(activity: AppCompatActivity) {
        // Launched in this fragment's lifecycleScope. System bars are hidden, then the sheet is
        // shown 100 ms later under a fixed tag.
        lifecycleScope.launch {
            activity.hideSystemBars()
            delay(100)
            show(
                activity.supportFragmentManager,
                "ConfirmPaymentBottomSheet"
            )
        }
    }

    /**
     * Does the same as the AppCompatActivity overload for any FragmentActivity.
     */
    fun hideKeyboardAndShow(activity: FragmentActivity) {
        lifecycleScope.launch {
            activity.hideSystemBars()
            delay(100)
            show(
                activity.supportFragmentManager,
                "ConfirmPaymentBottomSheet"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the callbacks and the confirmed flag across configuration changes.
        retainInstance = true

        // Throws IllegalStateException if the fragment has no context at this point.
        requireContext()
    }

    /**
     * With retainInstance, a configuration change does not destroy the instance, so a callback
     * runs once, when the sheet is really gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (confirmed) {
            onConfirm?.invoke()
        } else {
            onCancel?.invoke()
        }

        // Stops the countdown so its listener no longer touches the binding after destruction.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object {

        /**
         * The state goes into the arguments bundle, while the callbacks are plain fields and are
         * not saved there.
         */
        fun newInstance(
            extraState: ConfirmPaymentUiState,
            onConfirm: () -> Unit,
            onCancel: (() -> Unit)? = null,
        ): ConfirmPaymentBottomSheet {
            return ConfirmPaymentBottomSheet().apply {
                arguments = bundleOf(
                    "extraState" to extraState
                )
                this.onConfirm = onConfirm
                this.onCancel = onCancel
            }
        }

        /**
         * Returns null for null or blank text such as "  ", so callers can drop the missing
         * caption.
         */
        fun createCaptionSecondary(text: String?): ConfirmPaymentItem.Label.CaptionSecondary? {

            if (text.isNullOrBlank()) {
                return null
            }

            return ConfirmPaymentItem.Label.CaptionSecondary(text)
        }

        /**
         * Same blank check as createCaptionSecondary, but the result is a primary caption.
         */
        fun createCaptionPrimary(text: String?): ConfirmPaymentItem.Label.CaptionPrimary? {

            if (text.isNullOrBlank()) {
                return null
            }

            return ConfirmPaymentItem.Label.CaptionPrimary(text)
        }

        /**
         * Picks the label and tint by fee kind. Only WithDiscount passes a colour, R.color.red, to
         * the container.
         */
        fun createFeeContainer(fee: Fee, context: Context): ConfirmPaymentItem.Container {

            return when (fee) {

                is Fee.WithoutDiscount -> {
                    // Builds "<fee label>: <amount>" from getMoney's formatted amount.
                    val feeString: String = "%s: %s".format(context.getString(R.string.fee_label), fee.getMoney().formattedAmount)
                    val itemLabel: ConfirmPaymentItem.Label.CaptionSecondary = ConfirmPaymentItem.Label.CaptionSecondary(feeString)
                    ConfirmPaymentItem.Container(arrayOf(itemLabel))
                }

                is Fee.WithDiscount -> {

                    val feeLabel: String = context.getString(R.string.fee_label)

                    // Bold and strikethrough cover the whole of discountAmount's formatted text,
                    // from 0 to length.
                    val nonDiscountedPrice: SpannableString = SpannableString(fee.discountAmount.formattedAmount).apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(StrikethroughSpan(), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }

                    // Produces "<fee label>: <struck amount> <getMoney amount>". The spans stay on
                    // the inserted piece only.
                    val builder: SpannableStringBuilder = SpannableStringBuilder()
                        .append(feeLabel).append(":")
                        .append(" ")
                        .append(nonDiscountedPrice)
                        .append(" ")
                        .append(fee.getMoney().formattedAmount)

                    val itemLabel: ConfirmPaymentItem.Label.CaptionPrimary = ConfirmPaymentItem.Label.CaptionPrimary(builder)
                    ConfirmPaymentItem.Container(arrayOf(itemLabel), R.color.red)
                }

                is Fee.AsBonus -> {
                    val money: Money = fee.getMoney()
                    // Flips the sign of the amount, so -5 becomes 5 before it is put into
                    // bonus_label.
                    val nonDiscountedMoneyWithDividedAmount = Money.run { money.withAmount(money.amount * -1) }
                    val feeLabel: String = context.getString(R.string.bonus_label, nonDiscountedMoneyWithDividedAmount.formattedAmount)
                    val itemLabel: ConfirmPaymentItem.Label.CaptionSecondary = ConfirmPaymentItem.Label.CaptionSecondary(feeLabel)
                    ConfirmPaymentItem.Container(arrayOf(itemLabel))
                }
            }
        }

        /**
         * Fits the formatted total into the total_amount_format string and returns it as the
         * single secondary caption.
         */
        fun createAmountContainer(money: Money, context: Context): ConfirmPaymentItem.Container {
            val amount: String = context.getString(R.string.total_amount_format, money.formattedAmount)
            val itemLabel: ConfirmPaymentItem.Label.CaptionSecondary = ConfirmPaymentItem.Label.CaptionSecondary(amount)
            return ConfirmPaymentItem.Container(arrayOf(itemLabel))
        }
    }
}
