/*
 * Drives the account recovery screens under Robolectric against a stub API server held by a class
 * rule, so every test in the class shares one server state. Before each test the app starts as an
 * unregistered device, one known user is added to the server and the recovery activity is built.
 * After each test the users, enrolments and sent SMS and e-mail codes are cleared so the next test
 * starts empty. The helpers wait on the looper for each screen, type into its fields and tap the
 * floating button, then check what the server and the app's Koin-held session recorded.
 */
package com.dalvenix.features.recoveraccount

import android.hardware.biometrics.BiometricManager
import android.view.View
import androidx.fragment.app.Fragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.features.registration.await
import com.dalvenix.features.registration.awaitScreen
import com.dalvenix.features.registration.startOnboarding
import com.dalvenix.features.registration.tapFab
import com.dalvenix.features.registration.type
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.PinHasher
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.onboarding.BaseOnboardingActivity
import com.dalvenix.libraries.phoneinput.PhoneInputView
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.stubs.server.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.dalvenix.libraries.onboarding.R as OnboardingR
import com.dalvenix.libraries.phoneinput.R as PhoneInputR

/** An existing user gets back in on a new device by phone, or by e-mail with a new phone, and sets a new PIN. */
@RunWith(RobolectricTestRunner::class)
class RecoverAccountTest {
    companion object {
        /**
         * One server for the whole class; because its state outlives each test, the cleanup after
         * each test is what keeps the added user out of the next one.
         */
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    /**
     * The account being recovered; its fields are read after the flow to see what the server
     * changed.
     */
    private lateinit var user: User
    private lateinit var activity: BaseOnboardingActivity

    @Before
    fun start() {
        startOnboarding()
        // A device without biometrics: the new PIN is all there is to set.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // The account's territory differs from its phone's country code, so the territory check at
        // the end can tell which one the app kept.
        user = api.state.addUser("+4915123456789", "1111", email = "ana@example.com", territory = "HR")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.dalvenix.features.recoveraccount.RecoverAccountActivity") as Class<BaseOnboardingActivity>
        activity = Robolectric.buildActivity(type, Actions.createRecoverAccountIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
    }

    @After
    fun stop() {
        // Clearing a map's values view removes its entries, so all four stores end empty while the
        // rule keeps the same objects.
        listOf(api.state.users, api.state.enrolments.values, api.state.sms.values, api.state.emails.values).forEach { it.clear() }
    }

    /** A page of the recovery type screen's pager, once it shows. */
    private fun page(name: String): Fragment = await(name) {
        // A child fragment counts only when its class name matches and it is resumed; await keeps
        // running the looper and retrying until one does.
        activity.awaitScreen("SelectRecoveryTypeFragment").childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == name && it.isResumed }
    }

    /**
     * Types the local part of a number into the phone input, waits until the floating button is
     * enabled, which shows the input was accepted, and then taps it.
     */
    private fun typeNumber(screen: Fragment, localNumber: String) {
        screen.requireView().requireViewById<PhoneInputView>(R.id.phoneInputView)
            .requireViewById<TextInputView>(PhoneInputR.id.inputFieldTextInputView).text = localNumber
        await("continue") { activity.binding.fab.isEnabled.takeIf { it } }
        activity.tapFab()
    }

    /**
     * Ends either recovery path: types the SMS code the stub server recorded for the phone and
     * sets the same new PIN twice. It then checks the server's PIN hash, the locally stored
     * application id and that a session token exists.
     */
    private fun smsCodeAndNewPin(phone: String) {
        activity.awaitScreen("RecoverAccountVerifySmsCodeFragment").type(OnboardingR.id.codeInputView, api.state.sms.getValue(phone))
        val pin = activity.awaitScreen("RecoverAccountSetPinFragment")
        pin.type(OnboardingR.id.createPinInputView, "2580")
        pin.type(OnboardingR.id.confirmPinInputView, "2580")
        activity.tapFab()
        activity.awaitScreen("RecoverAccountSuccessFragment")
        // The expected hash is lower-cased so it compares equal to the form held on the stub
        // server's user.
        assertEquals(PinHasher.hashPin("2580").lowercase(), user.pinHash)
        assertEquals(user.applicationId, getKoin().get<UserDataRepository>().loadUserData().applicationId)
        assertNotNull(getKoin().get<SessionController>().tokenData)
        // The territory is the account's, not the phone's (+49).
        assertEquals("HR", getKoin().get<GetTerritoryUseCase>()().code)
    }

    @Test
    fun anExistingUserRecoversByPhoneAndSetsANewPin() {
        // Only the local part is typed; the country comes from the device, so the SMS is looked up
        // under the full international number.
        typeNumber(page("EnterExistingPhoneNumberFragment"), "1512 3456789")
        smsCodeAndNewPin("+4915123456789")
    }

    @Test
    fun aWrongEmailCodeIsRefusedThenTheUserMovesToANewPhone() {
        // Choosing e-mail switches the pager to the e-mail page, which page() then waits for.
        activity.awaitScreen("SelectRecoveryTypeFragment").requireView().requireViewById<View>(R.id.emailRadioButton).performClick()
        page("EnterEmailFragment").requireView().requireViewById<TextInputView>(R.id.emailInput).text = "ana@example.com"
        await("continue") { activity.binding.fab.isEnabled.takeIf { it } }
        activity.tapFab()

        val code = activity.awaitScreen("VerifyEmailCodeFragment")
        val sent = api.state.emails.getValue("ana@example.com")
        // Types any code that differs from the one sent: 0000, or 1111 when 0000 happens to be the
        // code sent.
        code.type(R.id.codeInput, if (sent == "0000") "1111" else "0000")
        val refused = activity.getString(R.string.verifyEmailScreen_invalidCode)
        // The refusal shows as the floating button's label, so the test waits for that label text.
        await("refusal") { activity.binding.fab.binding.label.text.toString().takeIf { it == refused } }
        code.type(R.id.codeInput, sent)

        // Lets the clock run two seconds after the accepted code before looking for the
        // confirm-phone screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        activity.awaitScreen("ConfirmPhoneNumberFragment").requireView().requireViewById<View>(R.id.newPhoneNumberButton).performClick()
        typeNumber(activity.awaitScreen("EnterNewPhoneNumberFragment"), "1512 7654321")
        smsCodeAndNewPin("4915127654321")
        // Moving to a new phone rewrites the account's number on the server.
        assertEquals("4915127654321", user.phone)
    }
}
