/*
 * Opens the card settings screen for an active card. It puts the card's details under "extraCard"
 * and uses request code 38979, so the result comes back to the cards activity.
 */
package com.dalvenix.features.aircashcards.list

import android.content.Intent
import com.dalvenix.features.aircashcards.settings.DalvenixCardSettingsActivity

internal class OpenCardSettingsAction(
  private val activity: DalvenixCardsActivity,
) : (DalvenixCard.ActiveCard) -> Unit {
  override fun invoke(card: DalvenixCard.ActiveCard) {
    val details = card.details

    val intent = Intent(activity, DalvenixCardSettingsActivity::class.java)
    intent.putExtra("extraCard", details)
    activity.startActivityForResult(intent, 38979)
  }
}
