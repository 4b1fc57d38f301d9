package com.dalvenix.features.profileverification.login.videoverification

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.base.videoverification.BaseVideoVerificationIntroFragment
import com.dalvenix.libraries.core.bottomsheets.PermissionInfoBottomSheet

class LoginVideoVerificationIntroFragment : BaseVideoVerificationIntroFragment() {

    companion object {
        const val REQUEST_ID = 0
    }

    /**
     * Permissions are requested on every start. Recording opens only from the result callback
     * below.
     */
    override fun onStart() {
        super.onStart()
        permissionLauncher.launch(requiredPermissions.toTypedArray())
    }

    override fun navigateToRecording() {
        navController.navigate(
            LoginVideoVerificationIntroFragmentDirections.actionLoginVideoVerificationIntroToLoginVideoVerificationFragment()
        )
    }

    lateinit var permissionInfoBottomSheet: PermissionInfoBottomSheet

    /**
     * Progress and label are set through the hosting verification activity. If none is found,
     * nothing is updated.
     */
    override fun onStepReady() {
        super.onStepReady()
        findVerificationActivity()?.run {
            updateProgress(1)
            updateStepLabel(2, 2)
        }
    }

    val requiredPermissions: ArrayList<String> =
        arrayListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /**
     * This is registered as a property initializer so registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.values.all { it }) {
            navigateToRecording()
        }
    }

}
