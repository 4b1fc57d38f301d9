/*
 * Shows the video verification intro, asks for camera and microphone permissions each time it
 * starts, and moves on to the recording screen once both are granted. onStart launches the
 * request, and the result callback either navigates through onContinueClicked or shows an
 * explanation sheet that cannot be cancelled. The openedRecordingAfterGrant flag stops the request
 * from repeating after a grant has navigated once. permissionInfoBottomSheet keeps this fragment
 * instance to a single explanation sheet.
 */
package com.dalvenix.features.profileverification.login.videoverification

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.base.videoverification.BaseVideoVerificationIntroFragment
import com.dalvenix.libraries.core.bottomsheets.PermissionInfoBottomSheet

class LoginVideoVerificationIntroFragment : BaseVideoVerificationIntroFragment() {

    companion object {
        const val REQUEST_ID = 0
    }

    /**
     * Permissions are requested on every start until a grant has opened recording once. Recording
     * opens only from the result callback below.
     */
    override fun onStart() {
        super.onStart()
        if (!openedRecordingAfterGrant) {
            permissionLauncher.launch(requiredPermissions.toTypedArray())
        }
    }

    override fun onContinueClicked() {
        navController.navigate(
            LoginVideoVerificationIntroFragmentDirections.actionLoginVideoVerificationIntroToLoginVideoVerificationFragment()
        )
    }

    var permissionInfoBottomSheet: PermissionInfoBottomSheet? = null

    private var openedRecordingAfterGrant = false

    /**
     * Sets the progress to 1 and the step label to 2 of 2 on the hosting verification activity,
     * and does nothing if findVerificationActivity returns null.
     */
    override fun setupUi() {
        super.setupUi()
        findVerificationActivity()?.run {
            updateProgress(1)
            updateStepLabel(2, 2)
        }
    }

    val requiredPermissions: ArrayList<String> =
        arrayListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /**
     * Registered in a property initializer so the registration happens before the fragment reaches
     * STARTED, as the Activity Result API requires. The result counts as a grant only when every
     * requested permission maps to true.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.values.all { it }) {
            // Granting also dismisses a sheet shown for an earlier denial.
            permissionInfoBottomSheet?.dismiss()
            // Set before navigating so that onStart does not ask again when this screen starts
            // later.
            openedRecordingAfterGrant = true
            onContinueClicked()
        } else if (permissionInfoBottomSheet == null) {
            // Some permission was denied: explained once, in a sheet that can't be cancelled.
            permissionInfoBottomSheet = PermissionInfoBottomSheet::class.java.newInstance().apply {
                // The title and description are resolved from string resources when the sheet is
                // built, and cancelling is turned off.
                arguments = PermissionInfoBottomSheet.Builder(PermissionInfoBottomSheet::class).args.apply {
                    putString("keyTitleCode", getString(R.string.profile_verification_intro_permissions_title))
                    putString("keyDescriptionCode", getString(R.string.profile_verification_intro_permissions_description))
                    putBoolean("keyIsCancelableCode", false)
                }
                // The field is not cleared after dismissal, so a denial after any sheet was
                // created shows no new sheet.
                show(parentFragmentManager, "permissionInfoBottomSheet")
            }
        }
    }

}
