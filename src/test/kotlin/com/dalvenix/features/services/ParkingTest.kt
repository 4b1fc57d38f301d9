/*
 * Drives the parking screens under Robolectric against the API server rule, with WorkManager and
 * notifications. Before each case a user gets a 20 EUR wallet, and two parking cities are added:
 * Zagreb with two zones, the first bounded by coordinates, and Split with one. Zagreb's partner
 * alone gets a 0.2 fee. The parking router activity finishes and forwards to either the pay screen
 * or the empty screen, and each case builds the next screen from that forwarded intent. Cases
 * cover paying for three hours, screen rotation, adding and renaming vehicles, plate checks,
 * locating a zone, and the reminder notification's path back into the app.
 */
package com.dalvenix.features.services

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.PartnerScreen.descendants
import com.dalvenix.features.services.PartnerScreen.next
import com.dalvenix.features.services.list.privateservices.PrivateServicesListActivity
import com.dalvenix.features.services.parking.ParkingActivity
import com.dalvenix.features.services.parking.addvehicle.AddVehicleBottomSheet
import com.dalvenix.features.services.parking.empty.ParkingEmptyActivity
import com.dalvenix.features.services.parking.model.VehicleUiModel
import com.dalvenix.features.services.parking.notifications.ParkingNotificationWorker
import com.dalvenix.features.services.parking.pay.CityZoneView
import com.dalvenix.features.services.parking.pay.ParkingCityPickerBottomSheet
import com.dalvenix.features.services.parking.pay.ParkingPayActivity
import com.dalvenix.features.services.parking.pay.ParkingPayViewModel
import com.dalvenix.features.services.parking.pay.onLocationObtained
import com.dalvenix.features.services.parking.pay.settings.ParkingPaySettingsActivity
import com.dalvenix.features.splash.SplashActivity
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.SuccessDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.privateservices.models.ParkingCity
import com.dalvenix.libraries.privateservices.models.ParkingCityUi
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import com.dalvenix.libraries.privateservices.models.Value
import com.dalvenix.libraries.privateservices.models.Vehicle
import com.dalvenix.libraries.privateservices.models.Zone
import com.dalvenix.stubs.server.FeeRule
import com.dalvenix.stubs.server.ParkingZone
import com.dalvenix.stubs.server.User
import java.time.ZonedDateTime
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Parking paid for a vehicle, vehicles added and renamed, and the reminder before a ticket expires. */
@RunWith(RobolectricTestRunner::class)
class ParkingTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    private lateinit var user: User

    @Before
    fun start() {
        // Worked amounts below use this 20 EUR wallet.
        user = PartnerScreen.start(api, mapOf("EUR" to 20.0))
        // The listed parking service is also the first city's parking company.
        val zagreb = api.state.services.addParkingCity("zg", "Zagreb",
            ParkingZone("z1", "Zone 1", 1.6, x = 45.80..45.82, y = 15.96..15.99), ParkingZone("z2", "Zone 2", 0.8))
        zagreb.partner.group = "Transport"
        api.state.services.addParkingCity("st", "Split", ParkingZone("s1", "Riva", 2.0))
        // Only Zagreb's payments carry a fee.
        api.state.partnerFees["zg"] = FeeRule(fixed = 0.2)
    }

    @After
    fun stop() {
        SignedInApp.stop()
    }

    /** The parking screen ParkingActivity forwards the service to. */
    private fun forwarded(): Intent {
        // The router finishes at once and starts the screen it forwards to.
        val router = Robolectric.buildActivity(ParkingActivity::class.java, Intent().putExtra("extra_service", PartnerScreen.service("zg"))).setup().get()
        assertTrue(router.isFinishing)
        return next(router)
    }

    private fun payScreen(): ParkingPayActivity {
        // With a saved vehicle the router forwards to the pay screen; without one it forwards to
        // the empty screen.
        api.state.services.additionalInfo[user to "zg"] = """[{"lpn":"ZG123AB","name":"Golf"}]"""
        val intent = forwarded()
        assertEquals(ParkingPayActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ParkingPayActivity::class.java, intent).setup().get()
        // The screen is only returned once at least one city has loaded.
        await("no cities") { activity.viewModel.uiState.value.cities.ifEmpty { null } }
        return activity
    }

    /** The reminder's work as WorkManager keeps it, read off the main thread as Room asks. */
    private fun reminder(): WorkSpec {
        val app = RuntimeEnvironment.getApplication()
        // Exactly one piece of work with the reminder worker's tag must be queued.
        val id = WorkManager.getInstance(app).getWorkInfosByTag("ParkingNotificationWorker").get().single().id
        // The work spec is read by its id on another thread and waited for.
        return Executors.newSingleThreadExecutor().submit(Callable { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(id.toString())!! }).get()
    }

    /**
     * Confirms a payment confirmation sheet through its own button once its view exists.
     */
    private fun DialogFragment.confirm() = tap(await("confirmation not shown") { view }.requireViewById<View>(R.id.confirmButton))

    /**
     * The vehicle sheet's view, once the fragment is added and its view created.
     */
    private fun addVehicleSheet(activity: androidx.fragment.app.FragmentActivity) = await("no vehicle sheet") {
        activity.supportFragmentManager.fragments.firstOrNull { it is AddVehicleBottomSheet }?.view
    }

    @Test
    fun threeHoursOfParkingArePaidForTheVehicle() {
        val activity = payScreen()
        // The city is picked directly on the activity, as if chosen from the city picker.
        activity.onCityPicked(ParkingCityUi("zg", "Zagreb"))
        // Tapping the first zone view selects Zone 1, priced at 1.6.
        tap(await("no zones") { activity.binding.cityZonesDropdown.binding.cityZonesView.zoneViews.firstOrNull() })
        val quantity = activity.binding.quantityView.binding
        await("no ticket") { quantity.priceLabel.takeIf { it.isShown } }
        // Each of the two taps adds an hour to the default of one.
        tap(quantity.incrementTicket)
        tap(quantity.incrementTicket)
        assertEquals("3 hours", quantity.quantityLabel.text.toString())
        tap(activity.binding.payButton)

        val confirmation = await("no confirmation") { activity.supportFragmentManager.findFragmentByTag("ConfirmPaymentBottomSheet") } as DialogFragment
        // The partner's fee for the price is shown, and the total with it.
        val shown = await("confirmation not shown") { confirmation.view }.descendants().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        // Each amount must appear, formatted, in some text of the sheet; the failure message lists
        // the texts shown.
        for (money in listOf(Money(5.0, "EUR"), Money(0.2, "EUR"))) assertTrue(shown.toString(), shown.any { money.formattedAmount in it })
        confirmation.confirm()
        await("no success") { activity.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessDialog } }
        assertEquals(15.0, user.wallets.getValue("EUR"), 0.001)
        val transaction = api.state.transactions.last { it.user == user }
        // Worked: the ticket at 3 times 1.6 is 4.8, and with the 0.2 fee the wallet is charged
        // 5.0, leaving 15.
        assertEquals(Triple(-5.0, 0.2, "Zagreb"), Triple(transaction.amount, transaction.fee, transaction.description))
        // The ticket is priced without the fee and issued for the saved vehicle's plate.
        assertEquals("ZG123AB" to 4.8, api.state.services.parkingTickets.single().let { it.plate to it.price })
        // The reminder comes ten minutes before the three hours end.
        assertEquals(170.0, TimeUnit.MILLISECONDS.toSeconds(reminder().initialDelay) / 60.0, 1.0)
    }

    @Test
    fun theRemindedParkingsScreenTurnedShowsItsCityZonesOnce() {
        // The Zagreb city as loaded by the view model, so its zone and ticket values match what
        // the screen holds.
        val zagreb = payScreen().viewModel.uiState.value.cities.first { it.companyId == "zg" }
        val zone = zagreb.zones.first()
        // The parking a reminder would carry is added to the forwarded intent.
        val intent = forwarded().putExtra("extraParkingData", ParkingPayData(Vehicle("ZG123AB", "Golf"), zagreb, zone, zone.values.first()))
        val pay = Robolectric.buildActivity(ParkingPayActivity::class.java, intent).setup()
        // Loaded: the parking data is in and the reminder's zone taken from it, before the screen turns with no load under way.
        await("reminded zone not selected") { pay.get().viewModel.uiState.value.takeIf { it.data == null && it.selectedZone == zone } }
        // Turned, the screen keeps its view model, with the city selected, and takes the reminder's parking again.
        val zones = pay.recreate().get().binding.cityZonesDropdown.binding.cityZonesView
        // After recreation the view model has no load pending and still holds the reminder's zone.
        await("not loaded again") { pay.get().viewModel.uiState.value.takeIf { it.data == null && it.selectedZone == zone } }
        // Worked: Zagreb has two zones, so exactly two zone views must be shown, in order, not
        // repeated after the screen turns.
        assertEquals(listOf("Zone 1", "Zone 2"), zones.descendants().filterIsInstance<CityZoneView>().map { it.zone?.name }.toList())
        assertEquals(2, zones.zoneViews.size)
    }

    @Test
    fun aFirstVehicleIsAddedAndRenamedInTheSettings() {
        val intent = forwarded()
        // No vehicle is saved in this case, so the router forwards to the empty screen.
        assertEquals(ParkingEmptyActivity::class.java.name, intent.component?.className)
        val empty = Robolectric.buildActivity(ParkingEmptyActivity::class.java, intent).setup().get()
        tap(await("screen not shown") { empty.findViewById<View>(R.id.addVehicleButton)?.takeIf { it.isShown } })
        val sheet = addVehicleSheet(empty)
        // Typed lowercase with a space and a hyphen; the server copy is checked as "ZG123AB", so
        // the plate is saved in that form.
        sheet.requireViewById<TextInputView>(R.id.etLicensePlate).text = "zg 123-ab"
        sheet.requireViewById<TextInputView>(R.id.etName).text = "Golf"
        tap(sheet.requireViewById<View>(R.id.confirmButton))
        await("not saved") { api.state.services.additionalInfo[user to "zg"]?.takeIf { "ZG123AB" in it && "Golf" in it } }
        // Proceeding from the success dialog starts the pay screen.
        tap(await("no success") { empty.supportFragmentManager.fragments.firstOrNull { it is SuccessDialog }?.view }
            .requireViewById<View>(R.id.proceedButton))
        val payIntent = next(empty)
        assertEquals(ParkingPayActivity::class.java.name, payIntent.component?.className)

        val pay = Robolectric.buildActivity(ParkingPayActivity::class.java, payIntent).setup().get()
        // The vehicle added above must reach the pay screen.
        await("no vehicles") { pay.viewModel.uiState.value.vehicles.ifEmpty { null } }
        // The cities first: with them the screen asks for the location, which must not be the last activity started.
        await("no cities") { pay.viewModel.uiState.value.cities.ifEmpty { null } }
        tap(pay.binding.settingsButton)
        val settings = Robolectric.buildActivity(ParkingPaySettingsActivity::class.java, next(pay)).setup().get()
        // The settings list has an edit button once the vehicle is listed.
        val edit = await("no vehicle listed") { settings.findViewById<View>(R.id.editButton) }
        tap(edit)
        val editor = addVehicleSheet(settings)
        editor.requireViewById<TextInputView>(R.id.etName).text = "Golf 8"
        tap(editor.requireViewById<View>(R.id.confirmButton))
        // The rename is stored on the server's copy of the user's vehicles.
        await("not renamed") { api.state.services.additionalInfo[user to "zg"]?.takeIf { "Golf 8" in it } }
    }

    @Test
    fun aPlateTooShortOrEmptyCannotBeSaved() {
        val empty = Robolectric.buildActivity(ParkingEmptyActivity::class.java, forwarded()).setup().get()
        tap(await("screen not shown") { empty.findViewById<View>(R.id.addVehicleButton)?.takeIf { it.isShown } })
        val sheet = addVehicleSheet(empty)
        val plate = sheet.requireViewById<TextInputView>(R.id.etLicensePlate)
        val confirm = sheet.requireViewById<View>(R.id.confirmButton)
        // Two letters are too short for a plate and must show an error.
        plate.text = "ZG"
        await("no error") { plate.error }
        assertFalse(confirm.isEnabled)
        // An empty plate shows no error, but it still cannot be saved.
        plate.text = ""
        await("error kept") { plate.takeIf { it.error == null } }
        assertFalse(confirm.isEnabled)
        // Nothing was saved for this user and partner.
        assertNull(api.state.services.additionalInfo[user to "zg"])
    }

    @Test
    fun locateMeSelectsTheZoneAroundThePositionOrSaysThereIsNone() {
        val activity = payScreen()
        // The location handler is suspending, so it runs blocking; 45.81, 15.97 lies within Zone
        // 1's ranges of 45.80 to 45.82 and 15.96 to 15.99.
        runBlocking { activity.viewModel.onLocationObtained(45.81, 15.97, true) }
        assertEquals("Zone 1", await("no zone found") { activity.viewModel.uiState.value.selectedZone }.name)

        // This point is outside Zone 1's ranges, and no other zone is given any.
        runBlocking { activity.viewModel.onLocationObtained(43.51, 16.44, true) }
        val label = await("no message") { activity.binding.cityZonesDropdown.binding.label.takeIf { it.isShown } }
        assertEquals(activity.getString(R.string.parking_location_not_available), label.text.toString())
        // No zone stays selected from the earlier lookup.
        assertNull(activity.viewModel.uiState.value.selectedZone)
    }

    @Test
    fun theReminderNotificationOpensTheAppOnTheParking() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted, so the worker's notification can be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val ticket = Value("z1-h", 2, 2.0, "h", 3.2)
        val zone = Zone("Zone 1", listOf(ticket), "#2E7D32", "#FFFFFF", "#1A1A1A")
        val data = ParkingPayData(Vehicle("ZG123AB", "Golf"), ParkingCity("Zagreb", "zg", listOf(zone)), zone, ticket)
        // The view model from Koin schedules the reminder for a parking that ends two hours from
        // now.
        getKoin().get<ParkingPayViewModel>().scheduleParkingNotification(data, "10:30", "EUR", ZonedDateTime.now().plusHours(2))

        val work = reminder()
        // The worker is run directly with parameters built by hand: synchronous executors, the
        // scheduled work's input, and updaters that throw if called.
        val result = ParkingNotificationWorker(app, WorkerParameters(UUID.randomUUID(), work.input, emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, SynchronousExecutor(), WorkManagerTaskExecutor(SynchronousExecutor()), Configuration.Builder().build().workerFactory,
            { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() })).doWork()
        assertEquals(ListenableWorker.Result.success(), result)

        // The app's own channel: the HTTP inspector posts its own notifications of the calls.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.channelId == app.getString(R.string.default_notification_channel_id) }
        // The intent the notification's content intent would send.
        val opens = shadowOf(notification.contentIntent).savedIntent
        // The notification opens the app through the splash activity with this action.
        assertEquals("com.dalvenix.features.splash.open", opens.action)
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(opens, 0)?.activityInfo?.name)
        // The reminded parking travels in the intent unchanged.
        assertEquals(data, opens.getParcelableExtra<ParkingPayData>("com.dalvenix.features.services.parking.extra"))

        // The app then reopens the parking partner with the reminded parking, and its pay screen takes the parking.
        api.state.services.additionalInfo[user to "zg"] = """[{"lpn":"ZG777CD","name":"Polo"},{"lpn":"ZG123AB","name":"Golf"}]"""
        // The list screen is opened with the parking action and the reminded parking; the saved
        // vehicles list the reminded Golf second, so it cannot be selected just by being first.
        val list = Robolectric.buildActivity(PrivateServicesListActivity::class.java, Intent("com.dalvenix.features.services.private.parking")
            .putExtra("com.dalvenix.features.services.parking.extra", data)).setup().get()
        val parking = next(list)
        assertEquals(ParkingActivity::class.java.name, parking.component?.className)
        val payIntent = next(Robolectric.buildActivity(ParkingActivity::class.java, parking).setup().get())
        assertEquals(ParkingPayActivity::class.java.name, payIntent.component?.className)
        // Stopped before resume, so the state can be checked before the cities load.
        val pay = Robolectric.buildActivity(ParkingPayActivity::class.java, payIntent).create().start().postCreate(null)
        // The pay screen takes the reminded parking from its intent while it is created.
        assertEquals(data, pay.get().viewModel.uiState.value.data)
        pay.resume().visible()
        // Once the cities arrive, the reminded city, zone and vehicle are shown selected, and Pay is on.
        val screen = pay.get()
        // (Before the cities arrive the zone is already marked, from the reminder, under no city.)
        val dropdown = await("reminded city and zone not selected") {
            // Waits until the dropdown shows Zagreb as its city and Zone 1 as its zone.
            screen.binding.cityZonesDropdown.takeIf { it.selectedZone?.name == "Zone 1" && it.binding.text.text.toString() == "Zagreb" }
        }
        // Here the selected zone's view is the only one disabled.
        assertEquals(listOf("Zone 1"), dropdown.binding.cityZonesView.zoneViews.filterNot { it.isEnabled }.map { it.zone?.name })
        // Only the reminded vehicle is selected in the vehicle list.
        assertEquals(listOf("ZG123AB"), screen.vehiclesListAdapter.currentList.filterIsInstance<VehicleUiModel.VehicleListItem>()
            .filter { it.isSelected }.map { it.licensePlateNumber })
        assertTrue(screen.binding.payButton.isEnabled)
    }
}
