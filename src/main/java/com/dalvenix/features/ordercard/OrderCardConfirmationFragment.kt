/*
 * Bottom sheet that shows the chosen card's design and the delivery address from its arguments,
 * and asks the user to accept the terms before ordering. The terms phrase inside the checkbox
 * label becomes a clickable span that opens the card's terms URL in a web view. Checking the box
 * enables the order button. Confirming invokes onConfirmListener, which the host sets, then closes
 * the sheet; cancelling only closes it.
 */
package com.dalvenix.features.ordercard

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.ordercard.databinding.FragmentOrderCardConfirmationBinding
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.setClickableSpan
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.ordercard.CardForOrder
import com.bumptech.glide.Glide

class OrderCardConfirmationFragment : BaseBottomSheetDialogFragment() {
    override val layoutResId: Int = R.layout.fragment_order_card_confirmation

    private val binding: FragmentOrderCardConfirmationBinding by viewBinding(FragmentOrderCardConfirmationBinding::bind)

    private lateinit var cardForOrder: CardForOrder
    override val viewModel: BaseViewModel? = null

    var onConfirmListener: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If either argument is missing, nothing is filled in and no listeners are attached, so
        // neither button reacts.
        val address = arguments?.getString(EXTRA_ADDRESS) ?: return

        cardForOrder = arguments?.getParcelable(EXTRA_CARD_FOR_ORDER) ?: return

        binding.textAddress.text = String.format(getString(R.string.order_card_confirm_address_note), address)

        Glide.with(this)
            .load(cardForOrder.cardDesignUrl)
            .into(binding.cardImage)

        val termsAndConditionsText = getString(R.string.order_card_confirm_terms_and_conditions)

        // The span is placed where the terms phrase occurs in the checkbox's current label, so
        // that phrase must appear in the label text.
        val spannableString = SpannableString(binding.termsOfUseCheckbox.text)

        spannableString.setClickableSpan(
            context = requireContext(),
            start = spannableString.indexOf(termsAndConditionsText),
            length = termsAndConditionsText.length,
            colorRes = R.color.ac_action_message
        ) {
            val intent = Intent(requireContext(), TermsOfUseWebViewActivity::class.java)
            intent.putExtra("extraUrl", cardForOrder.termsAndConditionsUrl)
            startActivity(intent)
        }

        binding.termsOfUseCheckbox.text = spannableString
        // LinkMovementMethod lets taps on the span reach its click handler.
        binding.termsOfUseCheckbox.setMovementMethod(LinkMovementMethod.getInstance())

        // The button's starting enabled state comes from the layout; only later checkbox changes
        // update it.
        binding.termsOfUseCheckbox.setOnCheckedChangeListener { isChecked ->
            binding.orderButton.isEnabled = isChecked
        }

        // The listener is invoked before dismiss; if the host set none, the tap just closes the
        // sheet.
        binding.orderButton.setFirstTapListener {
            onConfirmListener?.invoke()
            dismiss()
        }

        binding.cancelButton.setFirstTapListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Argument keys under which the address is read as a String and the card as a Parcelable.
         */
        private const val EXTRA_ADDRESS = "extraAddress"
        private const val EXTRA_CARD_FOR_ORDER = "extraCardForOrder"
    }
}
