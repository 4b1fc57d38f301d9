/*
 * Runs the registration flow in Robolectric against a class-wide stub API server. Each test starts
 * the app as a new device and builds the registration activity from its intent action; afterwards
 * the server's users, enrolments and sent codes are cleared. The enter helper fills the info
 * screen and taps Continue. From there the tests follow the SMS code screen, the referrer list,
 * the PIN screen and the identity check started as another activity, and check the server's
 * records at the end. Other tests cover a wrong and then a resent SMS code, an invalid e-mail, and
 * an already registered number, which hands off to recovery.
 */
package com.dalvenix.features.registration

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.features.registration.affiliate.RegistrationAffiliateFragment
import com.dalvenix.features.registration.info.InfoFragment
import com.dalvenix.features.registration.setpin.RegistrationSetPinFragment
import com.dalvenix.features.registration.smscode.RegistrationVerifySmsCodeFragment
import com.dalvenix.features.registration.success.RegistrationSuccessFragment
import com.dalvenix.libraries.actions.SmsCodeParameters
import com.dalvenix.libraries.core.PinHasher
import com.dalvenix.libraries.core.constants.Constants
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.phoneinput.PhoneInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.dalvenix.libraries.onboarding.R as OnboardingR
import com.dalvenix.libraries.phoneinput.R as PhoneInputR

