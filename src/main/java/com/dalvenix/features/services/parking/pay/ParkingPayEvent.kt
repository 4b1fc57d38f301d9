/*
 * Defines the one-off events sent to the parking payment screen as a sealed set, so a when over
 * them can be exhaustive. Events with no data are single objects. The others carry the city, zone,
 * ticket value, payment result or string resources the receiver acts on.
 */
package com.dalvenix.features.services.parking.pay

import androidx.annotation.StringRes
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.confirmpayment.Fee
import com.dalvenix.libraries.privateservices.models.ParkingCity
import com.dalvenix.libraries.privateservices.models.Value
import com.dalvenix.libraries.privateservices.models.Zone

sealed interface ParkingPayEvent {

    data object InitLocationProvider : ParkingPayEvent

    /**
     * Plain classes compare by identity, so two such events with equal fields are not equal; data
     * classes compare by value.
     */
    class ShowCityPickerBottomSheet(val citiesUi: List<Any>) : ParkingPayEvent

    class ShowPromotionLabel(val amount: String) : ParkingPayEvent

    object HidePromotionLabel : ParkingPayEvent

    class Success(val transactionId: String, val reference: String?) : ParkingPayEvent

    /**
     * Both values are string resource ids for the title and body, not text.
     */
    data class ShowErrorDialog(@StringRes val titleResId: Int, @StringRes val contentResId: Int) :
        ParkingPayEvent

    object FinishScreen : ParkingPayEvent

    /**
     * value is nullable, so a zone can be set up with no ticket value chosen.
     */
    class SetupZone(val zone: Zone, val currencyIsoCode: String, val value: Value?) : ParkingPayEvent

    /**
     * The ticket to confirm: its price and fee, the vehicle as shown, city, zone, when it expires
     * and the partner's disclaimer.
     */
    class ShowConfirmationDialog(
        val amount: Money,
        val fee: Fee,
        val vehicleDisplayName: String,
        val city: String,
        val zone: String,
        val expiryTime: String,
        val disclaimer: String?,
    ) : ParkingPayEvent

    /**
     * city is null when no city was found, and receivers must handle that.
     */
    class LocationParkingCityFound(val city: ParkingCity?) : ParkingPayEvent

    data class LocationParkingNotAvailable(@StringRes val errorMsgResId: Int) : ParkingPayEvent

    /**
     * City and zone are each nullable on their own, so either may be missing.
     */
    class LocationParkingCityAndZoneFound(val city: ParkingCity?, val zone: Zone?) :
        ParkingPayEvent

    class LocateMe(val cities: List<ParkingCity>, val isAutomatic: Boolean) : ParkingPayEvent
}
