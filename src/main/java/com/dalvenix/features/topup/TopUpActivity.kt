/*
 * Runs the top-up screen: a list of transaction methods, a container that shows the form for the
 * selected method, and one shared confirm button. The uiState flow of TopUpViewModel drives the
 * screen. Each emission refreshes the list and the location view, leaves or shows a sheet when a
 * card is blocked or being validated, and stops early for public users. Otherwise it picks the
 * selected content, pushes wallet data into that method's own view model, rewires the confirm
 * button and swaps the fragment. A tap on a list item writes the new selection back into uiState
 * and emits events that the updateEvents collector handles. confirmJob and amountEventsJob are
 * shared by setupConfirmButton and the uiState collector, which cancels both before each rewire.
 */
package com.dalvenix.features.topup

import android.animation.LayoutTransition
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.dalvenix.features.topup.abon.AbonFragment
import com.dalvenix.features.topup.abon.AbonViewModel
import com.dalvenix.features.topup.card.CardFragment
import com.dalvenix.features.topup.card.CardViewModel
import com.dalvenix.features.topup.cash.CashFragment
import com.dalvenix.features.topup.cash.CashViewModel
import com.dalvenix.features.topup.dimoco.DimocoFragment
import com.dalvenix.features.topup.dimoco.DimocoViewModel
import com.dalvenix.features.topup.easypay.ui.EasyPayFragment
import com.dalvenix.features.topup.easypay.ui.EasyPayViewModel
import com.dalvenix.features.topup.iban.IbanFragment
import com.dalvenix.features.topup.iban.VirtualIbanFragment
import com.dalvenix.features.topup.databinding.ActivityTopUpBinding
import com.dalvenix.features.topup.nikulipe.BanklinqFragment
import com.dalvenix.features.topup.nikulipe.BanklinqViewModel
import com.dalvenix.features.topup.nikulipe.EpsFragment
import com.dalvenix.features.topup.nikulipe.EpsViewModel
import com.dalvenix.features.topup.nikulipe.GiropayFragment
import com.dalvenix.features.topup.nikulipe.GiropayViewModel
import com.dalvenix.features.topup.nikulipe.NikulipeFragment
import com.dalvenix.features.topup.nikulipe.NikulipeViewModel
import com.dalvenix.features.topup.nikulipe.blik.BlikFragment
import com.dalvenix.features.topup.nikulipe.blik.BlikViewModel
import com.dalvenix.features.topup.paysafe.PaysafeFragment
import com.dalvenix.features.topup.paysafe.PaysafeViewModel
import com.dalvenix.features.topup.shared.AmountInputViewModel
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.TransactionDetailsButtonListener
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.replaceFragment
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars
import com.dalvenix.libraries.core.ui.extensions.startActivityAndFinish
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.dalvenix.libraries.locations.LocationFragment
import com.dalvenix.libraries.locations.LocationProvider
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod
import com.dalvenix.libraries.settings.ui.TransactionMethodAdapter
import com.dalvenix.libraries.settings.ui.TransactionMethodState
import com.dalvenix.libraries.transactionmethods.isButtonEnabled
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also listens for three things: the success dialog closing, the transaction-details button, and
 * territory changes from the location fragment.
 */
