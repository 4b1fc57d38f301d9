/*
 * Shows a card's owner, number, expiry date and CVC in a bottom sheet, filled once from the
 * fragment arguments when the view is created. There is no view model, so the displayed values
 * never update afterwards.
 */
package com.dalvenix.features.carddetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.carddetails.databinding.FragmentCardDetailsBinding
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import java.time.format.DateTimeFormatter

class CardDetailsFragment : BaseBottomSheetDialogFragment() {

    companion object

    private val binding by viewBinding(FragmentCardDetailsBinding::bind, R.id.cardDetailsRoot)
    /**
     * Month then two-digit year. For example, March 2027 formats as "03/27".
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("MM/yy")

    override val viewModel: BaseViewModel? = null

    override val layoutResId = R.layout.fragment_card_details

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This listener is set before the argument checks, so the sheet can still be dismissed
        // when no card was passed.
        binding.backButton.setFirstTapListener {
            dismiss()
        }

        val bundle = arguments ?: return

        // Android 13 and later use the typed lookup. Older versions cast the result instead. A
        // missing entry or an entry of another type gives null, and the fields stay empty.
        val cardDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("extraCardDetails", CardDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("extraCardDetails") as? CardDetails
        }

        cardDetails?.apply {
            binding.owner.setText(owner)
            binding.number.setText(number)
            // The formatter needs expiryDate to hold both month and year, or it throws.
            binding.expiryDate.setText(dateFormatter.format(expiryDate))
            binding.cvc.setText(cvc)
        }
    }

}
