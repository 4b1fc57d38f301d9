/*
 * Forwards a fragment result to the EasyPay view model, asking it to regenerate the code when the
 * action code is 50.
 */
package com.dalvenix.features.topup.easypay.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

internal class EasyPayResultListener(private val fragment: EasyPayFragment) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getInt("TopUpEasyPayBottomSheet_keyActionCode") == 50) {
            fragment.viewModel.onGenerateCodeExpired()
        }
    }
}
