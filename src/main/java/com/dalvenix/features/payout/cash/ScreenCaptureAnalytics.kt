/*
 * Reports a screen capture to analytics using the screen name of whichever supported fragment type
 * it was created with.
 */
package com.dalvenix.features.payout.cash

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import com.dalvenix.features.topup.cash.bottomsheet.TopUpCashBottomSheet
import com.dalvenix.features.topup.easypay.ui.bottomsheet.TopUpEasyPayBottomSheet
import com.dalvenix.features.topup.iban.IbanFragment
import com.dalvenix.libraries.core.extensions.trackScreenshot

@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
class ScreenCaptureAnalytics(val fragment: Fragment) : Activity.ScreenCaptureCallback {
    override fun onScreenCaptured() {
        // Other fragment types match no branch, and since there is no else branch nothing is
        // tracked for them.
        when (fragment) {
            is PayoutCashBottomSheet -> trackScreenshot(fragment.screenName)
            is TopUpCashBottomSheet -> trackScreenshot(fragment.screenName)
            is TopUpEasyPayBottomSheet -> trackScreenshot(fragment.analyticsScreenName)
            is IbanFragment -> trackScreenshot(fragment.trackingScreenName)
        }
    }
}