/** Registering with e-mail and phone, the SMS code, the referrer, the PIN and the identity check. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
        /**
         * The full number made from the device's country and the local number that enter types.
         */
        const val PHONE = "4915123456789"
    }

    private lateinit var activity: RegistrationActivity

    /**
     * Moves the main looper's clock forward by time and runs everything that falls due, so the
     * screens' timers advance with it.
     */
    private fun idleFor(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    @Before
    fun start() {
        startOnboarding()
        activity = Robolectric.buildActivity(RegistrationActivity::class.java, Intent("com.dalvenix.features.registration.open")).setup().get()
    }

    @After
    fun stop() {
        listOf(api.state.users, api.state.enrolments.values, api.state.sms.values, api.state.emails.values).forEach { it.clear() }
    }

    /** Types the e-mail and the local number (the country is the device's, Germany); Continue once the input is taken. */
    private fun enter(email: String, localNumber: String) {
        val info = activity.awaitScreen(InfoFragment::class.java).requireView()
        info.requireViewById<TextInputView>(R.id.email).text = email
        info.requireViewById<PhoneInputView>(R.id.phoneNumber).requireViewById<TextInputView>(PhoneInputR.id.inputFieldTextInputView).text = localNumber
        // A valid e-mail enables Continue, so the helper waits for that. An invalid one never
        // does, so it only lets two seconds pass before tapping, and the caller can then check
        // that nothing happened.
        if (Constants.pattern.matches(email)) await("continue") { activity.binding.fab.isEnabled.takeIf { it } } else idleFor(Duration.ofSeconds(2))
        activity.tapFab()
    }

    @Test
    fun aNewUserRegistersWithTheSmsCodeChoosesHisReferrerAndSetsHisPin() {
        // Two existing users who both invited this number, so both can be offered as referrers.
        // Each gets a distinct number from its name's length and the code of its first character;
        // only the second is kept, to compare with the referrer the server records.
        val (_, second) = listOf("Ana", "Ivo").map { api.state.addUser("+4917000000" + it.length + it[0].code, "1111", firstName = it).apply { invited += PHONE } }
        enter("ana@example.com", "1512 3456789")

        activity.awaitScreen(RegistrationVerifySmsCodeFragment::class.java).type(OnboardingR.id.codeInputView, api.state.sms.getValue(PHONE))

        val referrers = activity.awaitScreen(RegistrationAffiliateFragment::class.java).requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // View holders exist only after a layout pass, so each try measures and lays out the list
        // before asking for the row at position 1, which the test expects to be the second
        // inviter.
        await("referrer rows") { referrers.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        activity.tapFab()

        val pin = activity.awaitScreen(RegistrationSetPinFragment::class.java)
        pin.type(OnboardingR.id.createPinInputView, "2580")
        pin.type(OnboardingR.id.confirmPinInputView, "2580")
        // Biometric login is offered, on by default: the user turns it off.
        pin.requireView().requireViewById<ViewGroup>(OnboardingR.id.biometricSwitch).getChildAt(0).performClick()
        assertEquals(View.VISIBLE, pin.requireView().requireViewById<View>(OnboardingR.id.biometricsLabel).visibility)
        activity.tapFab()

        // The identity check is another feature's screen: the user comes back from it.
        val check = await("identity check") { shadowOf(activity).nextStartedActivityForResult }
        assertEquals("com.dalvenix.features.profileverification.open", check.intent.action)
        // The check is started for a result; feeding RESULT_OK back is what moves registration on
        // to its success screen.
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_OK, null)
        activity.awaitScreen(RegistrationSuccessFragment::class.java)

        // The server's record of the new user must carry the typed e-mail, the hash of the new PIN
        // and the chosen referrer.
        val user = api.state.userByPhone(PHONE)!!
        assertEquals("ana@example.com", user.email)
        assertEquals(PinHasher.hashPin("2580").lowercase(), user.pinHash)
        assertEquals(second, user.referrer)
        assertNotNull(getKoin().get<SessionController>().tokenData)
    }

    @Test
    fun aWrongSmsCodeIsRefusedAndAResentCodeIsAccepted() {
        enter("ana@example.com", "1512 3456789")
        val sms = activity.awaitScreen(RegistrationVerifySmsCodeFragment::class.java)
        val sent = api.state.sms.getValue(PHONE)
        // Any code but the one sent: 0000, or 1111 when 0000 was sent.
        sms.type(OnboardingR.id.codeInputView, if (sent == "0000") "1111" else "0000")
        await("refusal") { activity.binding.fab.binding.label.text.toString().takeIf { it == activity.getString(OnboardingR.string.onboarding_invalid_code_error) } }

        // Sending again is offered only once the two minutes' timer ran out; sending starts it again.
        val sendAgain = sms.requireView().requireViewById<View>(OnboardingR.id.sendAgainLabel)
        // After 90 seconds the offer is still hidden; 40 more make 130, past the two minutes, so
        // the label must show by then.
        idleFor(Duration.ofSeconds(90))
        assertNotEquals(View.VISIBLE, sendAgain.visibility)
        idleFor(Duration.ofSeconds(40))
        await("send again") { sendAgain.takeIf { it.visibility == View.VISIBLE } }.performClick()
        // After a resend there is one enrolment and its wrong-code count is back at zero, the sign
        // that the server issued a fresh code.
        await("a new code") { api.state.enrolments.values.single().takeIf { it.wrongCodes == 0 } }
        await("timer again") { sendAgain.takeIf { it.visibility != View.VISIBLE } }
        // The code is read again because the resend replaced it.
        sms.type(OnboardingR.id.codeInputView, api.state.sms.getValue(PHONE))
        activity.awaitScreen(RegistrationSetPinFragment::class.java)
    }

    @Test
    fun anInvalidEmailIsRefusedAndARegisteredPhoneGoesOnToRecovery() {
        // The number is registered before the test types it, so the later valid attempt takes the
        // recovery path.
        api.state.addUser("+$PHONE", "1111")
        enter("ana@example", "1512 3456789")
        // The malformed e-mail keeps Continue off, and the tap sent nothing to the server.
        assertFalse(activity.binding.fab.isEnabled)
        assertEquals(0, api.state.enrolments.size)

        enter("ana@example.com", "1512 3456789")
        // A registered number leaves registration for the recovery feature, with SMS code
        // parameters carrying the number in the intent's extras.
        val recovery = await("recovery") { shadowOf(activity).nextStartedActivity }
        assertEquals("com.dalvenix.features.recoveraccount.open", recovery.action)
        val parameters = recovery.getParcelableExtra("com.dalvenix.features.profileverification.login.extra.showsmscodescreen", SmsCodeParameters::class.java)!!
        assertEquals(PHONE, parameters.phoneNumber)
        // The code sent to the registered number is the one the enrolment holds, so recovery can
        // go on with it.
        assertEquals(api.state.sms.getValue("+$PHONE"), api.state.enrolments.values.single().smsCode)
    }
}
