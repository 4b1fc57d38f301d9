package com.dalvenix.libraries.actions

/**
 * Which partner locations the map shows (Actions.openMap puts it in the intent). The screens that
 * open the map name the filters by what the user came for; those names stand for the same entries.
 */
enum class LocationsFilter {
  ALL_LOCATIONS,
  ATM,
  PAYOUTS,
  PAYMENTS,
  CARD,
  ABON;

  companion object {
    val ATM_LOCATIONS = ATM
    val PAYOUT_LOCATIONS = PAYOUTS
    val TOP_UP_LOCATIONS = PAYMENTS
    val DALVENIX_CARDS_LOCATIONS = CARD
    val ABON_LOCATIONS = ABON
  }
}
