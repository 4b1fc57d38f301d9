/*
 * A modal screen where the user types a card name and number by hand. The add button is enabled
 * only when both trimmed fields are non-empty, and a tap sends the trimmed values to the view
 * model. When the view model posts a card on cardLiveData, the activity returns it to its caller
 * as the "extraCard" extra with RESULT_OK and closes.
 */
package com.dalvenix.features.loyalty.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.loyalty.R
import com.dalvenix.features.loyalty.databinding.ActivityOtherLoyaltyCardBinding
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped
import org.koin.androidx.viewmodel.ext.android.viewModel

class OtherLoyaltyCardActivity : BaseModalActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_other_loyalty_card
    override val screenName: String = ANALYTICS_SCREEN_NAME

    override val toolbar: AppToolbar get() = binding.toolbar

    private val binding by viewBinding(ActivityOtherLoyaltyCardBinding::bind)
    override val viewModel: OtherLoyaltyCardViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.run {
            // The button state is checked again after each edit to either field. Before the first
            // edit, the button keeps whatever state the layout gives it.
            binding.nameInput.doAfterTextChanged { updateAddButtonState() }
            binding.codeInput.doAfterTextChanged { updateAddButtonState() }

            addButton.onTapped {
                viewModel.run {
                    onAddTapped(
                        cardName = nameInput.text.trim().toString(),
                        cardNumber = codeInput.text.trim().toString()
                    )
                }
            }
        }

        // Any value on this LiveData ends the screen, including a value delivered again when a new
        // observer registers.
        viewModel.cardLiveData.observe(this) { card ->
            Intent().also {
                it.putExtra("extraCard", card)

                setResult(Activity.RESULT_OK, it)
                finish()
            }
        }
    }

    private fun updateAddButtonState() {
        binding.run {
            // Whitespace-only input counts as empty, which matches the trimmed values passed to
            // onAddTapped.
            addButton.isEnabled = nameInput.text.trim().isNotEmpty()
                    && codeInput.text.trim().isNotEmpty()
        }
    }

    companion object {
        private const val ANALYTICS_SCREEN_NAME: String = "wallet-loyaltyCards-addCardManual"
    }
}
