/*
 * Covers the settings screen: the profile header opened from home, a language change, a territory
 * pick and the user's IBAN item. start signs in through HomeApp.start and sets the profile names.
 * open builds SettingsActivity from an intent, so the intent's action decides what the screen
 * shows first. Bottom sheets are found by tag through HomeApp.sheet, and their rows are tapped by
 * shown text with tapRow.
 */
package com.dalvenix.features.settings

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.home.HomeActivity
import com.dalvenix.features.home.HomeApp
import com.dalvenix.features.home.HomeApp.sheet
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.home.HomeApp.tapRow
import com.dalvenix.libraries.core.Language
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.json.json
import com.dalvenix.stubs.server.MethodCurrency
import com.dalvenix.stubs.server.TransactionMethod
import com.dalvenix.stubs.server.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen's profile header, language, territory and the user's own IBAN. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * The names are set on the server's user after sign-in, so the screen reads them when it
     * loads.
     */
    private fun start(): User = HomeApp.start(api, mapOf("EUR" to 10.0)).apply {
        firstName = "Ana"; lastName = "Horvat"; email = "ana@example.com"
    }

    /**
     * Defaults to an empty intent, which opens the plain settings screen.
     */
    private fun open(intent: Intent = Intent()): SettingsActivity =
        Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()

    private fun SettingsActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * Reads the value text of a labelled row inside a bottom sheet dialog.
     */
    private fun Dialog.value(id: Int) = requireViewById<View>(id).requireViewById<TextView>(R.id.value_view).text.toString()

    @Test
    fun theHomeScreenOpensSettingsWithTheProfileHeader() {
        start()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent("com.dalvenix.features.home.open")).setup().get()
        tap(home.requireViewById<View>(R.id.homeSettingsButton))
        // The intent that home started is fed straight into a new settings activity.
        val settings = open(shadowOf(home).nextStartedActivity)
        // The header name is first and last name joined by a space.
        await("no profile") { settings.text(R.id.nameText).takeIf { it == "Ana Horvat" } }
        assertEquals("+385911234567", settings.text(R.id.phoneNumberText))
        assertEquals("ana@example.com", settings.text(R.id.emailText))
    }

    @Test
    fun aNewLanguageIsSavedAndTheHomeScreenReloaded() {
        val user = start()
        val english = Language("${ApiServerRule.server.url}images/flags/GB.png", "en-GB", "English")
        // English is stored as the current language in preferences, as JSON, before the screen
        // opens, so picking Deutsch counts as a change.
        getKoin().get<PreferencesRepository>().putString("language", json.encodeToString(Language.serializer(), english))
        val settings = open()
        // The language item is tapped only once the view model holds settings.
        await("no settings") { settings.viewModel.settings }
        tap(settings.requireViewById<View>(R.id.settingsLanguageItemView))
        tapRow(settings.sheet("changeLanguageBottomSheet").requireViewById<RecyclerView>(R.id.recyclerView), "Deutsch")
        // The language change restarts home rather than updating settings in place.
        val home = await("home not reloaded") { shadowOf(settings).nextStartedActivity }
        assertEquals("com.dalvenix.features.home.open", home.action)
        assertTrue(home.getBooleanExtra("com.dalvenix.features.home.extra.languagechanged", false))
        assertEquals("de-DE", user.cultureName)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun theTerritoryPickedIsSavedAndClosesTheScreen() {
        val user = start()
        // The location action opens the territory picker at once.
        val settings = open(Intent("com.dalvenix.features.settings.open.location"))
        val picker = settings.sheet("TerritoryPickerBottomSheet")
        // Rows are matched by shown text, so the territory's name, not its code, is tapped.
        tapRow(picker.requireViewById(com.dalvenix.libraries.core.R.id.list), "Polska")
        await("territory not saved") { user.territory.takeIf { it == "PL" } }
        await("picker still open") { picker.takeIf { !it.isShowing } }
        assertTrue(settings.isFinishing)
    }

    @Test
    fun aVerifiedUserSeesHisIbanAndOthersWhyThereIsNone() {
        // Settings are read once the user signs in: the territory offers top-ups to a virtual IBAN (method 16) by then.
        api.state.territories.getValue("DE").methods += TransactionMethod(16, null, listOf(MethodCurrency("EUR", 5.0, 1000.0, 5.0, 15000.0)))
        start()
        val settings = open()
        val iban = settings.requireViewById<View>(R.id.ibanView)
        // The item becomes visible only once settings are read, so the tap waits for that.
        tap(await("no IBAN item") { iban.takeIf { it.visibility == View.VISIBLE } })
        val sheet = settings.sheet("tag_virtualIbanBottomSheet")
        assertEquals("Ana Horvat", sheet.value(R.id.lbvMyIbanBsAccountOwner))
        // Only the country prefix of the IBAN is checked.
        assertEquals("DE", sheet.value(R.id.lbvMyIbanBsIbanNumber).take(2))

        // Marking verification as in progress changes what the same item opens.
        getKoin().get<UserDataRepository>().updatePersonalInfoStatus(PersonalInfoStatus.VerificationInProgress.instance)
        tap(iban)
        // No assertion follows: finding the info sheet by its tag is the check.
        settings.sheet("tag_MyIbanInfoBottomSheet")
    }
}
