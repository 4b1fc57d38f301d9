/*
 * Closed set of states for the login video upload screen; because the interface is sealed, the
 * fragment's when over it covers every case without needing an else branch.
 */
package com.dalvenix.features.profileverification.login.upload

import com.dalvenix.libraries.videoverification.FaceComparisonUserDisplayEnum

sealed interface LoginVideoVerificationUiState {
    object ManualVerificationInProgress : LoginVideoVerificationUiState
    object Success : LoginVideoVerificationUiState
    object VideoUploadSuccess : LoginVideoVerificationUiState
    data class Failed(val userDisplay: FaceComparisonUserDisplayEnum?) : LoginVideoVerificationUiState
    data class Progress(val progress: Double) : LoginVideoVerificationUiState
    /**
     * The default 60.0 becomes a bar value of 60.
     */
    data class Initial(val progress: Double = 60.0) : LoginVideoVerificationUiState
}
