/*
 * Lists private services and turns the user's taps and the view model's output into dialogs and
 * navigation. Tapping a service, or its bind button, looks the partner up in
 * `viewModel.data.originalServices` and asks the view model to load its details, passing `false`
 * for a tap and `true` for bind; favorite toggles go straight through. `uiStateFlow` drives the
 * location fragment's country selection and the service list, while `eventsFlow` brings dialogs
 * and navigation. When the activity is created, an intent with the parking or payment action hands
 * parking data, a deep link or a template id to the view model. `onResume` fetches services again
 * when there is no state or the territory differs.
 */
package com.dalvenix.features.services.list.privateservices

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.services.R
import com.dalvenix.features.services.list.BaseServicesListActivity
import com.dalvenix.features.services.partnership.cashpot.ui.giveawayinfo.GiveawayInfoActivity
import com.dalvenix.features.services.partnership.orderaircashcard.ui.OrderDalvenixCardActivity
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.features.services.shared.navigation.ServicesNavigator
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.collectWithLifecycle
import com.dalvenix.libraries.core.extensions.openPlayStore
import com.dalvenix.libraries.locations.LocationFragment
import com.dalvenix.libraries.locations.LocationProvider
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivateServicesListActivity : BaseServicesListActivity(), LocationFragment.Listener {

    override val viewModel: PrivateServicesViewModel by viewModel()
    private val navigator by inject<ServicesNavigator>()
    /**
     * Null when the intent has no extras or lacks this key. Every `fetchServices` call receives
     * it, and a non-null value hides the service group list.
     */
    private val masterPartnerId by lazy {
        intent.extras?.getString(
            "com.dalvenix.features.services.private.masterpartnerid.extra"
        )
    }
    /**
     * If no service in `originalServices` has this `partnerId`, the tap does nothing. Otherwise
     * details are loaded with `false` as the second argument.
     */
    private val depositTapListener: (partnerId: String) -> Unit = { partnerId ->
        viewModel
            .data
            .originalServices.firstOrNull { it.partnerID == partnerId }
            ?.let { viewModel.loadPrivateServiceDetails(it, false) }
    }
    /**
     * Uses the same lookup as `depositTapListener` but passes `true`, so the bind action differs
     * from a plain tap only in that flag.
     */
    private val orderCardTapListener: (partnerId: String) -> Unit = { partnerId ->
        viewModel
            .data
            .originalServices.firstOrNull { it.partnerID == partnerId }
            ?.let { viewModel.loadPrivateServiceDetails(it, true) }
    }
    private val favoriteChangeListener: (partnerId: String, isFavorite: Boolean) -> Unit =
        { partnerId, isFavorite ->
                viewModel.onFavoriteButtonTapped(partnerId, isFavorite)
        }
    /**
     * The base class takes its click, bind and favorite callbacks from these three overrides.
     */
    override fun getServiceClickCallback() = depositTapListener
    override fun getServiceBindCallback() = orderCardTapListener
    override fun getServiceFavoriteCallback() = favoriteChangeListener
    /**
     * A territory change reloads the list for the same master partner id.
     */
    override fun onChangeTerritory() {
        viewModel.fetchServices(masterPartnerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null state is skipped, so the fragment and list stay untouched until the view model
        // produces a state.
        viewModel.uiStateFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) { state ->
            state ?: return@collectWithLifecycle
            (binding.locationFragment.getFragment<Fragment>() as LocationFragment)
                .selectCountry(
                    state.selectedTerritory.code,
                    state.selectedTerritory.name,
                    state.currentTerritory?.code,
                    state.currentTerritory?.name
                )
            updateServices(state.services, state.isLocationFragmentVisible)
            // The group list is visible only when the activity was opened without a master partner
            // id.
            binding.serviceGroupList.isVisible = masterPartnerId == null
        }
        viewModel.eventsFlow.collectWhenStarted(this) { event ->
            when (event) {
                is PrivateServicesEvent.ShowUpdateAvailable -> {
                    showDialogWithDefaults(
                        getString(R.string.services_new_version_title),
                        getString(R.string.services_new_version_message),
                        { openPlayStore() }
                    )
                }
                is PrivateServicesEvent.ShowServiceNotAvailable -> {
                    // A missing description or try-later text becomes an empty string. For
                    // example, description "Down" with no try-later text gives the message "Down "
                    // with a trailing space.
                    showAlertWithDefaults(
                        getString((R.string.generic_error_title)),
                        "${event.service.partnerOutOfServiceDescription ?: ""} ${
                            event.service.partnerOutOfServiceTryLater ?: ""
                        }"
                    )
                }
                is PrivateServicesEvent.NavigateToParkingPartner -> {
                    // `finish()` only marks the activity to close, so navigation to the service
                    // still runs after it when parking data is present.
                    if (event.data != null) finish()
                    navigator.navigateToService(this, event.service, event.data)
                }
                is PrivateServicesEvent.NavigateToPartner -> {
                    // The amount a link or a template names reaches the partner screen as its predefined parameters.
                    val parameters = event.service.predefinedValues?.amount?.let { PredefinedServiceParameters(it, arrayListOf()) }
                    // Navigation starts before the optional `finish()`, so the partner screen
                    // opens whether or not this screen is closed.
                    navigator.navigateToService(this, event.service, parameters = parameters)
                    if (event.closeCurrentScreen) finish()
                }
                is PrivateServicesEvent.NavigateToCardOrderScreen -> {
                    // The service travels under the extra key "keyExtraService", the same key used
                    // for the giveaway screen below.
                    startActivity(
                        Intent(this, OrderDalvenixCardActivity::class.java)
                            .putExtra("keyExtraService", event.service)
                    )
                }
                is PrivateServicesEvent.NavigateToGiveawayInfoScreen -> {
                    startActivity(
                        Intent(this, GiveawayInfoActivity::class.java)
                            .putExtra("keyExtraService", event.service)
                    )
                }
                else -> Unit
            }
        }
        // Reaching the limit is ignored; each location the provider reports goes to
        // `onNewLocation`.
        val locationProvider = LocationProvider(
            context = this,
            onLimitReached = {},
            onLocation = viewModel::onNewLocation
        )
        // Registered as a lifecycle observer, the provider receives this activity's lifecycle
        // events.
        lifecycle.addObserver(locationProvider)

        // The intent action decides which extras are read; any other action reads none.
        when (intent.action) {
            "com.dalvenix.features.services.private.parking" -> {
                val bundle = intent.extras
                if (bundle != null) {
                    // On API 33 and above the data comes from the `IntentExtras` helper; below
                    // that, the deprecated `getParcelable` is used with the parking key. A value
                    // that is not `ParkingPayData` becomes null through `as?`, and then nothing is
                    // sent.
                    val parkingPayData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        IntentExtras.getParkingPayDataFromBundle(bundle)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("com.dalvenix.features.services.parking.extra") as? ParkingPayData
                    } as ParkingPayData?
                    if (parkingPayData != null) {
                        viewModel.onParkingOpenedFromNotification(parkingPayData)
                    }
                }
            }
            "com.dalvenix.features.services.private.payment" -> {
                val bundle = intent.extras
                if (bundle != null) {
                    val deeplink = bundle
                        .getString("com.dalvenix.features.services.private.deeplink.extra")
                    val templateId = bundle
                        .getString("com.dalvenix.features.services.private.notification.extra")
                    // A deep link wins over a template id when both are present. Either way,
                    // loading is shown before the value reaches the view model.
                    when {
                        deeplink != null -> {
                            with(viewModel) {
                                showLoading()
                                onUriReceived(deeplink)
                            }
                        }
                        templateId != null -> {
                            with(viewModel) {
                                showLoading()
                                onTemplateIdReceived(templateId)
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload when there is no state yet or the selected territory has changed
        val state = viewModel.uiStateFlow.value
        // Comparing with `getSelectedTerritory()` catches a territory that differs from the one
        // the current state was built with; when they match and a state exists, the existing list
        // is kept.
        if (state == null || state.selectedTerritory != viewModel.getSelectedTerritory()) {
            viewModel.fetchServices(masterPartnerId)
        }
    }

    /**
     * The base class receives this screen name through the override.
     */
    override val screenName = "wallet-services"
}
