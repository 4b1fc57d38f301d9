/*
 * Shows a card's PIN in a bottom sheet and hands the card id and PIN back to the caller when the
 * change-PIN button is tapped. The tap emits Unit into the view model's shared flow from
 * viewModelScope. The collector set up in onViewCreated then publishes the fragment result and
 * dismisses the sheet. Arguments must be supplied through newInstance, since onViewCreated reads
 * them by the companion keys.
 */
package com.dalvenix.libraries.cardactions.pin

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.cardactions.R
import com.dalvenix.libraries.cardactions.databinding.FragmentPinCardBinding
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

class PinCardFragment : BaseBottomSheetDialogFragment() {

    override val layoutResId = R.layout.fragment_pin_card

    override val viewModel: PinCardViewModel by koinViewModel()

    private val binding by viewBinding(FragmentPinCardBinding::bind)

    companion object {

        private const val PIN_EXTRA = "extraPin"
        private const val CARD_ID_EXTRA = "extraCardId"

        // Stores both values in arguments so they survive fragment recreation.
        fun newInstance(pin: String, cardId: String) =
            PinCardFragment().apply {
                arguments = bundleOf(PIN_EXTRA to pin, CARD_ID_EXTRA to cardId)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cardId = arguments?.getString(CARD_ID_EXTRA) ?: ""
        val pin = arguments?.getString(PIN_EXTRA) ?: ""

        // Collection follows the view lifecycle, so results are published only while the view is
        // started.
        viewModel.events
            .collectWhenStarted(viewLifecycleOwner) {
                setFragmentResult(
                    "PinCardFragmentResult",
                    bundleOf(
                        Pair("returnChangePinCardIdExtra", cardId),
                        Pair("returnChangePinCurrentPinExtra", pin)
                    )
                )
                dismiss()
            }

        binding.closeButton.setFirstTapListener {
            dismiss()
        }

        binding.changePinButton.setFirstTapListener {
            viewModel.viewModelScope.launch {
                // With no replay, an emit made while no collector is active is dropped.
                viewModel.events.emit(Unit)
            }
        }

        binding.pinText.text = pin
    }
}
