/*
 * Runs the send-money screen. It wires the phone, contacts, message, amount and send-button views
 * to SendMoneyViewModel as view actions. It renders uiState through renderSendMoneyState and
 * passes each uiActions event to SendMoneyActionHandler. In onCreate, listeners and collectors are
 * set up first, and only then is DataPassed sent with any repeat-transaction extras from the
 * intent, so the resulting state reaches collectors that already exist. The job field is shared
 * with addOnAmountChangeListener, which keeps a single amount collector alive at a time.
 */
package com.dalvenix.features.sendmoney

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.sendmoney.databinding.ActivitySendMoneyBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.RepeatTransactionParameters
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.TransactionDetailsButtonListener
import com.dalvenix.libraries.core.domain.MoneyInputData
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.extensions.onAnyTextChangedFlow
import com.dalvenix.libraries.core.ui.extensions.openAppSettings
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.hint.HintBullet
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.phoneinput.contacts.ContactsBottomSheetDialogFragment
import com.dalvenix.libraries.phoneinput.contacts.ContactsPermissionDelegate
import com.dalvenix.libraries.phoneinput.contacts.ContactsViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The class implements the dialog listener interfaces itself so the dialogs can call back into it;
 * most callbacks just forward a SendMoneyViewAction to the view model.
 */
