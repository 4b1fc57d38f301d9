/*
 * A no-argument callback that starts Google Pay provisioning through the activity's view model.
 */
package com.dalvenix.features.aircashcards.list

internal class StartProvisioningAction(
  private val activity: DalvenixCardsActivity,
) : () -> Unit {
  override fun invoke() {
    activity.cardsViewModel.startGooglePayProvisioning()
  }
}
