/*
 * A no-argument callback that calls the activity's onCardsDragging each time it is invoked.
 */
package com.dalvenix.features.aircashcards.list

internal class CardsDragEndAction(
  private val activity: DalvenixCardsActivity,
) : () -> Unit {
  override fun invoke() {
    activity.onCardsDragging()
  }
}
