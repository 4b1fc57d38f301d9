package com.dalvenix.features.payout.easypay.ui.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.payout.R
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import kotlin.reflect.KClass

/**
 * The EasyPay pay-out to confirm: its amount, fee and total. Confirming or closing goes back to the
 * caller as a fragment result under the request code it was given, carrying its confirm or
 * dismiss action code.
 */
class EasyPayPayoutBottomSheet : BaseBottomSheetDialogFragment() {

    override val layoutResId: Int = R.layout.bottom_sheet_easy_pay_payout

    override val viewModel = BaseViewModel()

    private val binding by viewBinding(BottomSheetBindingFactory())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        with(binding) {
            amountText.text = getString(R.string.easy_pay_amount_to_pay, args.getString("PayoutEasyPayBottomSheet_keyAmount"))
            feeText.text = getString(R.string.easy_pay_fee_amount, args.getString("PayoutEasyPayBottomSheet_keyFee"))
            totalText.text = getString(R.string.easy_pay_amount_total, args.getString("PayoutEasyPayBottomSheet_keyTotal"))
            confirmButton.setDebouncedOnTapListener(onTap = ConfirmTapListener(this@EasyPayPayoutBottomSheet))
            closeButton.setFirstTapListener(CloseTapListener(this@EasyPayPayoutBottomSheet))
            locationsButton.setDebouncedOnTapListener(onTap = LocationsTapListener(this@EasyPayPayoutBottomSheet))
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        CancelListener(this)()
    }

    /** The pay-out went through: its success is shown in place of this sheet. */
    fun onPayoutSuccess() {
        PaymentSuccessDialog.createWithDefaults(title = getString(R.string.withdraw_successful_title))
            .showSafely(parentFragmentManager)
        dismiss()
    }

    class Builder(val kClass: KClass<*>) {
        val bundle = Bundle()
    }

    companion object {
        /** Closed without confirming: the caller gets the dismiss action code, then the sheet closes. */
        fun EasyPayPayoutBottomSheet.closeWithoutConfirming() {
            val args = requireArguments()
            args.getString("PayoutEasyPayBottomSheet_keyRequestCode")?.let {
                setFragmentResult(
                    it,
                    bundleOf("PayoutEasyPayBottomSheet_keyActionCode" to args.getInt("PayoutEasyPayBottomSheet_keyDismissAction"))
                )
            }
            dismiss()
        }
    }
}
