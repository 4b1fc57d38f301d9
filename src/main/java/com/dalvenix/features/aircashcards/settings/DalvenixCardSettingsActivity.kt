/*
 * Shows one card's settings. The card from the intent goes into the view model's LiveData, and a
 * single observer draws it, wires the rename and limits buttons and sets the activity result. A
 * rename opens a bottom sheet whose result reaches the view model through
 * ChangeNameResultListener, and the updated card re-runs the observer.
 */
package com.dalvenix.features.aircashcards.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dalvenix.features.aircashcards.R
import com.dalvenix.features.aircashcards.databinding.ActivityDalvenixCardSettingsBinding
import com.dalvenix.features.aircashcards.limit.CardLimitsActivity
import com.dalvenix.features.aircashcards.list.CardDetails
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.bottomsheets.ChangeNameBottomSheet
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class DalvenixCardSettingsActivity :
    BaseActivity() {

    companion object {
        // Action code sent to the change-name bottom sheet and expected back in its result
        internal const val CARD_NAME_CHANGE = 222
    }

    override val viewModel by viewModel<DalvenixCardSettingsViewModel>()

    private val layoutResId = R.layout.activity_dalvenix_card_settings

    override fun getLayoutResId(): Int = layoutResId

    override val toolbar: AppToolbar get() = binding.toolbar

    /**
     * Resolved on first read, which happens inside the observer; the !! throws if no view with id
     * root is on screen by then.
     */
    private val binding by lazy { ActivityDalvenixCardSettingsBinding.bind(findViewById<View>(R.id.root)!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs for the first card and again after each successful rename, so the button listeners
        // and the result use the latest card.
        viewModel.cardDetails.observe(this) { card ->
            if (card == null) {
                setResult(RESULT_CANCELED)
                finish()
                return@observe
            }

            // No image loads when toRequestBuilder gives null. For the number below, a bin of
            // 45391234 with last four 9876 reads 4539 12** **** 9876, and a bin under six
            // characters leaves the text blank.
            Glide.with(binding.imageViewCardImage)
                .toRequestBuilder(card.cardDesign)
                ?.into(binding.imageViewCardImage)
            // Masked card number: first six digits of the BIN and the last four digits
            binding.textViewCardNumber.text = if (card.bin.length >= 6) {
                "${card.bin.substring(0, 4)} " + "${card.bin.substring(4, 6)}** **** ${card.last4Digits}"
            } else ""
            binding.textViewCardNumberHint.text = getString(R.string.dalvenix_cards_card_number)
            binding.textViewCardName.text = card.cardName

            binding.nameButton.setDebouncedOnTapListener {
                val id = card.cardId

                // The result listener is registered on each tap, just before the sheet is shown.
                setFragmentResultListener(
                    "changeNameBottomSheetRequestCode",
                    ChangeNameResultListener(this)
                )

                val builder = ChangeNameBottomSheet.Builder(ChangeNameBottomSheet::class)
                builder.args.putString("keyId", id)
                builder.args.putString("keyName", card.cardName)
                builder.args.putInt("keyConfirmButtonCode", CARD_NAME_CHANGE)
                builder.show(supportFragmentManager)
            }

            binding.limitsButton.setDebouncedOnTapListener {
                startActivity(
                    Intent(
                        this,
                        CardLimitsActivity::class.java
                    ).apply {
                        putExtra("extraCardId", card.cardId)
                    }
                )
            }

            // Set again on each emission, so whoever receives this result gets the renamed card.
            setResult(RESULT_OK, Intent().apply {
                putExtra("extraCard", card)
            })
        }

        // The intent is read only while the LiveData is empty, so a recreated activity keeps the
        // view model's card, which may already be renamed.
        if (viewModel.cardDetails.value == null) viewModel.cardDetails.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extraCard", CardDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extraCard") as? CardDetails
        }
    }

}
