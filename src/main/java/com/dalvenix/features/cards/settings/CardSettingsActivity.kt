/*
 * Shows the settings screen for one credit card passed in through the intent, and lets the user
 * rename it, delete it or mark it as primary. onCreate reads the card, seeds the view model state
 * with it and wires the buttons so that each tap emits an event. renderState draws the card and
 * the primary checkbox from the state, and consumeEvent turns each event into a bottom sheet,
 * dialog, snackbar or activity result. The checkbox is always set with its listener muted, so
 * changes driven by state do not loop back into the view model. Results reach the caller as codes
 * 10, 11 or 12, with card id and name extras.
 */
package com.dalvenix.features.cards.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.dalvenix.features.cards.R
import com.dalvenix.features.cards.databinding.ActivityCardSettingsBinding
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.bottomsheets.ChangeNameBottomSheet
import com.dalvenix.libraries.core.models.CreditCard
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.DalvenixSnackbar
import com.dalvenix.libraries.core.views.SuccessDialog
import com.dalvenix.libraries.core.views.onTapped
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardSettingsActivity : BaseActivity2<CardSettingsUiState, CardSettingsEvent>() {

    /**
     * Inflated on first access, which happens on the main thread, so the lazy skips
     * synchronization.
     */
    private val binding: ActivityCardSettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCardSettingsBinding.inflate(layoutInflater)
    }
    /**
     * The property would otherwise compile to a getter named getViewModel(), which clashes on the
     * JVM with the getViewModel() override below.
     */
    @get:JvmName("getCardSettingsViewModel")
    val viewModel by viewModel<CardSettingsViewModel>()
    override fun getViewBinding() = binding
    override fun getViewModel() = viewModel
    override fun getToolbar(): AppToolbar = binding.toolbarModal
    override fun getAnalyticsScreenName() = "wallet-creditCards-settings"

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 and up has the typed overload. Older versions use the untyped call with a safe
        // cast, so a missing extra or one of another type yields null instead of throwing.
        val creditCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "com.dalvenix.features.cards.settings.extra.creditcard",
                CreditCard::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("com.dalvenix.features.cards.settings.extra.creditcard") as? CreditCard
        }
        // With no card, no state is set, and the views keep their layout defaults.
        creditCard?.let {
            viewModel.setState(CardSettingsUiState(it))
        }

        binding.apply {
            changeCardNameButton.onTapped {
                // Reads the card from the current state at tap time. If no state was ever set, the
                // tap does nothing.
                viewModel.state.value?.creditCard?.let { creditCard ->
                    viewModel.emitEvent(
                        CardSettingsEvent.ShowChangeNameBottomSheet(
                            cardId = creditCard.id,
                            cardName = creditCard.name
                        )
                    )
                }
            }
            deleteCardButton.onTapped {
                viewModel.state.value?.creditCard?.let { creditCard ->
                    viewModel.emitEvent(CardSettingsEvent.ShowDeleteConfirmDialog(creditCard))
                }
            }
            // This is the only path from a user tap on the checkbox to the view model. Updates
            // made by code mute it through notifyOnChange.
            primaryCheckBox.setOnCheckedChangeListener { isChecked ->
                viewModel.onPrimaryCardChanged(isChecked)
            }
        }
    }

    override fun renderState(state: CardSettingsUiState) {
        state.creditCard?.let { creditCard ->
            binding.cardItem.apply {
                cardIcon.setImageResource(creditCard.imageResId)
                // A name that is null or blank falls back to the mask. For example, a name of "  "
                // shows the mask instead.
                subtitleText.text = creditCard.name?.takeIf { it.isNotBlank() }
                    ?: creditCard.mask
                titleText.text = creditCard.getFullLabel()
            }

            // Update the checkbox without triggering its change listener
            binding.primaryCheckBox.apply {
                // The flag must be set back to true afterwards, or later user taps would never
                // reach onPrimaryCardChanged.
                notifyOnChange = false
                isChecked = creditCard.isPrimary
                notifyOnChange = true
            }
        }
    }

    override fun consumeEvent(event: CardSettingsEvent) {
        when (event) {
            is CardSettingsEvent.ChangeCardName -> {
                // Only stores the result and leaves the screen open. The result is delivered
                // whenever the activity later finishes, unless another setResult replaces it.
                Intent()
                    .putExtra("com.dalvenix.features.cards.extra.selectedcardid", event.cardId)
                    .putExtra("com.dalvenix.features.cards.extra.selectedcardname", event.cardName)
                    .also { setResult(11, it) }
            }
            is CardSettingsEvent.ShowChangeNameBottomSheet -> {
                // The listener is registered before the sheet is shown, under the same request
                // key, and carries the card id so the returned name can be tied to this card.
                setFragmentResultListener(
                    requestKey = "changeNameBottomSheetRequestCode",
                    listener = CardNameResultListener(this, event.cardId)
                )

                ChangeNameBottomSheet.Builder(ChangeNameBottomSheet::class)
                    .apply {
                        args.putString("keyId", event.cardId)
                        // A null name is sent as an empty string, so the sheet always gets a
                        // String for this key.
                        args.putString("keyName", event.cardName ?: "")
                        args.putInt("keyConfirmButtonCode", 333)
                    }.show(supportFragmentManager)
            }
            // The view model asks for this, and the code flips the box back with toggle() instead
            // of reading state. So it assumes the box still holds the value the user just tapped.
            CardSettingsEvent.RevertCheckBoxState -> {
                // Revert the checkbox without triggering its change listener
                binding.primaryCheckBox.apply {
                    notifyOnChange = false
                    toggle()
                    notifyOnChange = true
                }
            }
            is CardSettingsEvent.ShowDeleteConfirmDialog -> {
                // A card with no usable name gets the non-personalized message built from the mask
                // alone. Otherwise the name-with-mask text is used.
                event.creditCard.let { creditCard ->
                    val message = if (creditCard.name.isNullOrBlank()) {
                        getString(
                            R.string.card_settings_dialog_delete_card_message_non_personalized,
                            creditCard.mask
                        )
                    } else {
                        getString(
                            R.string.card_settings_dialog_delete_card_message,
                            creditCard.getNameWithMask()
                        )
                    }

                    // Only the confirm button calls back, passing the card id to the view model.
                    // Cancel just closes the dialog.
                    showConfirmDialog(
                        title = null,
                        message = message,
                        confirm = getString(R.string.generic_btn_yes),
                        cancel = getString(R.string.carddetails_change_name_dialog_cancel),
                        confirmListener = {
                            viewModel.onCardDeleteConfirmed(creditCard.id)
                        }
                    )
                }
            }
            is CardSettingsEvent.ShowDeleteSuccessDialog -> {
                event.creditCard.let { creditCard ->
                    val message = if (creditCard.name.isNullOrBlank()) {
                        getString(
                            R.string.card_settings_dialog_delete_card_success_message_non_personalized,
                            creditCard.mask
                        )
                    } else {
                        getString(
                            R.string.card_settings_dialog_delete_card_success_message,
                            creditCard.getNameWithMask()
                        )
                    }

                    // The result is set before finish(), so code 12 with the deleted card's id and
                    // a null name is what the caller receives once the dialog is dismissed.
                    SuccessDialog.newInstance(
                        title = message,
                        false,
                        dismissCallback = {
                            Intent()
                                .putExtra("com.dalvenix.features.cards.extra.selectedcardid", creditCard.id)
                                .putExtra("com.dalvenix.features.cards.extra.selectedcardname", null as String?)
                                .also { setResult(12, it) }
                            finish()
                        }
                    ).showSafely(supportFragmentManager)
                }
            }
            is CardSettingsEvent.ShowSnackbarMessage -> {
                // A primary card gets a SUCCESS snackbar, and a card that is no longer primary
                // gets INFO. Both show for 3500 ms.
                if (event.isCardPrimary) {
                    DalvenixSnackbar.make(
                        binding.root,
                        getString(R.string.card_setting_snackbar_confirm_cardset_primary),
                        3500L,
                        false,
                        type = DalvenixSnackbar.Type.SUCCESS
                    ).show()
                } else {
                    DalvenixSnackbar.make(
                        binding.root,
                        getString(R.string.card_setting_snackbar_confirm_cardset_not_primary),
                        3500L,
                        false,
                        type = DalvenixSnackbar.Type.INFO
                    ).show()
                }
                // Code 10 carries null id and name extras and does not finish the screen. A later
                // rename or delete result would replace it.
                Intent()
                    .putExtra("com.dalvenix.features.cards.extra.selectedcardid", null as String?)
                    .putExtra("com.dalvenix.features.cards.extra.selectedcardname", null as String?)
                    .also { setResult(10, it) }
            }
        }
    }
}
