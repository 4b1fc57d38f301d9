/*
 * Drives the send-money activity under Robolectric against a class-wide stub API server. Each test
 * has a signed-in user holding 100 euros, a device contacts provider and the contacts permission
 * granted. Setup waits until the view model has a wallet and the phone input a country. Helpers
 * type amounts key by key, type phone numbers and let a second pass, tap Send and confirm in the
 * bottom sheet, and wait for dialogs by class. The tests then check balances and transactions in
 * the server's state: a payment to a contact who is a user, one to an invited number, a repeat
 * from a transaction's details, and inputs that are refused.
 */
package com.dalvenix.features.sendmoney

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.transactions.details.TransactionDetailsActivity
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.phoneinput.contacts.ContactsPickerTest
import com.dalvenix.stubs.server.User
import com.dalvenix.stubs.server.W2W_PAYOUT
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 5.00 sent from the screen to a contact who is a user, and to a typed number without one, who is invited. */
@RunWith(RobolectricTestRunner::class)
class SendMoneyTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    private lateinit var user: User
    private lateinit var activity: SendMoneyActivity

    @Before
    fun start() {
        // Signs the app in as a new user with 100 euros; stop() signs it out again after each
        // test.
        user = SignedInApp.start(api, mapOf("EUR" to 100.0))
        // The device's contacts: Ana (+385 92 123 4567) and Ivan with two numbers.
        Robolectric.setupContentProvider(ContactsPickerTest.DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        activity = Robolectric.buildActivity(SendMoneyActivity::class.java, Intent("com.dalvenix.features.sendmoney.open")).setup().get()
        // Each wait ends only on a non-null value, so every test starts with the wallet loaded and
        // a country selected.
        await("no wallet") { activity.viewModel.uiState.value.wallet }
        await("no country") { activity.binding.phoneInput.selectedCountry }
    }

    @After
    fun stop() = SignedInApp.stop()

    private fun typeAmount(amount: String) {
        // Key by key, as it is typed.
        val field = activity.binding.amountInput.requireViewById<EditText>(com.dalvenix.libraries.core.R.id.amountField)
        // Sets each prefix in turn, for 5.00 that is 5, 5., 5.0 and 5.00, so the field's listeners
        // see every step.
        for (length in 1..amount.length) field.setText(amount.take(length))
        // Ends when the view model's amount equals the typed text read as a number; 5.00 matches
        // 5.0.
        await("amount not taken") { activity.viewModel.uiState.value.amount?.takeIf { it == amount.toDouble() } }
    }

    private val phoneField get() = activity.binding.phoneInput.requireViewById<TextInputView>(com.dalvenix.libraries.phoneinput.R.id.inputFieldTextInputView)

    private fun typePhone(number: String) {
        phoneField.text = number
        // Runs a second of the main looper so the typed number reaches the view model before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * The first fragment of that class once it has a view; used for the dialogs the activity's
     * fragment manager shows.
     */
    private fun <T : DialogFragment> shown(type: Class<T>): View =
        await("no ${type.simpleName}") { activity.supportFragmentManager.fragments.firstOrNull(type::isInstance)?.view }

    /**
     * Send must already be enabled; the confirmation sheet is found by its tag and its confirm
     * button tapped.
     */
    private fun sendAndConfirm() {
        assertTrue(activity.binding.sendButton.isEnabled)
        tap(activity.binding.sendButton)
        val sheet = await("no confirmation") { activity.supportFragmentManager.findFragmentByTag("ConfirmPaymentBottomSheet")?.view }
        tap(sheet.requireViewById<TextView>(com.dalvenix.libraries.core.R.id.confirmButton))
    }

    @Test
    fun fiveEurosReachAContactWhoIsAUserAndWaitForAnInvitedNumber() {
        // The first device contact's number becomes a user with an empty wallet, so this payment
        // goes to a user.
        val ana = api.state.addUser("+385921234567", "4321", mapOf("EUR" to 0.0))
        tap(activity.binding.phoneInput.requireViewById<View>(com.dalvenix.libraries.phoneinput.R.id.contactsImageView))
        val contacts = await("no contacts") {
            activity.supportFragmentManager.findFragmentByTag("ContactsBottomSheetFragment")?.view
                ?.findViewById<RecyclerView>(com.dalvenix.libraries.phoneinput.R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        // Rows exist only after a layout pass, so the list is measured and laid out before its
        // children are searched for the contact's name.
        contacts.measure(0, 0); contacts.layout(0, 0, 1000, 2000)
        tap((0 until contacts.childCount).map(contacts::getChildAt).single { row ->
            ArrayList<View>().also { row.findViewsWithText(it, "Ana Horvat", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        })
        // Picking the contact sets the number without the leading plus.
        await("contact not picked") { activity.viewModel.uiState.value.phoneNumber?.takeIf { it == "385921234567" } }
        // One keystroke is a whole amount.
        typeAmount("5")
        activity.binding.messageInput.setText("Lunch")
        sendAndConfirm()
        val success = shown(PaymentSuccessDialog::class.java).requireViewById<TextView>(com.dalvenix.libraries.core.R.id.tv_title)
        assertEquals("You sent the money", success.text.toString())
        // 100 less the 5 sent leaves 95; the recipient's wallet goes from 0 to 5.
        assertEquals(95.0, user.wallets.getValue("EUR"), 0.001)
        assertEquals(5.0, ana.wallets.getValue("EUR"), 0.001)
        val sent = api.state.transactions.single { it.user == user }
        val received = api.state.transactions.single { it.user == ana }
        // The sender's row records -5 with the recipient's number and the recipient's row +5 with
        // the sender's number, both with the note.
        assertEquals(listOf(-5.0, "385921234567", "Lunch"), listOf(sent.amount, sent.phoneNumber, sent.note))
        assertEquals(listOf(5.0, user.phone, "Lunch"), listOf(received.amount, received.phoneNumber, received.note))

        // The success closed with back; a key typed over the picked contact drops it and empties the field.
        (activity.supportFragmentManager.fragments.single { it is PaymentSuccessDialog } as DialogFragment).requireDialog().cancel()
        typePhone("9")
        assertEquals(listOf("", null), listOf(phoneField.text, activity.viewModel.uiState.value.selectedContact))
        // A number with no user behind it: once the invitation is confirmed, the payment is held
        // as a pending transfer for that number.
        typePhone("98 111 2222")
        typeAmount("5.00")
        sendAndConfirm()
        tap(shown(InviteUserDialog::class.java).requireViewById<View>(R.id.confirmButton))
        shown(UserInvitedDialog::class.java)
        // 95 less the second 5 gives 90, taken even though the recipient has no account yet.
        assertEquals(90.0, user.wallets.getValue("EUR"), 0.001)
        assertNotNull(api.state.pendingTransfers["385981112222"]?.single())
    }

    @Test
    fun aReceivedTransferIsRepeatedToItsSenderInTheContactsOrNot() {
        // Ana is in the device's contacts, the second sender is not.
        for ((sender, contact) in listOf("+385921234567" to "Ana Horvat", "+491605550101" to "")) {
            // The class's tests share the stand-in's users: Ana may have one already.
            val other = api.state.userByPhone(sender) ?: api.state.addUser(sender, "4321", mapOf("EUR" to 0.0))
            // The balance before this round, since an earlier test or round may already have paid
            // this user.
            val balance = other.wallets.getValue("EUR")
            // Records a received 5-euro payout to the signed-in user from this sender, with a
            // note, for the details screen to show.
            val received = api.state.record(user, W2W_PAYOUT, "EUR", 5.0).apply { phoneNumber = sender; note = "Lunch" }
            val intent = Intent("com.dalvenix.features.transactions.details.open").putExtra("com.dalvenix.features.transactions.details.extra", received.id)
            val details = Robolectric.buildActivity(TransactionDetailsActivity::class.java, intent).setup().get()
            await("no details") { details.requireViewById<View>(com.dalvenix.features.transactions.R.id.scrollView).takeIf { it.isShown } }
            tap(details.requireViewById(com.dalvenix.features.transactions.R.id.repeatButton))
            // The repeat button starts send money for a result; that intent builds the activity
            // the rest of the round uses.
            activity = Robolectric.buildActivity(SendMoneyActivity::class.java, await("not repeated") { shadowOf(details).nextStartedActivityForResult }.intent).setup().get()
            // The amount and the recipient both reach the state.
            await("not sendable") { activity.binding.sendButton.takeIf { it.isEnabled && activity.viewModel.uiState.value.phoneNumber == sender.drop(1) } }
            // A sender in the contacts is shown by its contact's name; the other one gives an
            // empty name.
            assertEquals(contact, activity.viewModel.uiState.value.selectedContact?.name)
            sendAndConfirm()
            shown(PaymentSuccessDialog::class.java)
            // Each round pays the sender back 5 on top of the balance read before it.
            assertEquals(balance + 5.0, other.wallets.getValue("EUR"), 0.001)
            assertEquals("Lunch", api.state.transactions.last { it.user == other }.note)
        }
    }

    @Test
    fun anAmountOfZeroAndANumberThatIsNoPhoneNumberAreNotSent() {
        api.state.addUser("+385921234567", "4321", mapOf("EUR" to 0.0))
        typePhone("92 123 4567")
        // Zero keeps Send off even with a valid number of a user.
        typeAmount("0.00")
        assertFalse(activity.binding.sendButton.isEnabled)
        // An amount over the balance names the balance.
        typeAmount("150.00")
        val message = activity.binding.amountInput.requireViewById<TextView>(com.dalvenix.libraries.core.R.id.leftMessage).text.toString()
        // The message must contain 100 euros, the balance from setup, in the app's money format.
        assertTrue(message, message.contains(Money(100.0, Currency.EUR).formattedAmount))

        typeAmount("5.00")
        assertTrue(activity.binding.sendButton.isEnabled)
        // Three digits are not a phone number: Send goes off and the field shows the
        // invalid-number error.
        typePhone("123")
        assertFalse(activity.binding.sendButton.isEnabled)
        assertEquals(activity.getString(com.dalvenix.libraries.phoneinput.R.string.dalvenix_input_validation_invalid_phone_number),
            phoneField.error?.toString())
        // Nothing was sent in this test, so the balance is unchanged.
        assertEquals(100.0, user.wallets.getValue("EUR"), 0.001)
    }
}
