/*
 * Shows a card's daily and monthly limits and lets the user open an editor for any one of them.
 * The binding is assembled by hand from the inflated layout and throws if a required child is
 * missing. onCreate registers an observer on the view model's limits LiveData and then calls start
 * with the card id from the intent. Each emitted state reveals the content, sets both currency
 * labels and rebuilds both sections through bindLimitRows. Tapping a row opens an
 * UpdateCardLimitBottomSheet filled with that limit's values.
 */
package com.dalvenix.features.aircashcards.limit

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateMarginsRelative
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.aircashcards.LimitType
import com.dalvenix.features.aircashcards.LimitViewState
import com.dalvenix.features.aircashcards.R
import com.dalvenix.features.aircashcards.databinding.ActivityCardLimitsBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardLimitsActivity : BaseActivity() {

    override val viewModel: CardLimitsViewModel by viewModel()

    /**
     * Resolved on first access, so the layout must already be inflated by then; otherwise the !!
     * on the root lookup throws.
     */
    private val binding: ActivityCardLimitsBinding by lazy {
        val rootView = findViewById<View>(R.id.activity_card_limits)!!

        // Fails the same way a generated view binding does when a required child is absent
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val dailyContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.dailyContainer)
            ?: throw missingView(R.id.dailyContainer)
        val dailyLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.dailyLabel)
            ?: throw missingView(R.id.dailyLabel)
        val dailyLimitsLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.dailyLimitsLabel)
            ?: throw missingView(R.id.dailyLimitsLabel)
        val dailyTypeLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.dailyTypeLabel)
            ?: throw missingView(R.id.dailyTypeLabel)
        val monthlyContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.monthlyContainer)
            ?: throw missingView(R.id.monthlyContainer)
        val monthlyLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.monthlyLabel)
            ?: throw missingView(R.id.monthlyLabel)
        val monthlyLimitsLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.monthlyLimitsLabel)
            ?: throw missingView(R.id.monthlyLimitsLabel)
        val monthlyTypeLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.monthlyTypeLabel)
            ?: throw missingView(R.id.monthlyTypeLabel)
        // The cast requires the view with the activity_card_limits id to be a LinearLayout, or a
        // ClassCastException is thrown here.
        val root = rootView as LinearLayout
        val toolbar = ViewBindings.findChildViewById<AppToolbarDefault>(rootView, R.id.toolbar)
            ?: throw missingView(R.id.toolbar)
        val viewRoot = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.viewRoot)
            ?: throw missingView(R.id.viewRoot)

        ActivityCardLimitsBinding(
            root,
            dailyContainer,
            dailyLabel,
            dailyLimitsLabel,
            dailyTypeLabel,
            monthlyContainer,
            monthlyLabel,
            monthlyLimitsLabel,
            monthlyTypeLabel,
            toolbar,
            viewRoot
        )
    }

    override fun getLayoutResId() = R.layout.activity_card_limits

    override val screenName = "wallet-cardLimits"

    override val toolbar: AppToolbar get() = binding.toolbar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading the property here forces the lazy lookup right after super.onCreate, and the
        // observer lambda captures this local reference.
        val binding = this.binding

        // The observer is bound to this activity's lifecycle, and every emission rebuilds both
        // sections from scratch.
        viewModel.limitsLiveData.observe(this) { limit ->
            binding.viewRoot.visibility = View.VISIBLE
            // A null currency gives an empty display code, so the label is still formatted instead
            // of failing.
            val currency = getString(R.string.currency, limit.currency?.displayCode ?: "")

            binding.dailyLimitsLabel.text = currency
            binding.monthlyLimitsLabel.text = currency

            // Daily and monthly sections share one routine and differ only in the views and list
            // passed in.
            bindLimitRows(
                binding.dailyLabel,
                binding.dailyTypeLabel,
                binding.dailyLimitsLabel,
                binding.dailyContainer,
                limit.currency,
                limit.daily
            )

            bindLimitRows(
                binding.monthlyLabel,
                binding.monthlyTypeLabel,
                binding.monthlyLimitsLabel,
                binding.monthlyContainer,
                limit.currency,
                limit.monthly
            )
        }

        // A missing extra falls back to an empty string, which start receives unchanged.
        val extraCardId = intent.getStringExtra("extraCardId") ?: ""

        viewModel.start(extraCardId)
    }

    /**
     * Shows the label, type, currency and container views only when the list has entries and hides
     * all four when it is empty, then fills the container with one row per limit.
     */
    private fun bindLimitRows(
        labelView: View,
        typeTextView: View,
        limitsLabel: TextView,
        contentLinearLayout: ViewGroup,
        currency: Currency?,
        limits: List<LimitViewState>
    ) {
        labelView.visibility = if (limits.isEmpty()) View.GONE else View.VISIBLE
        typeTextView.visibility = if (limits.isEmpty()) View.GONE else View.VISIBLE
        limitsLabel.visibility = if (limits.isEmpty()) View.GONE else View.VISIBLE
        // This repeats the currency text set in the observer, so each section's label is correct
        // even when the routine runs on its own.
        limitsLabel.text = getString(R.string.currency, currency?.displayCode ?: "")
        contentLinearLayout.visibility = if (limits.isEmpty()) View.GONE else View.VISIBLE

        // Clearing the old rows first keeps a second emission from stacking duplicate rows under
        // the earlier ones.
        contentLinearLayout.removeAllViews()
        limits.forEach { limit ->
            LimitItemView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Leaves an 8 dp gap below each row. updateMarginsRelative sets the end-side
                    // margins, which flip correctly in right-to-left layouts.
                    updateMarginsRelative(bottom = 8.dpToPx())
                }
                val limitName = limit.name
                val traffic = limit.traffic
                val buyLimit = limit.limit
                val itemBinding = this.binding
                itemBinding.nameLabel.text = LimitType.getDisplayName(context, limitName)
                val numberFormat = LimitItemView.numberFormat
                // Shows usage before the limit. For example, traffic 150 against a limit of 1000
                // reads "150 / 1000", with each number passed through the shared numberFormat.
                itemBinding.valueLabel.text = String.format(
                    "%s / %s",
                    numberFormat.format(traffic.amount),
                    numberFormat.format(buyLimit.amount)
                )

                // The values are read from the captured limit when the tap happens, so every row
                // opens the editor with its own data.
                setDebouncedOnTapListener {
                    val name = limit.name
                    val currentLimit = limit.limit
                    val maxLimit = limit.maxLimit
                    val currentTraffic = limit.traffic
                    val limitTime = limit.limitTime

                    // Each tap creates a new sheet. bundleOf throws IllegalArgumentException if
                    // any value has a type a Bundle cannot hold.
                    UpdateCardLimitBottomSheet().apply {
                        arguments = bundleOf(
                            "limit_name" to name,
                            "limit" to currentLimit,
                            "max_limit" to maxLimit,
                            "current_traffic" to currentTraffic,
                            "other_limit" to limit.otherAmount,
                            "limit_time" to limitTime,
                        )
                    }.show(supportFragmentManager, "UpdateCardLimitBottomSheet")
                }

                contentLinearLayout.addView(this)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