internal class TopUpActivity : BaseModalActivity(), BaseDialogFragment.OnDismissListener,
    TransactionDetailsButtonListener, LocationFragment.Listener {

    override fun getLayoutResId(): Int = R.layout.activity_top_up

    /**
     * The view with id R.id.root is looked up on first access and forced non-null with !!, so
     * binding must not be read before the layout holding that view is in place.
     */
    private val binding: ActivityTopUpBinding by lazy { ActivityTopUpBinding.bind(findViewById<View>(R.id.root)!!) }

    private val topUpViewModel by viewModel<TopUpViewModel>()

    /**
     * The method view models are created lazily on first access and live with the activity. The
     * uiState collector reads the amount back from them on every rewire, so an amount entered for
     * a method is kept when switching away and back.
     */
    private val cardViewModel by viewModel<CardViewModel>()
    private val abonViewModel by viewModel<AbonViewModel>()
    private val cashViewModel by viewModel<CashViewModel>()
    private val paysafeViewModel by viewModel<PaysafeViewModel>()
    private val giropayViewModel by viewModel<GiropayViewModel>()
    private val banklinqViewModel by viewModel<BanklinqViewModel>()
    private val epsViewModel by viewModel<EpsViewModel>()
    private val blikViewModel by viewModel<BlikViewModel>()
    private val easyPayViewModel by viewModel<EasyPayViewModel>()
    private val dimocoViewModel by viewModel<DimocoViewModel>()

    /**
     * Holds the collection of amountState for the model wired last. The uiState collector cancels
     * it and sets it to null before wiring the next model.
     */
    private var confirmJob: Job? = null
    private var amountEventsJob: Job? = null

    var bottomSheet: BottomSheetDialogFragment? = null

    private lateinit var adapter: TransactionMethodAdapter

    /**
     * Every caller passes a new fragment instance, so the container's fragment is replaced on
     * every uiState emission that reaches content selection.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.replaceFragment(binding.transactionMethods.fragmentContainer.id, fragment)
    }

    /**
     * Re-runs the top-up view model's init after the location fragment reports a territory change.
     */
    override fun onChangeTerritory() {
        topUpViewModel.init()
    }

    /**
     * The amount-state and amount-event collections are kept in confirmJob and amountEventsJob, so
     * both get cancelled when the selected content changes.
     */
    fun setupConfirmButton(model: AmountInputViewModel) {
        // Observe Calculation Updates
        confirmJob = model.amountState
            .collectWhenStarted(this) { state ->
                binding.confirmButton.isEnabled = state.isActionable
                // The button text is built from the amount state with this activity as context.
                binding.confirmButton.text = state.getButtonText(this)
                // For wired methods this can override the isGone value set in the uiState
                // collector, because the latest amount state decides whether the frame is shown.
                binding.buttonFrame.isVisible = state.enabled
            }

        // Observe Amount Event Changes
        amountEventsJob = model.amountEvents
            .collectWhenStarted(this) { amountEvent ->
                binding.confirmButton.isEnabled = amountEvent.isButtonEnabled
            }

        // Item taps are turned off while the payment starts, then turned back on. notifyRange
        // redraws every item so each change shows.
        binding.confirmButton.setDebouncedOnTapListener {
            adapter.clickable = false
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            // The tap listener is reassigned on every setupConfirmButton call, so taps always go
            // to the model that was wired last.
            model.onTopUpTapped()
            adapter.clickable = true
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    /**
     * Shared path for the four Nikulipe-based methods. Wallet and wallet list come from the
     * content, and the amount comes from the model's own current state so a typed amount survives
     * the update.
     */
    fun showNikulipePayment(
        content: TopUpUiState.Content,
        model: NikulipeViewModel,
        fragment: NikulipeFragment<*>,
    ) {
        model.updateWalletData(
            WalletData(
                wallet = content.wallet,
                wallets = content.wallets,
                amount = model.uiState.value.walletData.amount,
            )
        )

        setupConfirmButton(model)
        showFragment(fragment)
    }

    /** The payment success dialog closed: the top-up is done, so is this screen. */
    override fun onDismiss() {
        finish()
    }

    /**
     * Finishes after opening the details, so going back from the details screen does not return
     * here.
     */
    override fun onDetailsButtonTapped(transactionId: String) {
        Actions.openTransactionDetails(this, transactionId)
        finish()
    }

    override val toolbar: AppToolbar
        get() = binding.toolbar

    override val viewModel: BaseViewModel
        get() = topUpViewModel

    /**
     * Depends on login state. The Iban branch also passes this value to IbanFragment as its parent
     * screen name.
     */
    override val screenName: String
        get() = if (topUpViewModel.isLoggedIn) "wallet-topup" else "wallet-topupPublic"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enables animations for size changes of the root's children, such as the button frame
        // being hidden or shown.
        binding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        adapter = TransactionMethodAdapter(this).apply {
            // A tap is ignored while any card is blocked or under validation, and tapping the
            // method that is already selected does nothing. Example: with Cash selected, tapping
            // Card updates uiState, which makes the uiState collector show CardFragment, then
            // emits HideKeyboard and ChangeTransactionMethod(Cash).
            itemClickListener = { item ->
                val transactionMethod = item.transactionMethod
                with(topUpViewModel) {
                    val state = uiState.value
                    if (state.blockedCard == null && state.validationInProgressCard == null) {
                        val previousMethod = state.selectedTransactionMethod
                        if (previousMethod != transactionMethod) {
                            uiState.update { it.copy(selectedTransactionMethod = transactionMethod) }
                            emitEvent(updateEvents, TopUpUiAction.HideKeyboard)
                            // The previous method is passed so the event handler can close the
                            // Abon scanner when leaving Abon.
                            emitEvent(updateEvents, TopUpUiAction.ChangeTransactionMethod(previousMethod))
                        }
                    }
                }
            }
        }

        with(binding.transactionMethods) {
            transactionMethodsWithContent.adapter = this@TopUpActivity.adapter
            titleTextView.text = getString(R.string.transaction_method)
            // rootScrollView can be null; in that case no sticky header, sticky footer or padding
            // is applied. The padding sets 16dp on the left and right and keeps the existing top
            // and bottom.
            contentContainer.rootScrollView?.let { scrollView ->
                scrollView.attachStickyHeader(binding.toolbar, 0f)
                scrollView.attachStickyFooter(Color.BLACK, binding.buttonFrame)
                scrollView.setPadding(
                    16.dpToPx(),
                    scrollView.paddingTop,
                    16.dpToPx(),
                    scrollView.paddingBottom
                )
            }
        }

        // The register and login prompts both leave this screen: one opens profile creation, the
        // other starts the recover-account flow in place of this activity.
        binding.publicState.onRegisterTapListener = {
            Actions.openCreateProfile(this)
            finish()
        }
        binding.publicState.onLoginTapListener = {
            startActivityAndFinish(Actions.createRecoverAccountIntent(this, true))
        }

        // Steps run in a fixed order: refresh the list, update location, handle card blocks,
        // handle the public state, then show content. The early returns below skip every later
        // step for that emission.
        topUpViewModel.uiState.collectWhenStarted(this) { state ->
            // Update Payment Method Items
            adapter.submitMethods(
                methods = ArrayList(state.tabs.map { TransactionMethodState(it.transactionMethod, it.isSelected) }),
                selectedMethod = state.selectedTransactionMethod
            )
            // Items can be tapped only by a logged-in user who already has a method selected. All
            // items are then redrawn so the flag shows on each of them.
            adapter.clickable = !state.isPublic && state.selectedTransactionMethod != null
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            // findSelectedContent is called here even for public or blocked states, before any of
            // the early returns.
            adapter.selectedState = TransactionMethodState(state.findSelectedContent().transactionMethod)
            // Update or Show Location Data
            binding.locationView.isVisible = !state.isPublic
            // The location fragment shows the selected territory as its choice and, when present,
            // the current territory as the one displayed.
            state.selectedTerritory?.let { territory ->
                binding.locationView.getFragment<LocationFragment>().selectCountry(
                    selectedCountryCode = territory.code,
                    selectedCountryName = territory.name,
                    displayCountryCode = state.currentTerritory?.code,
                    displayCountryName = state.currentTerritory?.name,
                )
            }
            // Check for Blocked or In-progress Cards
            state.blockedCard?.let { card ->
                Actions.openCardVerification(this, card.typeLabel)
                // A blocked card sends the user to card verification and ends this screen. The
                // return keeps the rest of this emission from running.
                finish()
                return@collectWhenStarted
            }
            state.validationInProgressCard?.let {
                // A new sheet is built on every emission, but it is shown only if none with this
                // tag is attached. showNow commits at once, so the next emission finds it and no
                // second sheet is stacked. Dismissing the sheet closes the screen.
                val sheet = TopUpCardVerificationBottomSheet()
                    .apply { onDismissCallback = { finish() } }
                if (supportFragmentManager.findFragmentByTag("TopUpCardVerificationBottomSheet") == null) {
                    sheet.showNow(supportFragmentManager, "TopUpCardVerificationBottomSheet")
                }
                return@collectWhenStarted
            }
            // Resolve navigation based on current state
            binding.publicState.isVisible = state.isPublic
            // Set again after the card checks, using the same rule as above.
            binding.locationView.isVisible = !state.isPublic
            // Public users see only the register and login prompt; no method fragment is shown and
            // no confirm button is wired.
            if (state.isPublic) {
                return@collectWhenStarted
            }

            // Find current content to show based on application state
            val selectedContent = state.findSelectedContent()
            // Cancel any ongoing confirm button observation processes
            confirmJob?.cancel()
            // Cancelling first stops the old model's flows from writing to the shared button.
            // Branches that do not call setupConfirmButton, such as Iban, Abon and VirtualIban,
            // leave both jobs null.
            confirmJob = null
            amountEventsJob?.cancel()
            amountEventsJob = null

            // Hide public state
            binding.publicState.isVisible = false

            // These three methods have no confirm step on this screen, so the button frame is
            // removed from layout for them.
            binding.buttonFrame.isGone = selectedContent.transactionMethod in listOf(
                TransactionMethod.IbanPayment.instance,
                TransactionMethod.AbonPayment.instance,
                TransactionMethod.VirtualIbanPayment.instance,
            )

            when (selectedContent) {
                is TopUpUiState.Content.Card -> {
                    // Keeps the wallet chosen earlier if the new list has a wallet with the same
                    // currency ISO code; otherwise it uses the content's default wallet. Example:
                    // the previous wallet was in EUR and the list still holds a EUR wallet, so
                    // that wallet stays; if no EUR wallet is left, content.wallet is used.
                    cardViewModel.updateState(
                        walletData = WalletData(
                            wallet = cardViewModel.stateFlow.value.walletData.wallet
                                ?.balance?.currency?.isoCode
                                ?.let { isoCode ->
                                    selectedContent.wallets.firstOrNull {
                                        it.balance.currency.isoCode == isoCode
                                    }
                                } ?: selectedContent.wallet,
                            wallets = selectedContent.wallets,
                            amount = cardViewModel.stateFlow.value.walletData.amount,
                        ),
                        cardPaymentTypeData = selectedContent.cards,
                    )

                    setupConfirmButton(cardViewModel)
                    showFragment(CardFragment())
                }

                is TopUpUiState.Content.Abon -> {
                    // Abon gets wallet data with no amount and no confirm-button wiring, since its
                    // button frame is hidden.
                    abonViewModel.uiState.update {
                        it.copy(
                            walletData = WalletData(
                                wallet = selectedContent.wallet,
                                wallets = selectedContent.wallets,
                            )
                        )
                    }

                    showFragment(AbonFragment())
                }

                is TopUpUiState.Content.Cash -> {
                    cashViewModel.updateWalletData(
                        WalletData(
                            wallet = selectedContent.wallet,
                            wallets = selectedContent.wallets,
                            amount = cashViewModel.uiState.value.walletData.amount,
                        )
                    )

                    setupConfirmButton(cashViewModel)
                    showFragment(CashFragment())
                }

                is TopUpUiState.Content.Paysafe -> {
                    paysafeViewModel.updateState(
                        walletData = WalletData(
                            wallet = selectedContent.wallet,
                            wallets = selectedContent.wallets,
                            amount = paysafeViewModel.uiState.value.walletData.amount,
                        ),
                        personalInfoStatus = selectedContent.personalInfoStatus
                    )

                    setupConfirmButton(paysafeViewModel)
                    showFragment(PaysafeFragment())
                }

                is TopUpUiState.Content.Iban -> {
                    // The parent screen name is read before the fragment is built and passed in
                    // under the "extraParentScreenName" key.
                    val parentScreenName = screenName
                    val newFragment = IbanFragment().apply {
                        arguments = Bundle().apply {
                            putString("extraParentScreenName", parentScreenName)
                        }
                    }
                    showFragment(newFragment)
                }

                is TopUpUiState.Content.VirtualIban -> {
                    showFragment(VirtualIbanFragment())
                }

                is TopUpUiState.Content.Nikulipe -> {
                    // Any other Nikulipe method falls into the empty else branch: the previous
                    // fragment stays, and the confirm jobs stay cancelled.
                    when (selectedContent.transactionMethod) {
                        is TransactionMethod.EpsPayment -> showNikulipePayment(
                            content = selectedContent,
                            model = epsViewModel,
                            fragment = EpsFragment(),
                        )

                        is TransactionMethod.BanklinqPayment -> showNikulipePayment(
                            content = selectedContent,
                            model = banklinqViewModel,
                            fragment = BanklinqFragment(),
                        )

                        is TransactionMethod.GiropayPayment -> showNikulipePayment(
                            content = selectedContent,
                            model = giropayViewModel,
                            fragment = GiropayFragment(),
                        )

                        is TransactionMethod.BlikPayment -> showNikulipePayment(
                            content = selectedContent,
                            model = blikViewModel,
                            fragment = BlikFragment(),
                        )

                        else -> {}
                    }
                }

                is TopUpUiState.Content.EasyPay -> {
                    easyPayViewModel.updateWalletData(
                        WalletData(
                            wallet = selectedContent.wallet,
                            wallets = selectedContent.wallets,
                            amount = easyPayViewModel.uiState.value.walletData.amount,
                        )
                    )

                    setupConfirmButton(easyPayViewModel)
                    showFragment(EasyPayFragment())
                }

                is TopUpUiState.Content.Dimoco -> {
                    // feeInfo is reset to null on every rewire, while the typed amount is carried
                    // over.
                    dimocoViewModel.updateState(
                        dalvenixData = WalletData(
                            wallet = selectedContent.wallet,
                            wallets = selectedContent.wallets,
                            amount = dimocoViewModel.uiState.value.walletData.amount,
                        ),
                        feeInfo = null,
                    )

                    setupConfirmButton(dimocoViewModel)
                    showFragment(DimocoFragment())
                }

                is TopUpUiState.Content.None -> {}
            }
        }

        // Handles one-off actions emitted by the top-up view model, including the ones emitted by
        // the list tap handler above.
        topUpViewModel.updateEvents.collectWhenStarted(this) { action ->
            when (action) {
                is TopUpUiAction.ShowBlockedDialog -> {
                    // Opens card verification without a card type label and closes this screen.
                    Actions.openCardVerification(this, null)
                    finish()
                }

                is TopUpUiAction.UpdateLocation -> {
                    // Writes the new territory straight into the location fragment's view model,
                    // with no display code or name.
                    binding.locationView.getFragment<LocationFragment>().viewModel.updateSelectedCountry(
                        action.territory.code,
                        action.territory.name,
                        null,
                        null,
                    )
                }

                is TopUpUiAction.HideKeyboard -> {
                    hideSystemBars()
                }

                is TopUpUiAction.ShowSuccessDialog -> {
                    setResult(RESULT_OK)
                }

                is TopUpUiAction.ChangeTransactionMethod -> {
                    (action.oldTransactionMethod as? TransactionMethod.AbonPayment)?.let {
                        // The scanner is hidden only when the method being left is Abon.
                        abonViewModel.setScannerVisible(false)
                    }
                    // Loading is set on the Abon model on every method change, whichever method is
                    // being left or chosen.
                    abonViewModel.setLoading(true)
                }
            }
        }

        // Location updates are tracked only for logged-in users. The provider follows this
        // activity's lifecycle and passes each location to onNewLocation; reaching its limit does
        // nothing here.
        if (topUpViewModel.isLoggedIn) {
            val locationProvider = LocationProvider(
                context = this,
                onLimitReached = { },
                onLocation = topUpViewModel::onNewLocation,
            )
            lifecycle.addObserver(locationProvider)
        }

        // The result is RESULT_OK from creation on, so it stays OK however the screen is left.
        setResult(RESULT_OK)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a territory change made while the screen was in the background
        // is picked up when the user returns.
        topUpViewModel.checkIfSelectedTerritoryChanged()
    }
}
