/*
 * Stand-in for Google Pay's tap-and-pay library (com.google.android.gms.tapandpay), which no
 * registry serves and whose wallet lives on the device: only the members the app calls. There is
 * no wallet here, so no card is ever tokenized and the token list is empty; a push (or a resumed
 * tokenization) is accepted and its result reaches the calling activity's own onActivityResult
 * with the request code it gave, as the wallet's screen would report it.
 */
package com.google.android.gms.tapandpay

import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.google.android.gms.tapandpay.issuer.IsTokenizedRequest
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenInfo
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object TapAndPay {
    const val TOKEN_PROVIDER_MASTERCARD = 3
    const val CARD_NETWORK_MASTERCARD = 3
    const val TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION = 3

    @JvmStatic
    fun getClient(activity: Activity): TapAndPayClient = TapAndPayClient(activity)
}

object TapAndPayStatusCodes {
    /** A push refused because the device failed the wallet's attestation. */
    const val TAP_AND_PAY_ATTESTATION_ERROR = 15005
}

class TapAndPayClient internal constructor(private val activity: Activity) {

    /** No wallet on this device holds the card. */
    fun isTokenized(request: IsTokenizedRequest): Task<Boolean> = Tasks.forResult(false)

    fun listTokens(): Task<List<TokenInfo>> = Tasks.forResult(emptyList())

    fun pushTokenize(activity: Activity, request: PushTokenizeRequest, requestCode: Int) =
        reportResult(activity, requestCode)

    fun tokenize(
        activity: Activity,
        issuerTokenId: String?,
        tokenServiceProvider: Int,
        displayName: String,
        network: Int,
        requestCode: Int,
    ) = reportResult(activity, requestCode)

    /** Delivers RESULT_OK to the activity's onActivityResult once the caller has returned. */
    private fun reportResult(activity: Activity, requestCode: Int) {
        Handler(activity.mainLooper).post {
            Activity::class.java
                .getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, requestCode, Activity.RESULT_OK, Intent())
        }
    }
}
