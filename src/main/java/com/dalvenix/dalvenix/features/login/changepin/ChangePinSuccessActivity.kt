/*
 * A modal confirmation screen for a completed PIN change. It has no view model, and its only
 * action is the continue button, which closes it.
 */
package com.dalvenix.dalvenix.features.login.changepin

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.dalvenix.features.login.R
import com.dalvenix.dalvenix.features.login.databinding.ActivityChangePinSuccessBinding
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped

internal class ChangePinSuccessActivity : BaseModalActivity() {

    override fun getLayoutResId() = R.layout.activity_change_pin_success

    /**
     * Binds to the view inflated from getLayoutResId, so the binding class and the layout must
     * refer to the same layout.
     */
    private val binding: ActivityChangePinSuccessBinding by viewBinding(ActivityChangePinSuccessBinding::bind)

    override val toolbar: AppToolbar
        get() = binding.toolbar

    override val viewModel: BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Finishing returns to whatever screen is below, since the PIN entry activity has already
        // finished itself.
        binding.continueButton.onTapped { finish() }
    }

    companion object
}
