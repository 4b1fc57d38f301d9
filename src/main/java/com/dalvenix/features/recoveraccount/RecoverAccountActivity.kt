/*
 * Reads launch extras and restarts the recover-account navigation graph at one of three screens,
 * passing that screen's arguments. A true PIN flag wins over a non-empty e-mail code label, which
 * wins over SMS code parameters. Each branch inflates a fresh graph, changes its start destination
 * and hands it with the arguments to setGraph.
 */
package com.dalvenix.features.recoveraccount

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.libraries.actions.SmsCodeParameters
import com.dalvenix.libraries.onboarding.BaseOnboardingActivity

internal class RecoverAccountActivity : BaseOnboardingActivity() {

    private val navGraphId = R.navigation.nav_recover_account

    override fun getNavGraphId() = navGraphId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras no start screen is chosen, and onCreate ends after the base setup.
        val extras: Bundle = intent.extras ?: return

        val showPinScreen = extras.getBoolean("com.dalvenix.features.profileverification.login.extra.showpinscreen", false)
        val emailCodeScreenLabel = extras.getString("com.dalvenix.features.profileverification.login.extra.emailcodescreen")
        // From API 33 the parameters come through IntentExtras; older versions use the untyped
        // getParcelable, where the safe cast turns a value of another type into null.
        val smsCodeParameters: SmsCodeParameters? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentExtras.getSmsCodeParameters(extras) as SmsCodeParameters?
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<Parcelable>("com.dalvenix.features.profileverification.login.extra.showsmscodescreen") as? SmsCodeParameters
        }
        val controller = navController
        if (showPinScreen) {
            controller.navInflater.inflate(navGraphId).setStartDestination(R.id.recoverAccountSetPinFragment)
            // The PIN screen gets an empty phone number, isFromPhoneFlow false and a request for
            // the success intro dialog.
            val arguments = NavigationRecoverAccountDirections.actionToSetPin(
                phoneNumber = "",
                isFromPhoneFlow = false,
                showSuccessIntroDialog = true,
            ).arguments
            // Restart the graph at the PIN screen
            val graph = controller.navInflater.inflate(navGraphId)
            graph.setStartDestination(R.id.recoverAccountSetPinFragment)
            // The start destination must be set before setGraph, which opens that destination with
            // these arguments.
            controller.setGraph(graph, arguments)
        } else if (!emailCodeScreenLabel.isNullOrEmpty()) {
            if (emailCodeScreenLabel.isEmpty()) return
            controller.navInflater.inflate(navGraphId).setStartDestination(R.id.verifyEmailCodeFragment)
            val arguments = NavigationRecoverAccountDirections.actionToVerifyEmailCode(emailCodeScreenLabel).arguments
            // Restart the graph at the e-mail code screen
            val graph = controller.navInflater.inflate(navGraphId)
            graph.setStartDestination(R.id.verifyEmailCodeFragment)
            controller.setGraph(graph, arguments)
        } else {
            if (smsCodeParameters == null) return
            with(smsCodeParameters) {
                // A blank phone number or previous screen name, for example "  ", ends onCreate
                // without opening the SMS screen.
                if (phoneNumber.isBlank()) return
                if (previousScreenName.isBlank()) return
                val arguments = NavigationRecoverAccountDirections.actionToVerifySmsCode(
                    phoneNumber,
                    previousScreenName,
                ).arguments
                // Restart the graph at the SMS code screen
                val graph = controller.navInflater.inflate(navGraphId)
                graph.setStartDestination(R.id.recoverAccountVerifySmsCodeFragment)
                controller.setGraph(graph, arguments)
            }
        }
    }
}
