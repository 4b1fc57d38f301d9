/*
 * Lists the user's affiliate contacts whose status is COMPLETED, grouped three to a row, or shows
 * an empty label when there are none. Each onResume restarts the view model with whether
 * READ_CONTACTS is granted. Every uiState collected while the activity is started rebuilds the
 * rows and the adapter from scratch. A failure reveals the empty label only when the latest state
 * holds no contacts, so rows already on screen stay visible.
 */
package com.dalvenix.features.affiliate.completed

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.affiliate.AffiliateViewModel
import com.dalvenix.features.affiliate.R
import com.dalvenix.features.affiliate.databinding.ActivityAffiliateCompletedBinding
import com.dalvenix.libraries.affiliate.AffiliateUserStatus
import com.dalvenix.libraries.affiliate.AffiliateUserUiModel
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.hasPermission
import com.dalvenix.libraries.core.ui.extensions.toPx
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.ui.itemdecorator.VerticalSpaceItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class AffiliateCompletedActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_affiliate_completed

    private val affiliateViewModel: AffiliateViewModel by viewModel()

    override val viewModel: BaseViewModel
        get() = affiliateViewModel

    private val binding by viewBinding(ActivityAffiliateCompletedBinding::bind)

    override val toolbar: AppToolbar
        get() = binding.toolbar

    override val screenName: String
        get() = "wallet-affiliate-prize"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        affiliateViewModel.uiState.collectWhenStarted(this) {
            // A null state is skipped, so the screen keeps whatever it showed before.
            it ?: return@collectWhenStarted

            val completedList = it.contacts.filter { contact ->
                contact.status == AffiliateUserStatus.COMPLETED
            }

            val recyclerView = binding.recyclerView
            // Rows of three contacts each; there is always at least one row
            val rows = ArrayList<MutableList<AffiliateUserUiModel>>()
            // This gives ceil(n/3) rows for n of one or more. Seven contacts give 6/3+1 = 3 rows.
            // Zero contacts give maxOf(0, -1)/3+1 = 1 empty row, which stays unseen because the
            // list is hidden below.
            repeat(maxOf(0, completedList.size - 1) / 3 + 1) {
                rows.add(ArrayList())
            }
            // The row is chosen by index / 3, so indices 0–2 go to row 0 and indices 3–5 go to row
            // 1. Rows therefore fill in the order of the filtered list.
            completedList.forEachIndexed { index, contact ->
                rows[index / 3].add(contact)
            }
            recyclerView.isVisible = completedList.isNotEmpty()
            recyclerView.adapter =
                AffiliateCompletedAdapter(rows)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // The collector runs on every state, so this check keeps the toPx-converted spacing of
            // 16 from being stacked again on each update.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(VerticalSpaceItemDecoration(16.toPx()))
            }
            binding.affiliateEmptyLabel.isGone = completedList.isNotEmpty()
        }
    }

    override fun onResume() {
        super.onResume()

        affiliateViewModel.start(hasPermission(Manifest.permission.READ_CONTACTS))
    }

    override fun onFailure(failure: Failure) {
        // If the state is null, the safe call makes the contacts null, which counts as empty here.
        val uiState = affiliateViewModel.uiState.value?.contacts

        if (uiState.isNullOrEmpty()) {
            binding.affiliateEmptyLabel.visibility = View.VISIBLE
        }
    }

    companion object
}
