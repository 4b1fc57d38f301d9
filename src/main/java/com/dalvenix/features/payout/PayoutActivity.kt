/*
 * Runs the pay-out screen, driven by PayoutViewModel's state and event flows. Each state emission
 * refreshes the list of transaction methods and whether it can be tapped. It also toggles the
 * public, unverified and verification-in-progress views, and pushes wallet data into the chosen
 * method's view model before swapping in that method's amount and button fragments. One-off events
 * travel on a separate flow: location updates, the verify-profile dialog and the keyboard event.
 * Each time the screen resumes, it emits a location update from the territory use case and re-runs
 * initPublic.
 */
package com.dalvenix.features.payout

import android.animation.LayoutTransition
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.dalvenix.features.payout.atm.AtmPayoutButtonFragment
import com.dalvenix.features.payout.atm.AtmPayoutFragment
import com.dalvenix.features.payout.atm.AtmPayoutViewModel
import com.dalvenix.features.payout.cash.CashPayoutButtonFragment
import com.dalvenix.features.payout.cash.CashPayoutFragment
import com.dalvenix.features.payout.cash.CashPayoutViewModel
import com.dalvenix.features.payout.databinding.ActivityPayoutBinding
import com.dalvenix.features.payout.easypay.ui.EasyPayPayoutButtonFragment
import com.dalvenix.features.payout.easypay.ui.EasyPayPayoutFragment
import com.dalvenix.features.payout.easypay.ui.EasyPayPayoutViewModel
import com.dalvenix.features.payout.iban.IbanPayoutButtonFragment
import com.dalvenix.features.payout.iban.IbanPayoutFragment
import com.dalvenix.features.payout.iban.IbanPayoutViewModel
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.InfoBottomSheetDialogFragment
import com.dalvenix.libraries.core.TransactionDetailsButtonListener
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars
import com.dalvenix.libraries.core.ui.extensions.startActivityAndFinish
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.dalvenix.libraries.locations.LocationFragment
import com.dalvenix.libraries.locations.LocationProvider
import com.dalvenix.libraries.settings.ui.TransactionMethodAdapter
import com.dalvenix.libraries.settings.ui.TransactionMethodState
import com.dalvenix.libraries.transactionmethods.replacePayoutFragments
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PayoutActivity :
    BaseModalActivity(),
    BaseDialogFragment.OnDismissListener,
    TransactionDetailsButtonListener,
    LocationFragment.Listener {

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Read on each access, so the screen name follows viewModel.isLoggedIn at that moment rather
     * than at creation.
     */
    override val screenName: String
        get() = if (viewModel.isLoggedIn) "wallet-withdraw" else "wallet-withdrawPublic"

    override fun getLayoutResId() = R.layout.activity_payout

    /**
     * Bound on first use from the view with id root. The !! throws if that view is not in the
     * content yet, so the first access has to come after the layout is set.
     */
    val binding by lazy {
        ActivityPayoutBinding.bind(findViewById<View>(R.id.root)!!)
    }

    override val viewModel by viewModel<PayoutViewModel>()
    /**
     * Each pay-out method has its own view model. The state collector in onCreate fills it through
     * updateState before that method's fragments are placed.
     */
    private val ibanViewModel by viewModel<IbanPayoutViewModel>()
    private val cashViewModel by viewModel<CashPayoutViewModel>()
    private val atmViewModel by viewModel<AtmPayoutViewModel>()
    private val easyPayViewModel by viewModel<EasyPayPayoutViewModel>()

    override val toolbar: AppToolbar
        get() = binding.toolbar

    /**
     * A territory change restarts the same initPublic call that onResume makes.
     */
    override fun onChangeTerritory() {
        viewModel.initPublic()
    }

    var bottomSheet: BottomSheetDialogFragment? = null

    /**
     * Assigned at the start of onCreate's binding block, before the state collector that reads it
     * is registered.
     */
    lateinit var adapter: TransactionMethodAdapter

    /** The payment success dialog closed: the pay-out is done, so is this screen. */
    override fun onDismiss() {
        finish()
    }

    /**
     * finish only marks this activity to close, so it is still a valid context for opening the
     * transaction details right after.
     */
    override fun onDetailsButtonTapped(transactionId: String) {
        finish()
        Actions.openTransactionDetails(this@PayoutActivity, transactionId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            // Animates size changes of the root's children when the collector below toggles views
            // between visible and gone.
            root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            adapter = TransactionMethodAdapter(this@PayoutActivity)
                .apply {
                    // Selecting a different method updates the state and hides the keyboard
                    itemClickListener = { item ->
                        val transactionMethod = item.transactionMethod
                        if (viewModel.state.value.selectedTransactionMethod != transactionMethod) {
                            // Tapping the method that is already selected does nothing: no state
                            // update and no HideKeyboard event.
                            viewModel.state.update { it.copy(selectedTransactionMethod = transactionMethod) }
                            viewModel.emitEvent(viewModel.eventFlow, PayoutEvent.HideKeyboard)
                        }
                    }
                }.also { adapter ->
                    transactionMethods.apply {
                        recyclerView.adapter = adapter
                        emptyStateText.text = this@PayoutActivity.getString(R.string.no_available_wallets)
                        // Only set up when a root scroll view exists. The toolbar sticks at the
                        // top, and the button container sticks at the bottom with a black
                        // background.
                        scrollView.rootScrollView?.let {
                            it.attachStickyHeader(toolbar, 0f)

                            val bottom = paymentTypeButtonContainer.rootView
                            it.attachStickyFooter(Color.BLACK, bottom)
                            // The scroll view gets 16dp of horizontal padding, converted to
                            // pixels; top and bottom padding are left unchanged.
                            val padding = 16.dpToPx
                            it.updatePadding(
                                left = padding,
                                right = padding
                            )
                        }
                    }
                }

            // Registering opens profile creation and closes this screen. Logging in instead starts
            // account recovery through startActivityAndFinish.
            publicState.onRegisterTapListener = {
                Actions.openCreateProfile(this@PayoutActivity)
                finish()
            }
            publicState.onLoginTapListener = {
                startActivityAndFinish(Actions.createRecoverAccountIntent(this@PayoutActivity, true))
            }
            // The unverified banner's action shows an info sheet, tagged with the sheet class's
            // simple name.
            unverifiedState.onConfirmTapListener = {
                val sheet = InfoBottomSheetDialogFragment.newInstance(R.string.error_unverified_top_up_title, R.string.error_unverified_top_up_info)
                sheet.show(supportFragmentManager, InfoBottomSheetDialogFragment::class.java.simpleName)
            }

            // The debounced tap does not open the dialog directly. It emits
            // ShowVerifyProfileDialog, which the event collector below handles.
            verifyProfileButton.setDebouncedOnTapListener {
                viewModel.emitEvent(viewModel.eventFlow, PayoutEvent.ShowVerifyProfileDialog)
            }

            // Runs for each state while the activity is started, so every branch below must be
            // correct for any state, not just changes.
            viewModel.state.collectWhenStarted(this@PayoutActivity) { state ->
                val transactionMethods = state.tabs.map { tab ->
                    TransactionMethodState(transactionMethod = tab.transactionMethod)
                }
                adapter.submitMethods(ArrayList(transactionMethods), state.selectedTransactionMethod)
                val isUnverified = state.personalInfoStatus is PersonalInfoStatus.NotVerified
                val isReject = state.personalInfoStatus is PersonalInfoStatus.VerificationRejected
                val isVerificationInProgress = state.personalInfoStatus is PersonalInfoStatus.ManualVerificationInProgress
                // Rows are tappable only for a logged-in, fully verified user who already has a
                // method selected. For example, isPublic false with ManualVerificationInProgress
                // gives false, and so does a null selectedTransactionMethod.
                adapter.clickable = !state.isPublic && !isUnverified && !isReject && !isVerificationInProgress &&
                    state.selectedTransactionMethod != null
                // Rebinds every row so that the new clickable flag takes effect on items already
                // on screen.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)

                // Built from the content's method, which can differ from selectedTransactionMethod
                // used for submitMethods above.
                val selectedMethodState = TransactionMethodState(
                    transactionMethod = state.content.transactionMethod
                )
                adapter.selectedState = selectedMethodState

                binding.publicState.isVisible = state.isPublic
                binding.locationView.isVisible = !state.isPublic

                // The location fragment is always taken from the container, even when the
                // container has just been hidden for a public user.
                val locationFragment = binding.locationView.getFragment<LocationFragment>()
                // The country is left as it is when no territory is selected. The display code and
                // name are passed as null when currentTerritory is null.
                if (state.selectedTerritory != null) {
                    locationFragment.selectCountry(
                        selectedCountryCode = state.selectedTerritory.code,
                        selectedCountryName = state.selectedTerritory.name,
                        displayCountryCode = state.currentTerritory?.code,
                        displayCountryName = state.currentTerritory?.name
                    )
                }

                // Payment content is hidden while the profile status is unknown or not verified
                val hasLoadingError = state.personalInfoStatus == null ||
                    state.personalInfoStatus is PersonalInfoStatus.NotVerified ||
                    state.personalInfoStatus is PersonalInfoStatus.VerificationRejected ||
                    state.personalInfoStatus is PersonalInfoStatus.ManualVerificationInProgress

                binding.transactionMethods.paymentTypeContainer.isGone = hasLoadingError
                binding.paymentTypeButtonContainer.isGone = hasLoadingError

                // In every branch, the method's view model gets the wallet, the wallets and the
                // limits before replacePayoutFragments is called, so the new fragments find that
                // data in place. New fragment instances are built on each matching emission.
                when (val content = state.content) {
                    is PayoutUiState.Content.Bank -> {
                        ibanViewModel.updateState(content.getWallet(), content.getWallets(), content.walletLimits)
                        supportFragmentManager.replacePayoutFragments(
                            amountContainerId = binding.transactionMethods.paymentTypeContainer.id,
                            amountFragment = IbanPayoutFragment(),
                            buttonContainerId = binding.paymentTypeButtonContainer.id,
                            buttonFragment = IbanPayoutButtonFragment()
                        )
                    }
                    is PayoutUiState.Content.Cash -> {
                        cashViewModel.updateState(content.getWallet(), content.getWallets(), content.walletLimits)
                        supportFragmentManager.replacePayoutFragments(
                            amountContainerId = binding.transactionMethods.paymentTypeContainer.id,
                            amountFragment = CashPayoutFragment(),
                            buttonContainerId = binding.paymentTypeButtonContainer.id,
                            buttonFragment = CashPayoutButtonFragment()
                        )
                    }
                    is PayoutUiState.Content.Atm -> {
                        atmViewModel.updateState(content.getWallet(), content.getWallets(), content.walletLimits)
                        supportFragmentManager.replacePayoutFragments(
                            amountContainerId = binding.transactionMethods.paymentTypeContainer.id,
                            amountFragment = AtmPayoutFragment(),
                            buttonContainerId = binding.paymentTypeButtonContainer.id,
                            buttonFragment = AtmPayoutButtonFragment()
                        )
                    }
                    is PayoutUiState.Content.EasyPay -> {
                        easyPayViewModel.updateState(content.getWallet(), content.getWallets(), content.walletLimits)
                        supportFragmentManager.replacePayoutFragments(
                            amountContainerId = binding.transactionMethods.paymentTypeContainer.id,
                            amountFragment = EasyPayPayoutFragment().apply {
                                // Only EasyPay's amount fragment receives arguments: the content's
                                // checkTransactionRequirements flag under that key.
                                arguments = bundleOf(
                                    "checkTransactionRequirements" to content.checkTransactionRequirements
                                )
                            },
                            buttonContainerId = binding.paymentTypeButtonContainer.id,
                            buttonFragment = EasyPayPayoutButtonFragment()
                        )
                    }
                    // No content leaves whatever fragments are already in the containers
                    // untouched.
                    PayoutUiState.Content.None -> Unit
                }

                val showVerificationInProgress = state.personalInfoStatus is PersonalInfoStatus.ManualVerificationInProgress
                binding.verificationInProgress.isVisible = showVerificationInProgress

                // Example: VerificationRejected shows this banner with the rejected text and the
                // verify button. It also hides the payment containers and makes the list
                // untappable.
                val showError = state.personalInfoStatus is PersonalInfoStatus.NotVerified ||
                    state.personalInfoStatus is PersonalInfoStatus.VerificationRejected
                binding.unverifiedState.isVisible = showError

                if (state.personalInfoStatus is PersonalInfoStatus.VerificationRejected) {
                    binding.unverifiedState.text = this@PayoutActivity.getString(R.string.error_rejected_cash_top_up)
                } else {
                    binding.unverifiedState.text = this@PayoutActivity.getString(R.string.error_unverified_cash_top_up)
                }
                // This always equals showError, because NotVerified is already part of showError.
                val showProfileVerification = showError || state.personalInfoStatus is PersonalInfoStatus.NotVerified
                binding.verifyProfileButtonLayout.isVisible = showProfileVerification
                binding.verifyProfileButton.isVisible = showProfileVerification
            }

            // One-off UI events arrive on eventFlow, separate from the state stream, so they are
            // handled once, not replayed with each state.
            viewModel.eventFlow.collectWhenStarted(this@PayoutActivity) { event ->
                when (event) {
                    is PayoutEvent.UpdateLocation -> {
                        // The location fragment's view model takes the territory's code and name
                        // from the event.
                        binding.locationView.getFragment<LocationFragment>().viewModel.updateSelectedCountry(
                            event.territory.code,
                            event.territory.name
                        )
                    }
                    // HideKeyboard is handled by calling hideSystemBars.
                    PayoutEvent.HideKeyboard -> hideSystemBars()
                    PayoutEvent.ShowVerifyProfileDialog -> {
                        val errorTitle = this@PayoutActivity.getString(R.string.error_verify_title)
                        val errorTitleDescription = this@PayoutActivity.getString(R.string.error_verify_description)
                        // Confirming the dialog closes this screen and opens profile verification.
                        this@PayoutActivity.showDialogWithDefaults(
                            errorTitle, errorTitleDescription,
                            onPositiveClick = {
                                finish()
                                Actions.openProfileVerification(this@PayoutActivity)
                            }
                        )
                    }
                }
            }

            // Location is only tracked for logged-in users. The provider follows this activity's
            // lifecycle and forwards each location to viewModel.onNewLocation; reaching the limit
            // does nothing.
            if (viewModel.isLoggedIn) {
                val locationProvider = LocationProvider(
                    context = this@PayoutActivity,
                    onLimitReached = {},
                    onLocation = viewModel::onNewLocation
                )
                this@PayoutActivity.lifecycle.addObserver(locationProvider)
            }
        }
        // RESULT_OK is set once, at creation, and nothing else in this class changes it. The
        // caller gets it however the screen is left.
        super.setResult(Activity.RESULT_OK)
    }

    override fun onResume() {
        super.onResume()
        // The location update is emitted before initPublic, on every resume, including the first
        // one after onCreate.
        viewModel.emitEvent(viewModel.eventFlow, PayoutEvent.UpdateLocation(viewModel.getTerritoryUseCase()))
        viewModel.initPublic()
    }
}
