/*
 * Hosts the login video verification navigation graph and picks its first screen from a status
 * code in the launching intent. The data holder is resolved from the verification scope and the
 * recovery data from Koin, and discarding clears both. A status that maps to no known screen is
 * logged, and the user is sent home instead.
 */
package com.dalvenix.features.profileverification.login

import android.os.Bundle
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.BaseVerificationActivity
import com.dalvenix.features.profileverification.getVerificationScope
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.videoverification.FaceComparisonActionEnum
import org.koin.android.ext.android.inject

internal class LoginVerificationActivity : BaseVerificationActivity<VideoVerificationDataHolder>() {
    override val dataHolder: VideoVerificationDataHolder by getVerificationScope().inject()
    override val navGraphId = R.navigation.graph_profile_verification_login_video
    override val totalSteps = 5
    override val currentStep = 2
    override val maxSteps = 2

    private val recoverAccountData: RecoverAccountData by inject()

    /**
     * An absent status opens the first intro screen. A code mapping to WAIT_FOR_MANUAL opens the
     * manual screen. Any unlisted result yields null, which onCreate handles.
     */
    override val startDestinationId by lazy {
        // -11 marks a missing status extra
        val loginVerificationStatus = intent.extras?.getInt(EXTRA_STATUS, -11)
                ?.takeIf { it != -11 }
                ?: return@lazy R.id.videoVerificationIntroFragment

        when (FaceComparisonActionEnum.fromCode(loginVerificationStatus)) {
            // A stored recovery status other than -1 sends a restart to the second retry intro
            // rather than the first intro.
            FaceComparisonActionEnum.GO_TO_START -> if (recoverAccountData.loginVideoVerificationStatus != -1) {
                R.id.videoVerificationIntroRetrySecondFragment
            } else {
                R.id.videoVerificationIntroFragment
            }
            FaceComparisonActionEnum.WAIT_FOR_SERVICE -> R.id.videoVerificationWaitForService
            FaceComparisonActionEnum.WAIT_FOR_MANUAL -> R.id.videoVerificationManualFragment
            else -> {
                Logger.logException(Exception("Login verification status is $loginVerificationStatus"))
                null
            }
        }
    }

    /**
     * The base data is discarded first, and then the recovery data is cleared as well.
     */
    override fun discardData() {
        super.discardData()

        recoverAccountData.clear()
    }

    /**
     * Default back handling applies only when the toolbar has a back listener. Otherwise this
     * activity and those below it in the task with the same affinity all finish.
     */
    override fun onBackPressed() {
        if (toolbar.onBackTappedListener != null) {
            super.onBackPressed()
        } else {
            finishAffinity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null destination means the status was unhandled, so the home screen replaces this
        // activity.
        if (startDestinationId == null) {
            finish()
            startActivity(Actions.createHomeIntent(this, null))
        }
    }

    companion object {
        const val EXTRA_STATUS = "com.dalvenix.features.profileverification.login.extra.status"
    }
}
