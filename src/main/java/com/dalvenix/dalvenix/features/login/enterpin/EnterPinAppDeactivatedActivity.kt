/*
 * A modal screen with no view model that shows a layout and a continue button. Tapping continue
 * calls finish.
 */
package com.dalvenix.dalvenix.features.login.enterpin

import android.app.Activity
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.dalvenix.features.login.R
import com.dalvenix.dalvenix.features.login.databinding.ActivityEnterPinAppDeactivatedBinding
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped

class EnterPinAppDeactivatedActivity : BaseModalActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_enter_pin_app_deactivated
    override val viewModel: BaseViewModel?
        get() = null
    private val binding by viewBinding(ActivityEnterPinAppDeactivatedBinding::bind)
    override val toolbar: AppToolbar
        get() = binding.toolbar

    /**
     * Every close that goes through finish(), including the continue button, reports RESULT_OK to
     * the caller.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.continueButton.onTapped {
            finish()
        }
    }

    companion object
}
