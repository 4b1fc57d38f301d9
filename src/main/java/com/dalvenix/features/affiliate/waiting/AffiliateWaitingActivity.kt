package com.dalvenix.features.affiliate.waiting

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.affiliate.AffiliateViewModel
import com.dalvenix.features.affiliate.R
import com.dalvenix.features.affiliate.databinding.ActivityAffiliateWaitingBinding
import com.dalvenix.libraries.affiliate.AffiliateContactItemDividerDecoration
import com.dalvenix.libraries.affiliate.AffiliateUserStatus
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.hasPermission
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AffiliateWaitingActivity : BaseActivity() {
    override fun getLayoutResId() = R.layout.activity_affiliate_waiting
    private val binding by viewBinding(ActivityAffiliateWaitingBinding::bind)
    override val toolbar: AppToolbar? get() = binding.appToolbar
    override val viewModel by viewModel<AffiliateViewModel>()
    override val screenName: String = "wallet-affiliate-potentialPrize"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null state is skipped. Each non-null emission rebuilds the whole list.
        viewModel.uiState.collectWhenStarted(this) {
            it?.let { affiliateUiState ->
                val registered = affiliateUiState.contacts.filter { uiModel ->
                    when (uiModel.status) {
                        // TransactionFailed and Completed go to the registered section and
                        // InProgress to the invited one. Any other status appears in neither
                        // section.
                        AffiliateUserStatus.TRANSACTION_FAILED,
                        AffiliateUserStatus.COMPLETED -> true
                        AffiliateUserStatus.IN_PROGRESS -> false
                        else -> false
                    }
                }

                val nonRegistered = affiliateUiState.contacts.filter { uiModel ->
                    when (uiModel.status) {
                        AffiliateUserStatus.TRANSACTION_FAILED,
                        AffiliateUserStatus.COMPLETED -> false
                        AffiliateUserStatus.IN_PROGRESS -> true
                        else -> false
                    }
                }

                val items = arrayListOf<AffiliateWaitingItem>()

                // A header is added only when its section has rows, so empty sections show no
                // header. Registered rows always come before invited ones.
                if (registered.isNotEmpty()) {
                    items.add(AffiliateWaitingItem.RegisteredHeader)
                    items.addAll(registered.map { uiModel ->
                        AffiliateWaitingItem.Contact(uiModel)
                    })
                }

                if (nonRegistered.isNotEmpty()) {
                    items.add(AffiliateWaitingItem.InvitedHeader)
                    items.addAll(nonRegistered.map { uiModel ->
                        AffiliateWaitingItem.Contact(uiModel)
                    })
                }

                // The label shows only when both sections are empty.
                binding.affiliateEmptyLabel.isVisible = items.isEmpty()

                // A missing extra gives an empty subtitle in the registered header.
                val subtitle = intent.getStringExtra(EXTRA_SUBTITLE) ?: ""

                // A new adapter replaces the old one, because the items and the subtitle are
                // passed in at construction.
                binding.affiliateWaitingRecyclerView.adapter = AffiliateWaitingAdapter(subtitle, items)
                binding.affiliateWaitingRecyclerView.let { recyclerView ->
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    recyclerView.setHasFixedSize(true)
                    if (recyclerView.itemDecorationCount == 0) {
                        recyclerView.addItemDecoration(
                            AffiliateContactItemDividerDecoration(recyclerView.context)
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a contacts permission granted while the screen was away is
        // picked up.
        viewModel.start(hasPermission(android.Manifest.permission.READ_CONTACTS))
    }

    override fun onFailure(failure: Failure) {
        // The empty label is forced only when no contacts are cached, so a list that already
        // loaded stays visible after a failure.
        val contactsCacheIsNullOrEmpty = viewModel.uiState.value?.contacts.isNullOrEmpty()
        if (contactsCacheIsNullOrEmpty) {
            binding.affiliateEmptyLabel.isVisible = true
        }
    }

    companion object {
        const val EXTRA_SUBTITLE = "extraSubtitle"
    }
}
