/*
 * Forwards a click to the fragment's view model: action 0 hides the system bars and continues, and
 * any other action submits the code input's text.
 */
package com.dalvenix.features.recoveraccount.emailcode

import android.view.View
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars

internal class VerifyEmailCodeClickListener(
    private val fragment: VerifyEmailCodeFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.activity?.hideSystemBars()
                fragment.emailCodeViewModel.onContinueTapped()
            }
            else -> {
                // A missing binding, input or text becomes an empty string, so the view model
                // always gets a non-null code.
                fragment.emailCodeViewModel.onCodeEntered(
                    fragment.binding?.codeInput?.text?.toString().orEmpty()
                )
            }
        }
    }
}
