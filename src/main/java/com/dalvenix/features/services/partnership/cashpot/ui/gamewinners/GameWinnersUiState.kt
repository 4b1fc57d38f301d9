/*
 * Keeps the fetched winner groups beside the flattened rows shown, so expand taps can rebuild the
 * rows.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.gamewinners

import com.dalvenix.features.services.partnership.cashpot.ui.adapters.WinnerListItem

internal data class GameWinnersUiState(
	val initListItems: List<WinnerListItem.WinnerItems>,
	val extendableListItems: List<WinnerListItem>
)