class SendMoneyActivity : BaseModalActivity(0), BaseDialogFragment.OnDismissListener, TransactionDetailsButtonListener,
    PaymentSuccessDialog.ConfirmButtonListener, InviteUserDialog.Listener,
    UserInvitedDialog.Listener, DialogContactPermission.Listener {

    override fun getLayoutResId(): Int = R.layout.activity_send_money
    override val toolbar: AppToolbar get() = binding.toolbar
    /**
     * Read on every access, so the reported name follows userLoggedIn at that moment, not at
     * creation.
     */
    override val screenName: String get() = if (viewModel.userLoggedIn) "wallet-send" else "wallet-sendPublic"
    override val viewModel: SendMoneyViewModel by viewModel()
    internal val contactsViewModel: ContactsViewModel by viewModel()

    val binding: ActivitySendMoneyBinding by viewBinding(ActivitySendMoneyBinding::bind)
    val phoneInputViewHelper: PhoneInputViewHelper by inject()
    /**
     * Built lazily, on the first uiActions event, and bound to this activity and its view model.
     */
    private val actionHandler by lazy { SendMoneyActionHandler(viewModel, this, this) }

    /** The collector that forwards amount changes, once attached. */
    var job: Job? = null

    /**
     * A granted permission opens the contacts bottom sheet; a denied one shows
     * DialogContactPermission, whose onOpenSettings callback is implemented below.
     */
    val contactsPermissionDelegate = ContactsPermissionDelegate(this).apply {
        onGranted = { ContactsBottomSheetDialogFragment().show(supportFragmentManager, "ContactsBottomSheetFragment") }
        onDenied = { DialogContactPermission().show(supportFragmentManager, "DialogContactPermission") }
    }

    /**
     * For the two listed request codes, only RESULT_OK starts a refresh in lifecycleScope; other
     * result codes for them are dropped and never reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            8756, 8757 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> lifecycleScope.launch { ActivityResultRefresh(this@SendMoneyActivity).refresh() }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * The cancelled result is set before super so the calling screen receives it when the activity
     * finishes.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            // CHANGING lets the frame animate its own bounds when its children change size or
            // visibility.
            sendButtonFrame.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            scrollView.attachStickyHeader(toolbar, maxElevationPx = 0f)
            scrollView.attachStickyFooter(Color.BLACK, sendButtonFrame)
            // Run in a coroutine because getPhoneCountry suspends; selectedCountry is null when no
            // phone number is fetched.
            lifecycleScope.launch {
                phoneInput.setCountries(phoneInputViewHelper.getPhoneCountries(), selectedCountry = getPhoneCountry())
            }
            PhoneInputViewHelper.setupCountryPickerDelegate(this@SendMoneyActivity, phoneInput)
            // Contact access always goes through the permission delegate, never straight to the
            // sheet.
            phoneInput.onContactsTappedListener = { contactsPermissionDelegate.runWithPermission() }
            phoneInput.countryChangedListener = PhoneTextListener(this@SendMoneyActivity, binding)
            phoneInput.phoneNumberChangedListener = PhoneChangeListener(this@SendMoneyActivity, binding)
            // Deselecting a contact clears the number in the view model by sending null.
            phoneInput.onContactDeselectedListener = { viewModel.onViewAction(SendMoneyViewAction.PhoneNumberChanged(null)) }
            // The contact picked in the contacts sheet; the renderer shows it in the phone input.
            contactsViewModel.errorData.observe(this@SendMoneyActivity) { contact ->
                viewModel.onViewAction(SendMoneyViewAction.ContactSelected(phoneInputViewHelper.normalizeContact(contact)))
            }
            // Message text changes are collected for the whole lifecycleScope and handed to
            // MessageCollector.
            lifecycleScope.launch { messageInput.onAnyTextChangedFlow().collect(MessageCollector(viewModel)) }
            // A currency change re-prices the amount currently in the input using the new
            // currency's ISO code.
            amountInput.setOnCurrencyChangeListener { currency ->
                viewModel.onAmountChanged(this@SendMoneyActivity, binding.amountInput.amount, currency.isoCode)
            }
            publicState.onRegisterTapListener = { Actions.openCreateProfile(this@SendMoneyActivity) }
            publicState.onLoginTapListener = { startActivity(Actions.createRecoverAccountIntent(this@SendMoneyActivity, true)) }
            // Strings are resolved once, outside the collector, rather than on every state
            // emission.
            val feeSplash = getString(R.string.FEE_SPLASH)
            val balanceTitle = getString(R.string.send_money_balance)
            // The fee description is reset on every emission before the state is rendered.
            viewModel.uiState.collectWhenStarted(this@SendMoneyActivity) { state ->
                amountInput.setFeeDescription(feeSplash)
                // The renderer attaches the amount listener on the first private state only, so
                // later emissions do not restart the collector and replay the dropped emissions.
                renderSendMoneyState(state, binding, balanceTitle, this@SendMoneyActivity)
            }
            // Events that addOnAmountChangeListener pushes into uiActions are handled here as
            // well.
            viewModel.uiActions.collectWhenStarted(this@SendMoneyActivity) { action ->
                actionHandler.handle(action)
            }
            // The tap is debounced, so quick repeated taps do not start duplicate sends.
            sendButton.setDebouncedOnTapListener(onTap = BuyTapListener(this@SendMoneyActivity))
            instructions.run {
                this.visibility = View.VISIBLE
                title = getString(R.string.SEND_MONEY_DESCRIPTION_TITLE)
                instructionBullets = listOf(
                        HintBullet(icon = Image.ofResource(R.drawable.ic_contacts), content = getString(R.string.SEND_MONEY_DESCRIPTION_1), secondaryContent = getString(R.string.SEND_MONEY_DESCRIPTION_1_DETAIL)),
                        HintBullet(icon = Image.ofResource(R.drawable.ic_qrcode), content = getString(R.string.SEND_MONEY_DESCRIPTION_2), secondaryContent = getString(R.string.SEND_MONEY_DESCRIPTION_2_DETAIL)),
                        HintBullet(icon = Image.ofResource(R.drawable.ic_receipts), content = getString(R.string.SEND_MONEY_DESCRIPTION_3), secondaryContent = getString(R.string.SEND_MONEY_DESCRIPTION_3_DETAIL)),
                )
            }
            // From API 33 the typed overload is used; older versions use the deprecated form with
            // a safe cast, so a wrong type yields null.
            val repeatTransactionParameters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(REPEAT_TRANSACTION_PARAMETERS_EXTRA_KEY, RepeatTransactionParameters::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(REPEAT_TRANSACTION_PARAMETERS_EXTRA_KEY) as? RepeatTransactionParameters
            }
            // Repeat-transaction values are applied only for a logged-in user. The public flow
            // ignores them.
            viewModel.onViewAction(
                SendMoneyViewAction.DataPassed(
                    repeatTransactionParameters?.currency,
                    repeatTransactionParameters?.amount,
                    // Stripped of its formatting as a picked contact is, so the phone input reads its number.
                    repeatTransactionParameters?.selectedContact?.let(phoneInputViewHelper::normalizeContact),
                    repeatTransactionParameters?.note,
                )
            )
        }
    }

    /**
     * Any earlier collector is cancelled first, so repeated calls never stack collectors. drop(2)
     * skips the first two emissions: with emissions A, B and C, only C is handled. InputInProgress
     * may disable the send button, EnteredAmount re-prices the amount, and any other
     * MoneyInputData is ignored.
     */
    fun addOnAmountChangeListener(moneyInputView: MoneyInputView) {
        job?.cancel()
        job = lifecycleScope.launch {
            moneyInputView.moneyInputChanges().drop(2).collect { moneyInputData ->
                val amount = moneyInputView.amount
                val currencyIsoCode = moneyInputView.currency.isoCode
                if (moneyInputData == MoneyInputData.InputInProgress) {
                    // When editing returns to the amount already in state, the button stays
                    // enabled because that amount is already priced.
                    if (amount != viewModel.uiState.value.amount) {
                        // The event goes through uiActions, so the collector above passes it to
                        // actionHandler.
                        viewModel.emitEvent(viewModel.uiActions, SendMoneyUiAction.DisableSendButton)
                    }
                } else if (moneyInputData is MoneyInputData.EnteredAmount) {
                    viewModel.onAmountChanged(this@SendMoneyActivity, amount, currencyIsoCode)
                }
            }
        }
    }

    /**
     * For this request code the grantResults are not read; runWithPermission is simply called
     * again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            43963 -> contactsPermissionDelegate.runWithPermission()
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDetailsButtonTapped(transactionId: String) {
        viewModel.onViewAction(SendMoneyViewAction.TransactionDetailsTapped(transactionId))
    }

    /**
     * This and onOkClicked send the same ConfirmedButtonTapped action, so both dialogs lead to the
     * same handling.
     */
    override fun onConfirm() {
        viewModel.onViewAction(SendMoneyViewAction.ConfirmedButtonTapped)
    }

    override fun onInviteUserConfirmed() {
        viewModel.onViewAction(SendMoneyViewAction.InviteConfirmed)
    }

    override fun onOkClicked() {
        viewModel.onViewAction(SendMoneyViewAction.ConfirmedButtonTapped)
    }

    /**
     * Dialog dismissals need no handling here.
     */
    override fun onDismiss() = Unit

    /**
     * Opens the app settings with a null argument, so the user can grant the contacts permission
     * there.
     */
    override fun onOpenSettings() = openAppSettings(null)

    /**
     * Returns null when no phone number is fetched; otherwise it returns the country that
     * phoneInputViewHelper matches to that number.
     */
    suspend fun getPhoneCountry() = viewModel.fetchPhoneNumber()?.let(phoneInputViewHelper::getCountryForNumber)

    companion object {
        // Callers put RepeatTransactionParameters under this key; onCreate reads it back to
        // prefill the form.
        const val REPEAT_TRANSACTION_PARAMETERS_EXTRA_KEY = "com.dalvenix.features.sendmoney.extra"
    }

}
