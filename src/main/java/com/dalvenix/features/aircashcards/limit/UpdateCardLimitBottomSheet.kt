/*
 * Lets the user edit a single card limit in a full-screen bottom sheet. The limit details come
 * from the fragment arguments and fill the shared limit input view. Typed amounts are checked
 * against the maximum, and a confirmed amount goes to the activity-scoped CardLimitsViewModel
 * before the sheet closes.
 */
package com.dalvenix.features.aircashcards.limit

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.aircashcards.LimitTime
import com.dalvenix.features.aircashcards.LimitType
import com.dalvenix.features.aircashcards.R
import com.dalvenix.features.aircashcards.databinding.BottomSheetUpdateCardLimitBinding
import com.dalvenix.libraries.core.FullScreenBottomSheetDialogFragment
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.withEmailLink
import com.dalvenix.libraries.core.ui.extensions.onAnyTextChangedFlow
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class UpdateCardLimitBottomSheet : FullScreenBottomSheetDialogFragment() {

    @LayoutRes override val layoutResId: Int = R.layout.bottom_sheet_update_card_limit

    /**
     * Scoped to the hosting activity, so the update request outlives this sheet's dismissal.
     */
    override val viewModel: CardLimitsViewModel by activityViewModel()

    private lateinit var binding: BottomSheetUpdateCardLimitBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = BottomSheetUpdateCardLimitBinding.bind(view)

        binding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.closeButton.setFirstTapListener { dismiss() }

        val emailString = getString(R.string.support_email_html)
        binding.expandableContentView.content = requireContext().withEmailLink(emailString)

        // Setup stops here if the arguments or any required parcelable is missing, leaving only
        // the close button and email text wired, with no validation or update handling; otherLimit
        // falls back to 0.0 through getDouble's default.
        val args = arguments ?: return
        val limitName = args.getString("limit_name") ?: return
        val limitTime = args.getParcelable<LimitTime>("limit_time") ?: return
        val limit = args.getParcelable<Money>("limit") ?: return
        val maxLimit = args.getParcelable<Money>("max_limit") ?: return
        val currentTraffic = args.getParcelable<Money>("current_traffic") ?: return
        val otherLimit = args.getDouble("other_limit")

        binding.limitTimeView.text =
            getString(R.string.limit_resets_per_time_text, getString(limitTime.textRes))
        binding.currentTrafficView.text = getString(R.string.caps_current_traffic, currentTraffic.formattedAmount)

        val limitInputView = binding.limitInputView
        val inputBinding = limitInputView.binding
        inputBinding.limitTypeView.text = LimitType.Companion.from(limitInputView.context, limitName)
        limitInputView.maxLimit = maxLimit.amount
        inputBinding.maxLimitView.text =
            limitInputView.context.getString(R.string.caps_max_limit, maxLimit.formattedAmountNoDecimals)

        val prefix = limit.currency.isoCode
        inputBinding.amountPrefixView.text = prefix
        // A currency with an empty ISO code shows no prefix view at all.
        inputBinding.amountPrefixView.visibility = if (prefix.isEmpty()) View.GONE else View.VISIBLE

        // Keep the prefix on the left side of the amount field
        with(inputBinding.optionsContainer) {
            // With two or more children, reversing moves defaultOneView off the first slot, so
            // this reorder runs at most once per layout.
            if (getChildAt(0).id == R.id.defaultOneView) {
                children.toList().let {
                    removeAllViews()
                    it.asReversed().forEach { addView(it) }
                }
            }
        }

        // Fill in the current limit without triggering input listeners
        limitInputView.interactive = false
        inputBinding.amountField.setText(limit.amount.toString())
        limitInputView.interactive = true

        // Collection is tied to the fragment's lifecycleScope and stops when that scope is
        // cancelled.
        lifecycleScope.launch {
            limitInputView.onChangeFlow(inputBinding.amountField.onAnyTextChangedFlow()).collect {
                // Empty or unparsable input counts as 0.0, so it keeps the button enabled; with a
                // maximum of 1000, typing 1500 disables it and shows the error, while exactly 1000
                // passes because the check is strictly greater-than.
                val newLimit = binding.limitInputView.getAmount() ?: 0.0
                if (newLimit > maxLimit.amount) {
                    binding.updateLimitButton.isEnabled = false
                    binding.limitInputView.setError(true)
                } else {
                    binding.updateLimitButton.isEnabled = true
                    binding.limitInputView.setError(false)
                }
            }
        }

        // The tap is debounced, and a null amount makes it do nothing, so empty input never sends
        // an update. The new amount is wrapped with the limit's ISO code, while otherLimit and
        // limitTime are passed on unchanged. The sheet then dismisses without waiting for the view
        // model's result.
        binding.updateLimitButton.setDebouncedOnTapListener {
            binding.limitInputView.getAmount()?.let { newLimit ->
                val prefix = limit.currency.isoCode

                viewModel.updateCardLimit(limitName, Money(newLimit, prefix), otherLimit, limitTime)
                dismiss()
            }
        }
    }

    companion object
}
