/*
 * Loads a partner's cash pot winners and turns each dated group into a header, its winners and a
 * footer. Both the groups and the flattened rows are kept in state. onExtendCardTapped does
 * nothing until a fetch has set a state, and then rebuilds the rows from the stored groups.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.gamewinners

import com.dalvenix.features.services.partnership.cashpot.domain.CashPotUseCases
import com.dalvenix.features.services.partnership.cashpot.ui.adapters.WinnerListItem
import com.dalvenix.libraries.core.base.BaseViewModel2
import kotlin.Unit

internal class GameWinnersViewModel(
	val getCashPotWinnersUseCase: CashPotUseCases.GetCashPotWinners
) : BaseViewModel2<GameWinnersUiState, Unit>() {

	fun fetchCashPotWinners(partnerId: String) {
		launchWithLoading {
			// On failure this yields null and the block ends without setting any state.
			val winners = getOrHandleFailure(
				getCashPotWinnersUseCase.execute(CashPotUseCases.GetCashPotParam(partnerId = partnerId))!!,
				null
			) ?: return@launchWithLoading

			// A group with 7 winners gets an expandable footer and one with 5 does not. Only the
			// final group's footer is marked last.
			val winnerList = winners.mapIndexed { index, cashPotWinner ->
				WinnerListItem.WinnerItems(
					header = WinnerListItem.Header(date = cashPotWinner.date),
					winners = cashPotWinner.winners,
					footer = WinnerListItem.Footer(
						date = cashPotWinner.date,
						isExpandable = cashPotWinner.winners.count() > 5,
						isLastItem = index == winners.lastIndex
					)

				)
			}

			setState(
				GameWinnersUiState(
					initListItems = winnerList,
					extendableListItems = buildListItems(winnerList)
				)
			)
		}
	}

	fun onExtendCardTapped(date: String, isExpanded: Boolean) {
		// Rows are rebuilt from the untouched groups, not from the rows currently shown.
		state.value?.let { uiState ->
			updateState { state ->
				state?.copy(
					extendableListItems = buildListItems(
						list = uiState.initListItems,
						date = date,
						isExpanded = isExpanded
					)
				)
			}
		}
	}

	companion object {
		// Flattens the groups into header, winners and footer rows; collapsed groups show only their first five winners.
		fun buildListItems(list: List<WinnerListItem.WinnerItems>, date: String? = null, isExpanded: Boolean = false): ArrayList<WinnerListItem> {
			val extendableList: ArrayList<WinnerListItem> = arrayListOf()

			list.forEach {
				it.footer.let { mFooter ->
					if (mFooter.date == date) {
						// The footer is changed in place, and the stored groups hold these same
						// footers. Groups with other dates keep their flag, so several groups can
						// stay expanded at once.
						mFooter.isExpanded = isExpanded
					}
				}

				extendableList.add(it.header)

				// A collapsed group of 8 winners adds 7 rows (header, 5 winners, footer), and the
				// same group expanded adds 10.
				if (it.footer.isExpanded) extendableList.addAll(it.winners) else extendableList.addAll(it.winners.take(5))

				extendableList.add(it.footer)
			}

			return extendableList
		}
	}
}
