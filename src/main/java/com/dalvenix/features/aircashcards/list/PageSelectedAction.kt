/*
 * Shows details for the adapter's card at the given position. It passes null when the position
 * falls outside the current list.
 */
package com.dalvenix.features.aircashcards.list

internal class PageSelectedAction(
  private val activity: DalvenixCardsActivity,
) : (Number) -> Unit {
  override fun invoke(position: Number) {
    val cards = activity.adapter.currentList

    activity.showCardDetails(details = cards.getOrNull(position.toInt()))
  }
}
