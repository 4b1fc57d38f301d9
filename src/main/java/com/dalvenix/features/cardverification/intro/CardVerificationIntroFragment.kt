/*
 * Introduces card verification by choosing the title and subtitle from string extras on the host
 * activity's intent, then showing camera-permission instructions, a rejected-permission panel, or
 * neither. Tapping the button asks a lazily built PermissionsDelegate for the camera permission.
 * Its onGranted callback navigates to the pick-a-card destination, and onDenied swaps in the
 * rejected panel, whose tap opens app settings. The permission result callback hands one request
 * code back to the delegate. hidePermissionDirection is shared by the granted and in-progress
 * paths so the step labels stay consistent.
 */
package com.dalvenix.features.cardverification.intro

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.cardverification.R
import com.dalvenix.features.cardverification.asCardVerificationActivity
import com.dalvenix.features.cardverification.databinding.FragmentCardVerificationIntroBinding
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.extensions.openAppSettings
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.permissions.PermissionsDelegate

class CardVerificationIntroFragment : BaseFragment() {
    override val layoutResId: Int= R.layout.fragment_card_verification_intro
    override val viewModel: BaseViewModel? = null

    private val binding: FragmentCardVerificationIntroBinding by viewBinding(FragmentCardVerificationIntroBinding::bind)
    /**
     * The delegate is built on first use, which is the hasPermissions check in onViewCreated
     * unless a verification is in progress; in that case the first button tap builds it. Its
     * callbacks touch binding, so they must run while the view exists.
     */
    private val permissionsDelegate by lazy {
        PermissionsDelegate(
            this,
            listOf(Manifest.permission.CAMERA),
            onGranted =  {
                binding.askPermission.root.visibility = View.VISIBLE
                hidePermissionDirection()
                binding.rejectedPermission.root.visibility = View.GONE
                findNavController()
                    .navigate(ActionOnlyNavDirections(R.id.action_card_verification_pick_a_card))
                asCardVerificationActivity().fadeProgressBar(true)
            },
            onDenied = {
                with(binding) {
                    // Denial replaces the instructions with the rejected panel, and tapping that
                    // panel calls openAppSettings.
                    askPermission.root.visibility = View.GONE
                    rejectedPermission.root.visibility = View.VISIBLE
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Resets the host activity: empty title, progress at 0 and fadeProgressBar(false),
            // which onGranted later reverses with true.
            asCardVerificationActivity().supportActionBar?.title = ""
            asCardVerificationActivity().updateProgress(0, false)
            asCardVerificationActivity().fadeProgressBar(false)

            val blockedCardName = activity?.intent?.getStringExtra("com.dalvenix.features.cardverification.extra.blockedcardname")
            val validationInProgressCardName = activity?.intent?.getStringExtra(
                "com.dalvenix.features.cardverification.extra.verificationinprogresscardname"
            )

            // A blocked card name wins when both extras are present, and that branch sets only the
            // title, so the subtitle keeps the layout's own text.
            when {
                blockedCardName != null -> {
                    title.text = getString(R.string.cardverify_intro_title_blockedcard, blockedCardName)
                }

                validationInProgressCardName != null -> {
                    subtitle.text = getString(R.string.cardverify_intro_subtitle_validation_in_progress)
                    title.text = getString(R.string.cardverify_intro_title_validation_in_progress)
                }

                else -> {
                    subtitle.text = getString(R.string.cardverify_intro_subtitle_cardverify)
                    title.text = getString(R.string.cardverify_intro_title)
                }
            }

            rejectedPermission.root.onTapped {
                activity?.openAppSettings(null)
            }

            button.onTapped {
                PermissionsDelegate.requestPermissions(permissionsDelegate)
            }

            // With a verification in progress, every permission panel is hidden. With camera
            // permission already held, the instructions show without the direction block.
            // Otherwise the full numbered list is shown.
            if (validationInProgressCardName != null) {
                askPermission.root.visibility = View.GONE
                hidePermissionDirection()
                rejectedPermission.root.visibility = View.GONE
            } else if (permissionsDelegate.hasPermissions()) {
                askPermission.root.visibility = View.VISIBLE
                hidePermissionDirection()
                rejectedPermission.root.visibility = View.GONE
            } else {
                askPermission.root.visibility = View.VISIBLE
                askPermission.permissionDirection.visibility = View.VISIBLE
                // Labels are reset here because hidePermissionDirection renumbers step2Tv and
                // step3Tv from 2 and 3 to 1 and 2, so they read 1, 2, 3 again.
                askPermission.step1Tv.text = "1"
                askPermission.step2Tv.text = "2"
                askPermission.step3Tv.text = "3"
                rejectedPermission.root.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the direction block and shifts the step2Tv and step3Tv labels down by one, so those
     * steps read 1 and 2; step1Tv is left untouched.
     */
    private fun hidePermissionDirection() {
        with(binding.askPermission) {
            permissionDirection.visibility = View.GONE
            step2Tv.text = "1"
            step3Tv.text = "2"
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 52666 reaches checkAndDispatch on the delegate, and results for any
        // other code are ignored here.
        when(requestCode) {
            52666 -> permissionsDelegate.checkAndDispatch()
        }
    }

}
