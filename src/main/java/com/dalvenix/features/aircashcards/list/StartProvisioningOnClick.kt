/*
 * A click handler that ignores the clicked view and starts Google Pay provisioning through the
 * activity's view model.
 */
package com.dalvenix.features.aircashcards.list

import android.view.View

internal class StartProvisioningOnClick(
  private val activity: DalvenixCardsActivity,
) : (View) -> Unit {
  override fun invoke(view: View) {
    activity.cardsViewModel.startGooglePayProvisioning()
  }
}
