/*
 * Adapts one Play services failure callback to several unrelated targets. The integer chosen at
 * construction picks the branch and fixes what type target must have; a mismatch throws
 * ClassCastException. The branches mark an upload as failed, invoke a callback, close a camera
 * frame or signal a location limit, and every branch except the card-upload one logs the
 * exception.
 */
package com.dalvenix.features.cardverification.upload

import androidx.camera.core.ImageProxy
import com.dalvenix.features.profileverification.profile.upload.ProfileVerificationUploadState
import com.dalvenix.features.profileverification.upload.VerificationUploadManager
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.locations.LocationProvider
import com.google.android.gms.tasks.OnFailureListener

// The variant selects how the target reacts to the failure.
class FailureListenerAdapter(private val target: Any, private val variant: Int) : OnFailureListener {
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(exception: Exception) {
        when (variant) {
            // Card-upload failures are not logged.
            0 -> (target as CardVerificationUploadManager).updateState(CardVerificationUploadState.Failed)
            1 -> {
                Logger.logException(exception)
                (target as VerificationUploadManager).updateState(ProfileVerificationUploadState.Failed(true))
            }
            2 -> {
                (target as (Any?) -> Unit).invoke(null)
                Logger.logExceptionWithMessage(exception, "getDynamicLink:onFailure")
            }
            3 -> {
                (target as () -> Unit).invoke()
                Logger.logExceptionWithMessage(exception, "Barcode read image failed")
            }
            4 -> {
                Logger.logExceptionWithMessage(exception, "Barcode analyze image failed")
                (target as ImageProxy).close()
            }
            else -> {
                // Every variant outside 0 to 4, negatives included, comes here.
                Logger.logException(exception)
                (target as LocationProvider).onLimitReached.invoke()
            }
        }
    }
}
