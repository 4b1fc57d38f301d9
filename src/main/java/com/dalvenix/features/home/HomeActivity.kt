/*
 * Runs the home screen. onCreate wires the wallet status view, the six home buttons and three
 * other buttons either straight to screens or into HomeViewModel. renderState redraws the wallet
 * and feed only for a RegisteredUserUi state. Events from the view model and events raised here
 * all end in consumeEvent, which turns each into a dialog, a bottom sheet or a started activity.
 * An ExternalAppIntent extra goes to the view model from the first launch intent and from later
 * intents, unless an intent marks a language change, which recreates the screen instead.
 */
package com.dalvenix.features.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.MultiListener
import com.dalvenix.features.aircashcards.limit.CardLimitsActivity
import com.dalvenix.features.affiliate.AffiliateActivity
import com.dalvenix.features.cardsecure.CardSecureActivity
import com.dalvenix.features.home.databinding.ActivityHomeBinding
import com.dalvenix.features.home.feed.FeedItem
import com.dalvenix.features.home.feed.FeedWalletType
import com.dalvenix.features.home.feed.FeedWebViewActivity
import com.dalvenix.features.home.menu.HomeMenuBottomSheet
import com.dalvenix.features.home.onboarding.AnimationControlListener
import com.dalvenix.features.home.onboarding.addAnimation
import com.dalvenix.features.home.rateapp.WriteReviewDialog
import com.dalvenix.features.mycode.MyCodeFragment
import com.dalvenix.features.services.list.publicservices.PublicServicesListActivity
import com.dalvenix.features.services.partnership.cashpot.ui.giveawayinfo.GiveawayInfoActivity
import com.dalvenix.features.services.shared.navigation.ServicesNavigator
import com.dalvenix.features.settings.SettingsActivity
import com.dalvenix.features.transactions.list.TransactionsBottomSheet
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.ExternalAppIntent
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.currencypicker.CurrencyBottomSheet
import com.dalvenix.libraries.core.extensions.openPlayStore
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.views.SuccessDialog
import com.dalvenix.libraries.nikulipe.NikulipePaymentWaitingStatusDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home screen (`com.dalvenix.features.home.open`): the balance and account picker, the feed,
 * the home buttons and menu; it sends every [HomeEvent] to the screen the event names.
 */
class HomeActivity : BaseActivity2<HomeUiState, HomeEvent>(), WriteReviewDialog.Listener, AnimationControlListener {

    /**
     * Created on first access, so getViewBinding and the wiring in onCreate share one instance
     * whichever reaches it first.
     */
    private val binding by lazy { ActivityHomeBinding.inflate(layoutInflater) }
    /**
     * Koin's viewModel delegate keeps this instance across configuration changes and recreate(),
     * which lets its handled flag survive them.
     */
    private val viewModel: HomeViewModel by viewModel()
    private val servicesNavigator: ServicesNavigator by inject()

