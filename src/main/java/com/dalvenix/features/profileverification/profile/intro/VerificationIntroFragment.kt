/*
 * Shows the verification intro screen and gates starting verification behind camera and microphone
 * permissions. Tapping the start button asks the permissions delegate for both. A grant hands the
 * PEP checkbox state to the view model, which later emits an event that this fragment turns into
 * navigation to the document type chooser. A denial opens a bottom sheet explaining why the
 * permissions are needed. The title and the skip label depend on whether the verification activity
 * marks verification as required.
 */
package com.dalvenix.features.profileverification.profile.intro

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.databinding.FragmentProfileVerificationIntroBinding
import com.dalvenix.features.profileverification.profile.ProfileVerificationActivity
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.bottomsheets.PermissionInfoBottomSheet
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.trackButtonClick
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.permissions.PermissionsDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class VerificationIntroFragment : BaseFragment() {

    override val viewModel: VerificationIntroViewModel by viewModel()

    override val layoutResId: Int = R.layout.fragment_profile_verification_intro

    private val binding by viewBinding(FragmentProfileVerificationIntroBinding::bind)

    override val screenName: String = "wallet-verificationIntro"

    /**
     * Created on first access, which is in onResume. The granted callback reads the checkbox when
     * the grant arrives, so the view model receives the tick state at that moment, not at
     * creation.
     */
    private val permissionsDelegate: PermissionsDelegate by lazy {
        PermissionsDelegate(
            this,
            listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            onGranted = {
                viewModel.onPermissionsGranted(binding.pepCheckBox.isChecked)
            },
            onDenied = { showPermissionInfoSheet() }
        )
    }

    /**
     * Re-checked on every resume, so the label switches to the start text once both permissions
     * are held, including when they were granted while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        if (permissionsDelegate.hasPermissions())
            binding.startVerifyButton.setText(R.string.profile_verification_intro_button_text)
        else
            binding.startVerifyButton.setText(R.string.profile_verification_intro_button_permission)
    }

    /**
     * The title and description are put into the builder's args bundle under fixed keys. That
     * bundle then becomes the arguments of a sheet created with Class.newInstance, which needs a
     * public no-argument constructor.
     */
    private fun showPermissionInfoSheet() {
        val builder = PermissionInfoBottomSheet.Builder(PermissionInfoBottomSheet::class)
            .apply {
                args.putString(
                    "keyTitleCode",
                    getString(R.string.profile_verification_intro_permissions_title)
                )
                args.putString(
                    "keyDescriptionCode",
                    getString(R.string.profile_verification_intro_permissions_description)
                )
            }
        PermissionInfoBottomSheet::class.java.newInstance()
            .apply { arguments = builder.args }
            .show(parentFragmentManager, "permissionInfoBottomSheet")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped entirely when no verification activity is found, so this screen still works in
        // any other host.
        findVerificationActivity()?.apply {
            showContent(false)
            setToolbarTitle(null)
        }
        // Every tap goes through the delegate, and the outcome returns through its onGranted or
        // onDenied callbacks defined above.
        binding.startVerifyButton.setDebouncedOnTapListener {
            PermissionsDelegate.requestPermissions(permissionsDelegate)
        }
        binding.skipButton.setDebouncedOnTapListener {
            requireActivity().finish()
        }
        binding.pepCheckBox.setInfoClickListener {
            // The isAdded check keeps the child fragment manager from being used once the fragment
            // is detached.
            if (isAdded) {
                PepDialog().showSafely(childFragmentManager)
                trackButtonClick(screenName, "OpenPepButton")
            }
        }
        binding.scrollView.attachStickyFooter(-16777216, binding.bottomFrame)
        val title = if (ProfileVerificationActivity.verificationRequired)
            getString(R.string.profile_verification_intro_required_title)
        else
            getString(R.string.personal_details_title)
        binding.titleText.text = title
        // Whichever branch runs, the skip button only finishes the activity; the required flag
        // changes its label from cancel to continue later.
        if (ProfileVerificationActivity.verificationRequired) {
            binding.titleText.text = getString(R.string.profile_verification_intro_required_title)
            binding.skipButton.text = getString(R.string.profile_verification_intro_required_continue_later)
        } else {
            binding.titleText.text = getString(R.string.personal_details_title)
            binding.skipButton.text = getString(R.string.cancel)
        }
        // Collection is tied to the view lifecycle, so no events are handled while the view is
        // gone. On the single event, the fragment navigates and then turns on the activity's
        // progress indicator.
        viewModel.events.collectWhenStarted(viewLifecycleOwner) { event ->
            when (event) {
                is VerificationIntroEvent.OpenChooseDocumentTypeScreen -> {
                    findNavController().navigate(
                        ActionOnlyNavDirections(R.id.toFVerificationChooseDocumentType)
                    )
                    findVerificationActivity()?.setProgressVisible(true)
                }
            }
        }
    }

    /**
     * Only this request code is handled and others are ignored. The delegate re-checks what was
     * granted and calls onGranted or onDenied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // result of the permissions requested through permissionsDelegate
            52666 -> {
                permissionsDelegate.checkAndDispatch()
            }
        }
    }
}
