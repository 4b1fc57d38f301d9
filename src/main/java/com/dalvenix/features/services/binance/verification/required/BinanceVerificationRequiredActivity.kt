/*
 * Shows a screen with a toolbar and one action button that opens profile verification and closes
 * this activity. It has no view model, and the button is its only interaction.
 */
package com.dalvenix.features.services.binance.verification.required

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityBinanceVerificationRequiredBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar

class BinanceVerificationRequiredActivity : BaseActivity() {

  override fun getLayoutResId() = R.layout.activity_binance_verification_required

  /**
   * The delegate binds to a view hierarchy that already exists and does not inflate one, so it may
   * only be read once the layout from getLayoutResId is in place.
   */
  private val binding by viewBinding(ActivityBinanceVerificationRequiredBinding::bind)

  override val toolbar: AppToolbar
    get() = binding.toolbar

  override val viewModel: BaseViewModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding.actionButton.setDebouncedOnTapListener {
      startActivity(
        Actions.createProfileVerificationIntent(
          this,
          isDmoEnrollment = false
        )
      )
      // Finishing right after starting the verification screen takes this screen off the back
      // stack, so going back from verification does not land here.
      finish()
    }
  }

  companion object
}
