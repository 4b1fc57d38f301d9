/*
 * Screen state holding the partner id, the parsed vehicles and the raw params string.
 */
package com.dalvenix.features.services.parking.pay.settings

import com.dalvenix.libraries.privateservices.models.Vehicle

data class ParkingPaySettingsUiState(val partnerId: String, val vehicles: List<Vehicle>, val partnerParams: String?)
