/*
 * When loading becomes visible, shows the pay card with an animation, marks the code group not
 * ready, hides the gallery label and shows only the progress bar. When it is not visible, only the
 * progress bar is hidden.
 */
package com.dalvenix.features.aircashpay

import android.view.View
import com.dalvenix.libraries.codescanning.CodeScanningActivity

class ScanLoadingObserver(private val activity: DalvenixPayActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        if (visible) {
            CodeScanningActivity.showWithAnimation(activity.payCardView)

            activity.codeGroupReady = false
            activity.loadFromGalleryLabel?.visibility = View.GONE

            activity.payCardView.showOnly(activity.payCardView.binding.progressBarDalvenixPay)
        } else {
            activity.payCardView.binding.progressBarDalvenixPay.visibility = View.GONE
        }
    }
}
