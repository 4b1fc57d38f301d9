/*
 * Shows the login verification error screen at progress step 4 and offers a retry. Retry returns
 * to the video intro destination when the current navigation graph contains it. Otherwise it
 * starts the login verification flow as a new activity and finishes the current one.
 */
package com.dalvenix.features.profileverification.login.error

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.databinding.FragmentLoginVerificationErrorBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

internal class LoginVerificationErrorFragment : BaseFragment() {
    override val layoutResId: Int = R.layout.fragment_login_verification_error
    override val viewModel: BaseViewModel? = null

    private val binding by viewBinding(FragmentLoginVerificationErrorBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a hosting verification activity, neither progress nor the retry listener is set
        // up.
        val activity = findVerificationActivity() ?: return
        activity.updateProgress(4)
        activity.setProgressVisible(true)

        binding.genericErrorBinding.retryButton.setDebouncedOnTapListener {
            // A null result means the hosting graph has no intro screen, so the flow is restarted
            // from its activity instead.
            val introDestination = findNavController().findDestination(R.id.videoVerificationIntroFragment)
            if (introDestination != null) {
                findNavController().navigate(introDestination.id, null)
            } else {
                activity.startActivity(Actions.createProfileVerificationLoginIntent(activity, null))
                activity.finish()
            }
        }
    }
}
