/*
 * Runs the parking payment screen, holding screen state in _uiState and sending one-off UI events
 * through _eventFlow. setup parses vehicles from the service's predefined parameters and starts
 * fetching parking data, while the collector in init reparses vehicles whenever new partner
 * parameters arrive for this partner. Payment goes from submitTransaction through
 * getTransactionParams and buildPaymentParams into sendTransaction, and onTransactionSent then
 * schedules an expiry reminder and emits Success. amount, data and expiryDate must be assigned
 * before a transaction is submitted or its response handled.
 */
package com.dalvenix.features.services.parking.pay

import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.dalvenix.features.services.parking.notifications.ParkingNotificationWorker
import com.dalvenix.features.services.parking.notifications.ParkingNotificationsScheduler
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.features.services.shared.data.SendTransactionResponse
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.base.BlockingMutableSharedFlow
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.dayMonthTimeFormatter
import com.dalvenix.libraries.core.extensions.formatTime
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.fee.FeesRepository
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import com.dalvenix.libraries.privateservices.models.ParkingCity
import com.dalvenix.libraries.privateservices.models.ParkingCityUi
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.Value
import com.dalvenix.libraries.privateservices.models.Vehicle
import com.dalvenix.libraries.privateservices.models.Zone
import com.dalvenix.libraries.signature.KeyValuePair
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class ParkingPayViewModel(
    feesRepository: FeesRepository,
    internal val parkingRepository: ParkingRepository,
    private val notificationsScheduler: ParkingNotificationsScheduler,
    privateServiceDispatcher: PrivateServiceDispatcher
) : BasePartnerViewModel() {

    /**
     * Starts with no service, empty lists and null selections, and the base view model's setup,
     * the parking data fetch and the partner-parameter collector fill it in.
     */
    internal val _uiState = MutableStateFlow(
        ParkingPayUiState(null, emptyList(), emptyList(), emptyList(), null, null, null, null, null, false)
    )
    val uiState: MutableStateFlow<ParkingPayUiState> = _uiState

    private val _eventFlow = BlockingMutableSharedFlow<ParkingPayEvent>(viewModelScope)
    val eventFlow = _eventFlow

    /**
     * These are lateinit, so reading any of them before assignment throws. amount is read by
     * getTransactionParams, data through getData, and expiryDate by onTransactionSent and
     * formatExpiry.
     */
    internal lateinit var amount: Money
    internal lateinit var data: ParkingPayData
    internal lateinit var expiryDate: ZonedDateTime

    var parkingDataResponse: ParkingDataResponse? = null

    /**
     * The lazy delegate reads service once, on first access, so the service copy made in the init
     * collector does not change the cached currency.
     */
    private val currencyIsoCode
            by lazy {
                service.currencyIsoCode
            }

    /**
     * Keeps only each city's company id and name for the UI, preserving the list order.
     */
    internal fun List<ParkingCity>.toCityUiList(): ArrayList<ParkingCityUi>{
       return ArrayList(
            map{
                ParkingCityUi(it.companyId, it.name )
            }
        )
    }

    /**
     * Sends the selected ticket's article id, the city's company id, the vehicle plate and the
     * ticket quantity as a string.
     */
    internal fun buildPaymentParams(): List<KeyValuePair> {
        val data = getData()
        return listOf(
            KeyValuePair("articleId", data.value.id),
            KeyValuePair("companyId", data.city.companyId),
            KeyValuePair("lpn", data.vehicle.licensePlateNumber),
            KeyValuePair("quantity", data.value.quantity.toString())
        )
    }

    override fun getTransactionParams(): Pair<Double, List<KeyValuePair>> {
        return amount.amount to buildPaymentParams()
    }

    override fun submitTransaction() {
        val params = getTransactionParams()
        // The city's company id is passed separately as well as inside the params.
        sendTransaction(params.first, params.second, getData().city.companyId)
    }

    private fun getData() = data

    override fun onTransactionSent(response: SendTransactionResponse) {

        // For tickets whose unit is WEEK or longer, the reminder targets noon on the day before
        // expiry, so an expiry at 18:30 gives 12:00:00 the previous day. Shorter tickets use the
        // expiry itself. The !! throws if the unit cannot be parsed.
        val endTime = getData().value.let { value ->
            if (value.parseUnit()!! >= Value.Unit.WEEK) {
                expiryDate.minusDays(1)
                    .withHour(12)
                    .withMinute(0)
                    .withSecond(0)
            } else {
                expiryDate
            }
        }

        // The notification text always shows the real expiry time, even when endTime was moved to
        // the previous noon.
        scheduleParkingNotification(
            data = getData(),
            expirationTimeText = expiryDate.formatTime(),
            currencyIsoCode = currencyIsoCode,
            endTime = endTime
        )
        emitEvent(_eventFlow, ParkingPayEvent.Success(response.transactionId, formatExpiry()))
    }

    override fun setup(service: PrivateService, serviceParameters: PredefinedServiceParameters?) {
        // service must be assigned before anything reads currencyIsoCode.
        super.setup(service, serviceParameters)
        // The collector in init calls hideLoading once partner parameters for this partner arrive.
        showLoading()
        val predefinedData = service.predefinedValues?.paramsString
        val vehicles = ParkingRepository.parseVehiclesFromRepository(
            parkingRepository, predefinedData
        )
        // A null serviceParameters passes a null parameter, so nothing is preselected.
        startFetchingParkingData(serviceParameters?.toParkingPayParameter())
        _uiState.update {
            it.copy(
                vehicles = vehicles,
                service = service
            )
        }
    }

    private fun startFetchingParkingData(parameter: ParkingPayParameter?) {
        // The parking data with the cities, and the parameters' vehicle, city, zone and ticket
        // preselected (FetchParkingData.kt).
        viewModelScope.launch(dispatchers.main) { fetchParkingData(parameter) }
    }

    /**
     * Clears the city and zone before asking the UI to locate the user. The event carries the city
     * list as it is at this moment.
     */
    fun locateMe(isAutomatic: Boolean) {
        _uiState.update {
            it.copy(
                selectedCity = null,
                selectedZone = null
            )
        }
        val event = ParkingPayEvent.LocateMe(uiState.value.cities, isAutomatic)
        emitEvent(_eventFlow, event)
    }

    /**
     * Stores the zone and ticket before emitting, so the UI receives values that already match the
     * state.
     */
    fun setupZone(zone: Zone, selectedValue: Value?) {
        _uiState.update {
            it.copy(
                selectedZone = zone,
                selectedTicketValue = selectedValue
            )
        }
        val event = ParkingPayEvent.SetupZone(
            zone = zone,
            currencyIsoCode = currencyIsoCode,
            value = selectedValue
        )
        emitEvent(_eventFlow, event)
    }

    /**
     * The lock covers only callers of this method; the _uiState.update calls elsewhere do not take
     * it.
     */
    @Synchronized
    internal fun updateState(update: (ParkingPayUiState) -> ParkingPayUiState) {
        _uiState.value = update(_uiState.value)
    }


    fun checkPrizeInfo(vehicle: Vehicle) {
        viewModelScope.launch {
            // The lookup runs in viewModelScope, and its result is handled on the background
            // dispatcher.
            val parkingData = parkingRepository.partnerRepository.getFirstPayoutPrizeInfo(service.partnerID, vehicle.licensePlateNumber)

            withContext(dispatchers.background) {
                when (parkingData) {
                    is Either.Left -> {
                        handleFailure(parkingData.value)
                    }
                    is Either.Right -> {
                        // A first partner payment shows the prize formatted in the service
                        // currency, and any other result hides the label.
                        if (parkingData.value.isFirstPartnerPayment) {
                            emitEvent(_eventFlow, ParkingPayEvent.ShowPromotionLabel(
                                Money(parkingData.value.prizeAmount, service.currencyIsoCode).formattedAmount
                            ))
                        }
                        else
                            emitEvent(_eventFlow, ParkingPayEvent.HidePromotionLabel)
                    }
                }
            }
        }
    }

    /**
     * An expiry today shows only the time; any other day uses the day-month-time format. If
     * formatting throws, the failure is logged and an empty string is returned.
     */
    internal fun formatExpiry(): String =
        if (expiryDate.toLocalDate() == LocalDate.now()) {
            expiryDate.formatTime()
        } else {
            try {
                dayMonthTimeFormatter.format(expiryDate)
            } catch (e: Exception) {
                Logger.logDebug("Failed parsing the following datetime to string:\n$expiryDate\nwith an exception:\n$e")
                ""
            }
        }

    /**
     * Stores data in the preferences map under "data" and enqueues a one-shot worker to fire ten
     * minutes before endTime. For example, with endTime at 18:30 and the current time 18:00,
     * subtracting the current epoch seconds from 18:20 leaves an initial delay of 1200 seconds.
     */
    fun scheduleParkingNotification(
        data: ParkingPayData,
        expirationTimeText: String,
        currencyIsoCode: String,
        endTime: ZonedDateTime
    ) {
        // Seconds until ten minutes before the end time
        val initialDelay = endTime.minusMinutes(10)
            .minusSeconds(ZonedDateTime.now().toEpochSecond())
            .toEpochSecond()
        val preferencesRepository = notificationsScheduler.preferencesRepository
        // Equal ParkingPayData values hash alike, so a repeated payment reuses one map entry and
        // the same data_id.
        val dataId = data.hashCode()
        val key = "data"

        // Stored parking data, keyed by its hash, so the worker can look it up by id
        val storedData: MutableMap<Int, ParkingPayData>? = try {
            // An empty stored string yields null, which falls through to a new map below.
            preferencesRepository.getString(key, "")
                .takeIf { it.isNotEmpty() }
                ?.let {
                    json.decodeFromString(
                        MapSerializer(Int.serializer(), ParkingPayData.serializer()), it
                    ) as MutableMap<Int, ParkingPayData>
                }
        } catch (e: Exception) {
            Logger.logException(Exception("getObject, key = $key", e))
            if (key == "user_data") {
                val stored = preferencesRepository.getString(key, "")
                if (stored.isEmpty()) {
                    Logger.logException(Exception("UserData is missing from preferences", e))
                } else {
                    Logger.logException(Exception("Parsing user data failed. The string value was: $stored", e))
                }
            }
            // If decoding fails, a new map is used, and writing it below replaces the stored
            // string.
            null
        }

        val parkingData = storedData ?: LinkedHashMap()
        // The map is written back only when this id is new.
        if (!parkingData.containsKey(dataId)) {
            parkingData[dataId] = data
            preferencesRepository.putString(
                key,
                json.encodeToString(MapSerializer(Int.serializer(), ParkingPayData.serializer()), parkingData)
            )
        }

        // The worker receives only the id, not the data, and finds the data in the stored map.
        val inputData = workDataOf(
            "data_id" to dataId,
            "expiry_time_text" to expirationTimeText,
            "currency_iso_code" to currencyIsoCode
        )
        val request = OneTimeWorkRequestBuilder<ParkingNotificationWorker>()
            .setInitialDelay(initialDelay, TimeUnit.SECONDS)
            .setInputData(inputData)
            .addTag("ParkingNotificationWorker")
            .build()
        notificationsScheduler.workManager.enqueue(request)
    }

    /**
     * Reacts to partner parameter updates for as long as the view model lives.
     */
    init {
        viewModelScope.launch(dispatchers.main) {
            privateServiceDispatcher.partnerParamsFlow.collect {
                // Events for other partners are ignored.
                if (it.partnerId == service.partnerID) {
                    val partnerParameters = it.partnerParams
                    val vehicles = ParkingRepository.parseVehiclesFromRepository(parkingRepository, partnerParameters)
                    // A null predefinedValues stays null, so the new parameters are then kept only
                    // in the parsed vehicles.
                    val predefinedParameters = service.predefinedValues?.copy(
                        paramsString = partnerParameters
                    )
                    // For example, with 2 vehicles shown, a non-favorite update with 3 selects the
                    // third vehicle, while an update with 2 or fewer selects the first.
                    val currentVehiclesSize = uiState.value.vehicles.size
                    val newVehicles = vehicles.size

                    val selectedVehicle = if (it.isFavorite)
                        // A favorite change keeps the current selection index. Otherwise a grown
                        // list selects the last vehicle as the new one, and a same-size or shorter
                        // list falls back to the first. An empty list selects no vehicle.
                        vehicles.getOrNull(uiState.value.getSelectedVehicleIndex()) ?: vehicles.firstOrNull()
                    else if (newVehicles > currentVehiclesSize)
                        // This branch runs only when the list grew, so the list is non-empty and
                        // last() cannot throw.
                        vehicles.last()
                    else
                        vehicles.firstOrNull()

                    // Later reads of service see the new parameter string, but currencyIsoCode
                    // keeps its cached value.
                    service = service.copy(predefinedValues = predefinedParameters)
                    _uiState.update { state ->
                        state.copy(
                            service = service,
                            vehicles = vehicles,
                            selectedVehicle = selectedVehicle
                        )
                    }

                    hideLoading()
                }
            }
        }
    }
}
