/*
 * Bottom sheet that asks the user to confirm locking the card whose ID comes from the fragment
 * arguments. Confirming passes the ID to LockCardViewModel. Each event the view model emits
 * becomes a fragment result carrying that card ID, and then the sheet dismisses. Without a card ID
 * argument, no collector or button listener is set up.
 */
package com.dalvenix.libraries.cardactions.lockcard

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.cardactions.R
import com.dalvenix.libraries.cardactions.databinding.FragmentLockCardBinding
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.onTapped
import org.koin.androidx.viewmodel.ext.android.viewModel

class LockCardFragment : BaseBottomSheetDialogFragment() {

    override val layoutResId: Int = R.layout.fragment_lock_card
    override val viewModel: LockCardViewModel by viewModel()
    val viewBinding: FragmentLockCardBinding by viewBinding(FragmentLockCardBinding::bind)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        arguments?.getString(EXTRA_CARD_ID)?.let { cardId ->
            viewModel.events.collectWhenStarted(viewLifecycleOwner) {
                // The result goes to whatever listener the parent fragment manager has registered
                // under KEY_LOCK_CARD_FRAGMENT_RESULT.
                parentFragmentManager.setFragmentResult(
                    KEY_LOCK_CARD_FRAGMENT_RESULT, bundleOf(RETURN_LOCK_CARD_EXTRA to cardId)
                )
                dismiss()
            }
            viewBinding.closeButton.setFirstTapListener {
                dismiss()
            }
            viewBinding.lockCardButton.onTapped {
                viewModel.onLockCardConfirmed(cardId)
            }
        }
    }

    companion object {
        /**
         * This key is public so callers can listen for the result, but the bundle key inside it
         * stays private.
         */
        const val KEY_LOCK_CARD_FRAGMENT_RESULT = "LockCardFragmentResult"
        private const val RETURN_LOCK_CARD_EXTRA = "returnLockCardExtra"
        private const val EXTRA_CARD_ID = "extraCardId"
    }
}
