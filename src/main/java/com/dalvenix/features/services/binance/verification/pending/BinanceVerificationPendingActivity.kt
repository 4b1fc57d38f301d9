/*
 * Shows a static verification-pending screen that supplies its layout, exposes the bound toolbar
 * to the base activity and has no view model.
 */
package com.dalvenix.features.services.binance.verification.pending

import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityBinanceVerificationPendingBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar

class BinanceVerificationPendingActivity : BaseActivity() {

    companion object {}

    override fun getLayoutResId() = R.layout.activity_binance_verification_pending

    override val toolbar: AppToolbar
        get() = binding.toolbar

    /**
     * No view model backs this screen, so the getter always returns null.
     */
    override val viewModel: BaseViewModel?
        get() = null

    /**
     * Bound lazily from the activity's content view, so toolbar works only once the layout is set.
     */
    private val binding: ActivityBinanceVerificationPendingBinding by viewBinding(
        ActivityBinanceVerificationPendingBinding::bind
    )

}
