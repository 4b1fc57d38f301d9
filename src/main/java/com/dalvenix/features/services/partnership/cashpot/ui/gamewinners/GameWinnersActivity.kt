/*
 * Shows a partner's cash pot winners in a scrolling list under a sticky header. onCreate reads the
 * partner id from the intent and asks the view model to fetch the winners. Each rendered state
 * hands the view model's flattened rows to the adapter. Expand taps on a card go from the adapter
 * straight to the view model, which rebuilds the rows.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.gamewinners

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalvenix.features.services.databinding.ActivityGameWinnersBinding
import com.dalvenix.features.services.partnership.cashpot.ui.adapters.WinnersAdapter
import com.dalvenix.features.services.partnership.cashpot.ui.adapters.WinnersListDecoration
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import kotlin.LazyThreadSafetyMode
import kotlin.Unit
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class GameWinnersActivity : BaseActivity2<GameWinnersUiState,Unit>() {
	private val gameWinnersViewModel: GameWinnersViewModel by viewModel()

	private val binding: ActivityGameWinnersBinding by lazy(LazyThreadSafetyMode.NONE) {
		ActivityGameWinnersBinding.inflate(layoutInflater)
	}

	/**
	 * This is null when the launching intent carries no such extra. In that case no fetch runs and
	 * the list stays empty.
	 */
	private val partnerId: String? by lazy {
		intent?.extras?.getString(keyExtraPartnerId)
	}

	override fun getViewBinding(): ViewBinding = binding

	override fun getViewModel(): BaseViewModel2<GameWinnersUiState, Unit> = gameWinnersViewModel

	private val winnersAdapter by lazy {
		// The adapter calls back with a group's date and its new expanded flag.
		WinnersAdapter(gameWinnersViewModel::onExtendCardTapped)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Pins the header view while the scroll view moves.
		binding.scrollView.attachStickyHeader(binding.headerView, 0f)

		binding
			.rvWinners
			.run {
				adapter = winnersAdapter
				addItemDecoration(WinnersListDecoration())
			}

		partnerId?.let { gameWinnersViewModel.fetchCashPotWinners(it) }
	}

	override fun getToolbar(): AppToolbar = binding.clToolbar

	/**
	 * The event type is Unit, so there is nothing to react to.
	 */
	override fun consumeEvent(event: Unit) {

	}

	override fun renderState(state: GameWinnersUiState) {
		// Every state replaces the whole row list, including after an expand tap.
		winnersAdapter.submitList(state.extendableListItems)
	}

	companion object {
		const val keyExtraPartnerId = "keyExtraPartnerId"
	}
}
