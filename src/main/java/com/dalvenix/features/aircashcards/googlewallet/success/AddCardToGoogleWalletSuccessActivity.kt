/*
 * Shows a confirmation screen with the card just added, taken from the launching intent's
 * "cardDetails" extra. onCreate reads that extra, seeds the view model's state once and wires the
 * confirm button, which emits NavigateBack. consumeEvent answers that event by finishing the
 * activity. renderState draws each state it receives onto the card view.
 */
package com.dalvenix.features.aircashcards.googlewallet.success

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.viewbinding.ViewBinding
import com.dalvenix.features.aircashcards.databinding.ActivityAddCardToGoogleWalletSuccessBinding
import com.dalvenix.features.aircashcards.list.CardDetails
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddCardToGoogleWalletSuccessActivity : BaseActivity2<AddCardToGoogleWalletSuccessState, AddCardToGoogleWalletSuccessEvent>() {

    /**
     * Built on first use; getViewBinding, getToolbar and onCreate all share this one instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAddCardToGoogleWalletSuccessBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModel<AddCardToGoogleWalletSuccessViewModel>()

    override fun getViewBinding(): ViewBinding = binding

    override fun getToolbar(): AppToolbar = binding.toolbar

    override fun getViewModel(): BaseViewModel2<AddCardToGoogleWalletSuccessState, AddCardToGoogleWalletSuccessEvent> = viewModel

    override fun consumeEvent(event: AddCardToGoogleWalletSuccessEvent) {
        when (event) {
            is AddCardToGoogleWalletSuccessEvent.NavigateBack -> finish()
        }
    }

    override fun renderState(state: AddCardToGoogleWalletSuccessState) {
        // The nullable last four digits and expiry date are passed on unchanged.
        binding.cardView.bindCard(
            state.cardDesign,
            state.name,
            state.bin,
            state.last4Digits,
            state.expiryDate,
            false
        )
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        val cardDetails = intent.extras?.let {
            // API 33 has a typed getParcelable. Older levels read the extra untyped, and the safe
            // cast turns a value of another type into null.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("cardDetails", CardDetails::class.java)
            } else {
                it.getParcelable<Parcelable>("cardDetails") as? CardDetails
            }
        }

        // A missing or unreadable extra finishes the activity, but onCreate still goes on to wire
        // the confirm button.
        cardDetails?.let { cardDetails ->
            // The state is set only once, so a recreated activity keeps the existing one
            if (!viewModel.initialized) {
                viewModel.setState(
                    AddCardToGoogleWalletSuccessState(
                        cardDesign = cardDetails.cardDesign,
                        name = cardDetails.cardName,
                        bin = cardDetails.bin,
                        last4Digits = cardDetails.last4Digits,
                        expiryDate = cardDetails.expiryDate
                    )
                )
                // This is set only after setState, so a later onCreate on the same view model
                // skips the whole block.
                viewModel.initialized = true
            }
        } ?: finish()

        binding.confirmButton.onTapped {
            viewModel.emitEvent(AddCardToGoogleWalletSuccessEvent.NavigateBack())
        }
    }

    companion object
}
