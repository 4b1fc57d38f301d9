/*
 * Holds what the top-up button shows for this payment method: wallet data, fee details, a
 * first-time flag and the user's verification status. The button text is always the registration
 * title. It is actionable when isEnabled is set, and enabled unless a returning user's personal
 * info is unverified, rejected or under manual review. Equality, hashing and the text form cover
 * all five constructor fields.
 */
package com.dalvenix.features.topup.paysafe

import android.content.Context
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.features.topup.shared.FeeInfo
import com.dalvenix.libraries.core.user.PersonalInfoStatus

data class PaysafeUiState(
    override val walletData: WalletData,
    val isEnabled: Boolean,
    val isFirstTime: Boolean,
    val feeInfo: FeeInfo.Paysafe,
    val personalInfoStatus: PersonalInfoStatus
) : TopUpButtonState() {
    /**
     * Follows only the passed-in flag, independent of the verification checks in enabled.
     */
    override val isActionable = isEnabled

    override fun getButtonText(context: Context): String =
        context.getString(R.string.registration_title)

    override val enabled: Boolean
        get() {
            // With isFirstTime false and VerificationRejected, isVerificationRejected is true and
            // enabled is false. With isFirstTime true, every flag is false and enabled is true
            // whatever the status.
            val isNotVerified =
                !isFirstTime && personalInfoStatus is PersonalInfoStatus.NotVerified
            val isVerificationRejected =
                !isFirstTime && personalInfoStatus is PersonalInfoStatus.VerificationRejected
            val isVerificationInProgress =
                !isFirstTime && personalInfoStatus is PersonalInfoStatus.ManualVerificationInProgress
            return !(isNotVerified || isVerificationRejected || isVerificationInProgress)
        }

    override fun toString(): String {
        return "PaysafeUiState(walletData=$walletData, isEnabled=$isEnabled, isFirstTime=$isFirstTime, feeInfo=$feeInfo, personalInfoStatus=$personalInfoStatus)"
    }

    override fun hashCode(): Int {
        var result = walletData.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isFirstTime.hashCode()
        result = 31 * result + feeInfo.hashCode()
        result = 31 * result + personalInfoStatus.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaysafeUiState) return false

        if (walletData != other.walletData) return false
        if (isEnabled != other.isEnabled) return false
        if (isFirstTime != other.isFirstTime) return false
        if (feeInfo != other.feeInfo) return false
        if (personalInfoStatus != other.personalInfoStatus) return false

        return true
    }
}
