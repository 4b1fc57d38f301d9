/*
 * Builds the list of private service cards for the selected territory, or for one master partner
 * when an id is given. It also turns taps, deep links and reminders into one-shot navigation
 * events. fetchServices reads the groups, and for the whole catalogue the favourite partners, on
 * the background dispatcher. It then publishes the cards through uiStateFlow and the backing
 * partners through data. Tap handlers load a service's full details and emit an event on
 * eventsFlow, which openEvent chooses for ordinary opens. masterPartnerId and currentTerritory are
 * kept between calls, so a favourite toggle reloads the same list and a later fetch keeps the
 * location's territory.
 */
package com.dalvenix.features.services.list.privateservices

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.ServiceUiModel
import com.dalvenix.features.services.ServicesData
import com.dalvenix.features.services.payment.ServicesPaymentUseCases
import com.dalvenix.features.services.toScreenName
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.locations.AddressMapper
import com.dalvenix.libraries.locations.Coordinates
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.PrivateServiceBasicInfo
import com.dalvenix.libraries.privateservices.models.ServiceScreenName
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.territory.Territory
import com.dalvenix.libraries.territory.TerritoryRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The private services catalogue of the selected territory (or one master partner's services):
 * favourites first, then each group; a tapped service is loaded in full and opened.
 */
class PrivateServicesViewModel internal constructor(
    private val partnerRepository: PartnerRepository,
    private val territoryRepository: TerritoryRepository,
    private val getTerritoryUseCase: GetTerritoryUseCase,
    private val addressMapper: AddressMapper,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val preferencesRepository: PreferencesRepository,
    private val usersLocationRepository: UsersLocationRepository,
    private val getPrivateServiceDetails: PartnerUseCases.GetPrivateServiceDetails,
    private val getServiceFromUriUseCase: ServicesPaymentUseCases.GetServiceFromUri,
    private val getServiceFromTemplateIdUseCase: ServicesPaymentUseCases.GetServiceFromTemplateId,
    private val privateServiceDispatcher: PrivateServiceDispatcher,
    private val getFavoredServiceDetailsUseCase: PartnerUseCases.GetFavoredServiceDetails,
) : BaseViewModel() {

    /**
     * Stays null until the first fetchServices completes. Before then, onNewLocation only updates
     * currentTerritory, which the next fetch puts into the state.
     */
    private val mutableUiState = MutableStateFlow<PrivateServicesUiState?>(null)
    val uiStateFlow: StateFlow<PrivateServicesUiState?> = mutableUiState

    /**
     * No replay and no buffer: an event reaches only collectors present when it is emitted, and
     * emit suspends until they take it.
     */
    private val mutableEvents = MutableSharedFlow<PrivateServicesEvent>()
    val eventsFlow: SharedFlow<PrivateServicesEvent> = mutableEvents

    /**
     * The shown cards and the partners they stand for.
     */
    var data = ServicesData<PrivateServiceBasicInfo>(emptyList(), emptyList())
        private set

    /**
     * Remembered by fetchServices so onFavoriteButtonTapped can reload the same list.
     */
    private var masterPartnerId: String? = null
    private var currentTerritory: Territory? = null

    fun getSelectedTerritory(): Territory = getTerritoryUseCase()

    fun fetchServices(masterPartnerId: String?) {
        this.masterPartnerId = masterPartnerId
        showLoading()
        viewModelScope.launch(coroutineDispatchers.main) {
            val territory = getSelectedTerritory()
            // A null masterPartnerId becomes an empty id, the same one
            // onParkingOpenedFromNotification uses for the whole catalogue. A null from
            // getOrHandleFailure ends the coroutine before hideLoading.
            val groups = getOrHandleFailure(
                withContext(coroutineDispatchers.background) { partnerRepository.getPartnerBasicInfo(masterPartnerId.orEmpty()) }
            )?.groups ?: return@launch
            // Favourites head only the whole catalogue, not one master partner's list.
            val favorites = if (masterPartnerId == null) {
                getOrHandleFailure(withContext(coroutineDispatchers.background) { partnerRepository.getPartnersByFavorite() }) ?: return@launch
            } else emptyList()
            hideLoading()
            val favoriteIds = favorites.map { it.partnerID }.toSet()
            val services = mutableListOf<ServiceUiModel>()
            if (favorites.isNotEmpty()) {
                services += ServiceUiModel.GroupTitle("", FAVORITE_GROUP_ID)
                favorites.mapTo(services) { it.toServiceUiModel(FAVORITE_GROUP_ID, true) }
            }
            // Group ids come from position, so the first group is group0 and the second group1. A
            // partner that is also a favourite appears twice, under the favourite title and in its
            // group, and is marked favourite both times.
            groups.forEachIndexed { index, group ->
                val groupId = "group$index"
                services += ServiceUiModel.GroupTitle(group.groupName, groupId)
                group.partners.mapTo(services) { it.toServiceUiModel(groupId, it.partnerID in favoriteIds) }
            }
            // distinctBy keeps the first copy, so favourites win. For example, favourites [A] and
            // groups [[A, B]] give partners [A, B], with A taken from the favourites list.
            data = ServicesData(services, (favorites + groups.flatMap { it.partners }).distinctBy { it.partnerID })
            // The location block shows only for the whole catalogue. currentTerritory is whatever
            // onNewLocation last found, and may be null.
            mutableUiState.value = PrivateServicesUiState(
                services = services,
                isLocationFragmentVisible = masterPartnerId == null,
                selectedTerritory = territory,
                currentTerritory = currentTerritory
            )
        }
    }

    /**
     * A partnership card opens the card order (a partner that orders cards) or the giveaway;
     * any other card opens its service screen.
     */
    fun loadPrivateServiceDetails(info: PrivateServiceBasicInfo, isPartnership: Boolean) {
        showLoading()
        viewModelScope.launch(coroutineDispatchers.main) {
            val service = getOrHandleFailure(
                withContext(coroutineDispatchers.background) { getPrivateServiceDetails.execute(info.partnerID)!! }
            ) ?: return@launch
            hideLoading()
            mutableEvents.emit(
                when {
                    // The two partnership cases must stay ahead of the fallback, with the country
                    // code check first; otherwise every partnership would go to the giveaway. The
                    // fallback passes closeCurrentScreen as false, unlike openResolved.
                    isPartnership && info.cardOrderCountryIsoCode != null -> PrivateServicesEvent.NavigateToCardOrderScreen(service)
                    isPartnership -> PrivateServicesEvent.NavigateToGiveawayInfoScreen(service)
                    else -> openEvent(service, false)
                }
            )
        }
    }

    fun onFavoriteButtonTapped(partnerId: String, isFavorite: Boolean) {
        viewModelScope.launch(coroutineDispatchers.main) {
            privateServiceDispatcher.dispatchFavoriteStatus(partnerId, isFavorite)
            // Runs only after dispatchFavoriteStatus returns, so the rebuilt list is read after
            // the change has been sent. fetchServices starts its own coroutine and shows loading
            // again.
            fetchServices(masterPartnerId)
        }
    }

    /**
     * The territory of the user's position, shown beside the selected one.
     */
    fun onNewLocation(coordinates: Coordinates) {
        viewModelScope.launch(coroutineDispatchers.main) {
            val countryCode = withContext(coroutineDispatchers.background) {
                // Reverse geocoding runs on the background dispatcher. No address or no country
                // code ends the coroutine with no state change.
                addressMapper.reverseGeocode(coordinates)?.countryCode
            } ?: return@launch
            val territory = territoryRepository.getTerritoryByCountryCode(countryCode) ?: return@launch
            // Repeated fixes within the same territory publish nothing.
            if (territory == currentTerritory) return@launch
            currentTerritory = territory
            // Only currentTerritory changes in the copied state; the services and the selected
            // territory stay as published.
            mutableUiState.value = mutableUiState.value?.copy(currentTerritory = territory)
        }
    }

    /**
     * The expiry reminder reopens the territory's parking partner with the parking it reminded of.
     */
    fun onParkingOpenedFromNotification(data: ParkingPayData) {
        showLoading()
        viewModelScope.launch(coroutineDispatchers.main) {
            // Reads the whole catalogue, as fetchServices does for a null master partner, to find
            // the parking partner.
            val groups = getOrHandleFailure(
                withContext(coroutineDispatchers.background) { partnerRepository.getPartnerBasicInfo("") }
            )?.groups ?: return@launch
            // Uses the first partner across all groups whose screen name maps to Parking. With
            // none, hideLoading runs and the coroutine ends without an event.
            val parking = groups.flatMap { it.partners }
                .firstOrNull { ServiceScreenName.from(it.screenName) == ServiceScreenName.Parking }
                ?: return@launch hideLoading()
            val service = getOrHandleFailure(
                withContext(coroutineDispatchers.background) { getPrivateServiceDetails.execute(parking.partnerID)!! }
            ) ?: return@launch
            hideLoading()
            mutableEvents.emit(PrivateServicesEvent.NavigateToParkingPartner(service, data))
        }
    }

    /**
     * Both deep-link entries resolve on the background dispatcher through openResolved and open
     * the result with closeCurrentScreen true.
     */
    fun onUriReceived(uri: String) = openResolved {
        getServiceFromUriUseCase.execute(ServicesPaymentUseCases.GetServiceFromUriParam(uri))!!
    }

    fun onTemplateIdReceived(templateId: String) = openResolved {
        getServiceFromTemplateIdUseCase.execute(ServicesPaymentUseCases.GetServiceFromTemplateIdParam(templateId))!!
    }

    private fun openResolved(resolve: suspend () -> Either<com.dalvenix.libraries.core.Failure, PrivateService>) {
        viewModelScope.launch(coroutineDispatchers.main) {
            val service = getOrHandleFailure(withContext(coroutineDispatchers.background) { resolve() }) ?: return@launch
            hideLoading()
            mutableEvents.emit(openEvent(service, true))
        }
    }

    /**
     * A partner out of service says so; a screen this version doesn't know asks for an update.
     */
    private fun openEvent(service: PrivateService, closeCurrentScreen: Boolean) = when {
        // Out of service is tested first, so an unavailable partner with an unknown screen still
        // reports unavailability rather than asking for an update.
        service.partnerOutOfService -> PrivateServicesEvent.ShowServiceNotAvailable(service)
        service.toScreenName() == ServiceScreenName.UNKNOWN -> PrivateServicesEvent.ShowUpdateAvailable
        else -> PrivateServicesEvent.NavigateToPartner(service, closeCurrentScreen)
    }

    private companion object {
        /**
         * Cannot equal any of the positional groupN ids, so the favourite title never shares an id
         * with a real group.
         */
        const val FAVORITE_GROUP_ID = "favoriteCategoryGroupId"
    }
}