    // Settings closes with 10 to sign up and 40 to log in.
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Registered as a property so the launcher exists before the activity is started, as
        // registerForActivityResult requires. Each result is passed unchanged to MultiListener;
        // this activity reads no result code itself.
        MultiListener(this, 7).onActivityResult(it)
    }

    override fun getViewBinding() = binding

    override fun getViewModel(): BaseViewModel2<*, *> = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            walletStatusView.onSettingsTap = {
                settingsLauncher.launch(Intent(this@HomeActivity, SettingsActivity::class.java))
            }
            walletStatusView.onAccountSelected = { viewModel.saveAccount(it) }
            // Nothing is shown here: consumeEvent shows the currency picker for a
            // ShowAddAccountPicker event, and the currency chosen there goes to createWallet.
            walletStatusView.onAddAccountTap = { viewModel.requestAddAccountPicker(it) }
            homeButtons.firstButton.setDebouncedOnTapListener { startActivity(Actions.createTopUpIntent(this@HomeActivity)) }
            homeButtons.secondButton.setDebouncedOnTapListener { startScreen("com.dalvenix.features.payout.open") }
            homeButtons.thirdButton.setDebouncedOnTapListener { startScreen("com.dalvenix.features.sendmoney.open") }
            // Handed to dispatchGuardedEvent rather than consumeEvent, so the view model stands
            // between the tap and the screen; the sixth button works the same way.
            homeButtons.fourthButton.setDebouncedOnTapListener { viewModel.dispatchGuardedEvent(HomeEvent.OpenDalvenixPayScreen()) }
            // Without an account the services are browsed in the public list.
            homeButtons.fifthButton.setDebouncedOnTapListener {
                // Registration is checked on every tap, so a profile created while home stays open
                // sends this button to the private list.
                consumeEvent(if (viewModel.isRegistered()) HomeEvent.OpenPrivateServicesScreen() else HomeEvent.OpenPublicServicesScreen())
            }
            homeButtons.sixthButton.setDebouncedOnTapListener { viewModel.dispatchGuardedEvent(HomeEvent.OpenDalvenixCardsScreen()) }
            myCodeButton.setDebouncedOnTapListener { MyCodeFragment().show(supportFragmentManager, "MyCodeFragment") }
            transactionsButton.setDebouncedOnTapListener { consumeEvent(HomeEvent.OpenTransactionsScreen()) }
            menuButton.setDebouncedOnTapListener { HomeMenuBottomSheet().show(supportFragmentManager, "HomeMenuBottomSheet") }
            // Makes this activity receive onStepSelected for each tour step and onAnimationEnd
            // when the tour is closed.
            onboardingView.listener = this@HomeActivity
        }
        // Handles the launch intent once per view model. After a rotation the view model still has
        // handled set to true, so the same ExternalAppIntent is not handled a second time.
        if (!viewModel.handled) {
            viewModel.handled = true
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this intent, so recreate() builds the new screen from
        // it. The recreated onCreate still skips handleIntent, because every earlier onCreate has
        // already set handled to true.
        setIntent(intent)
        // A new language needs the whole screen inflated again.
        if (intent.getBooleanExtra(EXTRA_LANGUAGE_CHANGED, false)) recreate() else handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // A device without an account has no session: its home keeps the unregistered state and calls nothing that needs one.
        if (!viewModel.isRegistered()) return
        // Runs on every return to the foreground, for example after the payout screen closes, so
        // the balance and profile status are fetched again each time.
        viewModel.updateBalance()
        viewModel.requestProfileStatus()
        viewModel.onResume()
    }

    private fun handleIntent(intent: Intent) {
        // From API 33 the typed getParcelableExtra is used; older versions use the deprecated
        // untyped overload, whose result Kotlin infers as ExternalAppIntent?. An intent without
        // the extra yields null, and nothing is handed on.
        val appIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Actions.Extras.Home.EXTERNAL_APP_INTENT, ExternalAppIntent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(Actions.Extras.Home.EXTERNAL_APP_INTENT)
        }
        appIntent?.let { viewModel.handleExternalIntent(it) }
    }

    /**
     * Builds the intent for the action through Actions.createIntent and copies extras into it only
     * when a bundle is given.
     */
    private fun startScreen(action: String, extras: Bundle? = null) =
        startActivity(Actions.createIntent(this, action).apply { extras?.let { putExtras(it) } })

    override fun renderState(state: HomeUiState) {
        // Only a registered user's state draws anything. For any other state, the wallet and feed
        // keep what they last showed.
        if (state !is HomeUiState.RegisteredUserUi) return
        binding.walletStatusView.updateViews(state.shownAccount, state.walletStatus, state.isUserBlocked == true)
        binding.feedView.setItems(state.feedItems, ::onFeedItemTapped)
    }

    private fun onFeedItemTapped(item: FeedItem) {
        // Partner items go to the view model's service details. Every other item opens its url and
        // title in the feed web view through dispatchGuardedEvent.
        if (item.feedWalletType == FeedWalletType.Partner) viewModel.openServiceDetails(item)
        else viewModel.dispatchGuardedEvent(HomeEvent.OpenFeed(item.url, item.title))
    }

    /** Each tour step shows two of the home buttons. */
    override fun onStepSelected(newStep: Int) = with(binding.homeButtons) {
        // The six buttons are split into pairs in order: step 0 animates the first and second,
        // step 1 the third and fourth, step 2 the fifth and sixth. Any other step gets null from
        // getOrNull, so nothing is animated and the elvis yields the Unit return. Each animation
        // is started by consumeEvent's ShowAnimation branch.
        listOf(firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton)
            .chunked(2).getOrNull(newStep)?.forEach { consumeEvent(HomeEvent.ShowAnimation(it.addAnimation(0))) } ?: Unit
    }

    override fun onAnimationEnd() {
        // OnboardingView calls this from its close button and close icon, after hiding itself.
        viewModel.startOnboarding()
    }

    override fun onReviewSubmitted(review: String) {
        viewModel.submitReview(review)
    }

    override fun consumeEvent(event: HomeEvent) {
        // Both the view model's events and the taps above end here. Texts are built with orEmpty,
        // so a missing part leaves an empty piece. For example, a success event with no amount and
        // currency EUR shows a space followed by EUR, and an unavailable service with both texts
        // null shows a single space.
        when (event) {
            is HomeEvent.ShowAnimation -> event.animatorSet.start()
            is HomeEvent.ShowAddAccountPicker -> CurrencyBottomSheet.newInstance(
                title = R.string.currency_picker_title,
                allCurrencies = event.currencies,
                selectedCurrency = null,
                onCurrencyClick = { viewModel.createWallet(it) }
            ).show(supportFragmentManager, "CurrencyBottomSheet")
            // Matched without is, so this event, like StartOnboarding below, is a single object.
            // The prompt is opened as for a logged-in user.
            HomeEvent.OpenNotificationPrompt ->
                startActivity(Actions.createNotificationPromptIntent(this, isLoggedIn = true))
            is HomeEvent.OpenDalvenixCardsScreen -> Actions.openCards(this, null, false)
            is HomeEvent.OpenDalvenixPayScreen -> Actions.openDalvenixPay(this, null, true)
            is HomeEvent.OpenDalvenixPay -> Actions.openDalvenixPay(this, event.code, false)
            is HomeEvent.OpenTransactionsScreen -> TransactionsBottomSheet.newInstance(null, null, null)
                .show(supportFragmentManager, "TransactionsBottomSheet")
            is HomeEvent.OpenFeed -> startActivity(
                Intent(this, FeedWebViewActivity::class.java)
                    .putExtra("extraUrl", event.url)
                    .putExtra("extraTitle", event.title)
            )
            is HomeEvent.OpenNewsScreen -> Actions.openWebView(
                this, getString(R.string.home_menu_bottom_sheet_menu_item_news_key),
                getString(R.string.global_news_header), "wallet-news", null
            )
            is HomeEvent.OpenWebViewScreen -> Actions.openWebView(this, event.url, event.title, null, null)
            is HomeEvent.OpenProfileVerification -> Actions.openProfileVerification(this)
            is HomeEvent.OpenAffiliateScreen -> startActivity(Intent(this, AffiliateActivity::class.java))
            is HomeEvent.OpenGiveawayInfoScreen -> startActivity(
                Intent(this, GiveawayInfoActivity::class.java)
                    .putExtra("com.dalvenix.features.services.private.giveaway.extra", event.giveawayScreenParameters)
            )
            is HomeEvent.ShowProfileVerifiedDialog -> ProfileVerifiedDialog().show(supportFragmentManager, "ProfileVerifiedDialog")
            is HomeEvent.ShowCreateProfileDialog -> showRegistrationSheet(
                { startScreen("com.dalvenix.features.registration.open") },
                { startActivity(Actions.createRecoverAccountIntent(this, true)) }
            )
            is HomeEvent.ShowBlockedUserProfile -> Actions.openCardVerification(this, event.blockedCardName)
            is HomeEvent.ShowServiceNotAvailable -> showErrorDialog(
                "${event.service.partnerOutOfServiceDescription.orEmpty()} ${event.service.partnerOutOfServiceTryLater.orEmpty()}",
                getString(R.string.service_not_available)
            )
            is HomeEvent.OpenService -> servicesNavigator.navigateToService(this, event.service)
            is HomeEvent.OpenParkingScreen -> startScreen(
                "com.dalvenix.features.services.private.parking",
                Bundle().apply { putParcelable("com.dalvenix.features.services.parking.extra", event.data) }
            )
            is HomeEvent.OpenServicePayment -> startScreen(
                "com.dalvenix.features.services.private.payment",
                Bundle().apply { putString("com.dalvenix.features.services.private.deeplink.extra", event.partnerPaymentUrl) }
            )
            is HomeEvent.OpenServiceTransactionFromTemplate -> startScreen(
                "com.dalvenix.features.services.private.payment",
                Bundle().apply { putString("com.dalvenix.features.services.private.notification.extra", event.templateId) }
            )
            is HomeEvent.OpenPrivateServicesScreen -> startScreen("com.dalvenix.features.services.private.open")
            is HomeEvent.OpenPublicServicesScreen -> startActivity(Intent(this, PublicServicesListActivity::class.java))
            is HomeEvent.OpenDalvenixCardLimits -> startActivity(
                Intent(this, CardLimitsActivity::class.java).putExtra("extraCardId", event.guid)
            )
            is HomeEvent.OpenCardSecure -> startActivity(
                Intent(this, CardSecureActivity::class.java).putExtra("com.dalvenix.features.cardsecure.extra", event.transactionId)
            )
            is HomeEvent.ShowUpdateAvailable -> showConfirmDialog(
                title = getString(R.string.function_not_available),
                message = getString(R.string.asking_for_update),
                confirmListener = { openPlayStore() }
            )
            is HomeEvent.ShowRateAppDialog, is HomeEvent.ShowAppReviewNotification ->
                WriteReviewDialog().show(supportFragmentManager, "WriteReviewDialog")
            // Makes the tour visible and starts it at the progress bar's current step, which in
            // turn calls onStepSelected here.
            HomeEvent.StartOnboarding -> binding.onboardingView.start()
            HomeEvent.StartRegistrationProcess -> startScreen("com.dalvenix.features.registration.open")
            is HomeEvent.OpenBinanceSuccessScreen ->
                showTransactionSuccess("${event.transaction.amount ?: ""} ${event.transaction.currencyId.orEmpty()}", event.transaction.transactionId)
            is HomeEvent.OpenNikulipeSuccessScreen ->
                showTransactionSuccess("${event.amount} ${event.currency.orEmpty()}", event.transactionId)
            is HomeEvent.OpenNikulipeWaitingScreen ->
                NikulipePaymentWaitingStatusDialog(getString(R.string.home_transaction_waiting), event.describeCode.orEmpty())
                    .show(supportFragmentManager, "NikulipePaymentWaitingStatusDialog")
            is HomeEvent.OpenNikulipeFailedScreen -> showErrorDialog(event.describeCode, null)
            is HomeEvent.OpenBinanceErrorScreen, is HomeEvent.OpenNikulipeErrorScreen ->
                showErrorDialog(getString(R.string.core_dialog_message_error_occurred), null)
        }
    }

    /** The success dialog, then the transaction's details when it has an id. */
    private fun showTransactionSuccess(amount: String, transactionId: String?) =
        SuccessDialog.newInstance(amount, true) {
            // With a null transactionId the dialog's callback does nothing, so no details screen
            // opens.
            transactionId?.let { Actions.openTransactionDetails(this, it) }
        }.showSafely(supportFragmentManager)

    companion object {
        // Read in onNewIntent: an intent carrying it as true recreates the screen instead of being
        // handled.
        const val EXTRA_LANGUAGE_CHANGED = "com.dalvenix.features.home.extra.languagechanged"
    }
}
