/*
 * Robolectric tests of HomeActivity and the screens it opens: the account picker, the feed page,
 * the menu, the configuration, the waiting-payment dialog and the review dialog. Most tests sign
 * in through HomeApp.start, which pauses the frame clock and fetches settings from the server's
 * current state. Any settings change on the server therefore has to come before that call. Sheets
 * are found through HomeApp.sheet by their fragment tags, and list rows through tapRow by their
 * text. Results are read back from the server state or from the intents the home starts.
 */
package com.dalvenix.features.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.dalvenix.features.config.ConfigActivity
import com.dalvenix.features.home.feed.FeedWebViewActivity
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.ExternalAppIntent
import com.dalvenix.libraries.actions.WebViewArgs
import com.dalvenix.libraries.core.Endpoint
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.ui.input.MultilineInputView
import com.dalvenix.libraries.core.views.ErrorDialog
import com.dalvenix.libraries.core.views.RegistrationBottomSheetFragment
import com.dalvenix.stubs.server.FeedEntry
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.home.HomeApp.sheet
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.home.HomeApp.tapRow
import com.dalvenix.libraries.domain.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home screen's balance and accounts, its feed, its menu (and the configuration it opens) and the review dialog. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * Builds the home with its open action and runs it through create, start and resume.
     */
    private fun open(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, Intent("com.dalvenix.features.home.open")).setup().get()

    @Test
    fun theBalanceOfTheChosenAccountIsShownAndAnAccountIsAdded() {
        val user = HomeApp.start(api, mapOf("EUR" to 120.5, "USD" to 30.0))
        val home = open()
        val balance = home.requireViewById<TextView>(R.id.balanceText)
        // Balances show with two decimals: 120.5 is shown as "120.50".
        await("no balance") { balance.text.toString().takeIf { it == "120.50" } }

        tap(balance)
        // The picker lists the accounts; tapping the USD row switches the home to the 30.0 wallet.
        tapRow(home.sheet("AccountPickerBottomSheet").requireViewById(R.id.accountsRecyclerView), "USD")
        await("the dollar account not shown") { balance.text.toString().takeIf { it == "30.00" } }

        tap(balance)
        tap(home.sheet("AccountPickerBottomSheet").requireViewById<TextView>(R.id.addAccountButton))
        tapRow(home.sheet("CurrencyBottomSheet").requireViewById(com.dalvenix.libraries.core.R.id.list), "CHF")
        // The first wait ends on the server, once it holds a CHF wallet for the user.
        await("no franc account") { user.wallets["CHF"] }
        await("the new account not shown") { home.requireViewById<TextView>(R.id.currencyLabel).text.toString().takeIf { "Swiss" in it || "CHF" in it } }
        // The new franc account starts at 0.0.
        assertEquals("0.00", balance.text.toString())
    }

    @Test
    fun theWaitingPaymentDialogKeepsItsTextsWhenTheScreenIsRestored() {
        HomeApp.start(api, mapOf("EUR" to 10.0))
        // The controller is kept so the same activity can later be paused, stopped and saved.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent("com.dalvenix.features.home.open")).setup()
        // What the home shows when a Nikulipe top-up comes back still waiting.
        controller.get().consumeEvent(HomeEvent.OpenNikulipeWaitingScreen("Waiting for the bank"))
        await("no dialog") { controller.get().supportFragmentManager.findFragmentByTag("NikulipePaymentWaitingStatusDialog")?.view }
        // The system takes the screen down and builds it again from its saved state.
        val saved = Bundle()
        // The state is saved after stop, in the order of a real teardown.
        controller.pause().stop().saveInstanceState(saved)
        // A new activity is built from the saved bundle, so the dialog must be restored by its
        // fragment manager.
        val restored = Robolectric.buildActivity(HomeActivity::class.java, Intent("com.dalvenix.features.home.open")).setup(saved).get()
        val dialog = await("no dialog after the restore") { restored.supportFragmentManager.findFragmentByTag("NikulipePaymentWaitingStatusDialog")?.view }
        assertEquals("Waiting for the bank",
            dialog.requireViewById<TextView>(com.dalvenix.libraries.nikulipe.R.id.nikulipe_payment_waiting_status_dialog_secondary).text.toString())
    }

    @Test
    fun aHomeWithoutAnAccountShowsNoErrorStartsNothingAndAsksForOneToPayByCode() {
        HomeApp.startWithoutAccount()
        val home = open()
        // What the home starts or shows of itself in the app's first seconds: nothing needs a session it has not.
        val shown = runCatching {
            await("") { shadowOf(home).nextStartedActivity ?: home.supportFragmentManager.fragments.firstOrNull { it is ErrorDialog } }
        }
        assertNull(shown.getOrNull())
        // Pay by code asks for an account first, on a sheet that says so.
        tap(home.requireViewById<View>(R.id.fourthButton))
        val sheet = home.sheet(RegistrationBottomSheetFragment.TAG_REGISTRATION)
        // The sheet's title must be the library's registration title string.
        assertEquals(home.getString(com.dalvenix.libraries.core.R.string.registration_bottom_sheet_title),
            sheet.requireViewById<TextView>(com.dalvenix.libraries.core.R.id.tv_title).text.toString())
    }

    @Test
    fun aFeedCardOpensItsPage() {
        HomeApp.start(api, mapOf("EUR" to 10.0))
        // The page lies on the test server, so the URL is built from that server's address.
        val url = "${ApiServerRule.server.url}offers/summer"
        api.state.feed += FeedEntry("Summer offer", "Pay less in August", url)
        val home = open()
        await("no feed card") { home.requireViewById<TextView>(R.id.mainTitleTextView).text.toString().takeIf { it == "Summer offer" } }
        tap(home.requireViewById<View>(R.id.backgroundLayout))
        val intent = await("no page opened") { shadowOf(home).nextStartedActivity }
        val page = Robolectric.buildActivity(FeedWebViewActivity::class.java, intent).setup().get()
        // The page's root view holds exactly one WebView, and that WebView loaded the feed entry's
        // URL.
        assertEquals(url, shadowOf(page.requireViewById<ViewGroup>(R.id.rootView).children.filterIsInstance<WebView>().single()).lastLoadedUrl)
        assertEquals("Summer offer", page.toolbar.title)
    }

    @Test
    fun theMenuShowsTheSupportNumberAndOpensTheFaq() {
        // Both values are set before HomeApp.start, whose settings fetch reads them.
        api.state.territories.getValue("HR").customerSupportPhone = "+38516000000"
        api.state.enableAffiliate = true
        HomeApp.start(api, mapOf("EUR" to 10.0))
        val home = open()
        tap(home.requireViewById<View>(R.id.menuButton))
        val menu = home.sheet("HomeMenuBottomSheet")
        val phone = menu.requireViewById<TextView>(R.id.menuItemCallCenter)
        await("no support number") { phone.takeIf { it.isVisible && it.text.isNotEmpty() } }
        // The stored number +38516000000 is shown grouped as "+385 1 6000 000".
        assertEquals("+385 1 6000 000", phone.text.toString())
        assertTrue(menu.requireViewById<View>(R.id.menuItemAffiliate).isVisible)
        tap(menu.requireViewById<View>(R.id.menuItemFaq))
        val faq = shadowOf(home).nextStartedActivity
        assertEquals("com.dalvenix.features.webviews.open", faq.action)
        val args = faq.getParcelableExtra<WebViewArgs>(Actions.Extras.WEBVIEW_ARGS)!!
        // The FAQ address is the string resource, handed to the web view screen in WebViewArgs.
        assertEquals(home.getString(R.string.home_menu_bottom_sheet_menu_item_faq_key), args.url)
    }

    @Test
    fun theMenuOpensTheConfigurationWhichStoresTheEndpointPicked() {
        HomeApp.start(api, mapOf("EUR" to 10.0))
        val home = open()
        tap(home.requireViewById<View>(R.id.menuButton))
        val item = home.sheet("HomeMenuBottomSheet").requireViewById<View>(R.id.menuItemConfig)
        tap(await("no configuration item") { item.takeIf { it.isVisible } })
        val intent = shadowOf(home).nextStartedActivity
        // The menu's intent must resolve to ConfigActivity through the package manager.
        assertEquals(ConfigActivity::class.java.name, home.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val list = Robolectric.buildActivity(ConfigActivity::class.java, intent).setup().get().requireViewById<ListView>(R.id.endpointsList)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The first row of the endpoint list names Endpoint.LOCAL.
        val row = list.getChildAt(0) as TextView
        assertEquals(Endpoint.LOCAL.name, row.text.toString())
        val preferences = getKoin().get<PreferencesRepository>().preferences
        // Nothing is stored under config_api_endpoint before the row is picked.
        assertFalse(preferences.contains("config_api_endpoint"))
        list.performItemClick(row, 0, 0)
        // Picking the row stores the endpoint's address, not its name.
        assertEquals(Endpoint.LOCAL.address, preferences.getString("config_api_endpoint", null))
    }

    @Test
    fun aReviewIsSentFromTheRateDialog() {
        val user = HomeApp.start(api, mapOf("EUR" to 10.0))
        // The rate-app intent makes the home show the review dialog on its own.
        val intent = Intent("com.dalvenix.features.home.open").putExtra(Actions.Extras.Home.EXTERNAL_APP_INTENT, ExternalAppIntent.OpenRateAppDialog)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val dialog = home.sheet("WriteReviewDialog")
        val send = dialog.requireViewById<TextView>(R.id.input_view_value_write_review_dialog)
        // Sending stays disabled while the review is empty.
        assertFalse(send.isEnabled)
        dialog.requireViewById<MultilineInputView>(R.id.multiline_input_view_write_review_dialog).setText("Quick and simple")
        assertTrue(send.isEnabled)
        tap(send)
        // The server stores the review paired with its user.
        assertEquals(user to "Quick and simple", await("no review") { api.state.reviews.singleOrNull() })
    }
}
