/*
 * If the camera should open, marks the code group ready and resumes scanning through the view
 * model in its scope. Otherwise it finishes the activity.
 */
package com.dalvenix.features.aircashpay

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ResumeScanningAction(private val activity: DalvenixPayActivity) : () -> Unit {
    override fun invoke() {
        if (activity.shouldOpenCamera) {
            activity.codeGroupReady = true
            activity.viewModel.viewModelScope.launch {
                activity.viewModel.onResumeScanning()
            }
        } else {
            activity.finish()
        }
    }
}
