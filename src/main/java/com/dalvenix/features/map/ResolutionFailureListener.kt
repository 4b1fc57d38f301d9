/*
 * Launches the system resolution dialog through the given launcher when a Play services call fails
 * with a resolvable error. It ignores any other failure.
 */
package com.dalvenix.features.map

import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

class ResolutionFailureListener(
    private val launcher: ActivityResultLauncher<IntentSenderRequest>,
) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        try {
            // Any exception that is not resolvable fails this cast and lands in the
            // ClassCastException branch below.
            val exception = e as ResolvableApiException
            // Only RESOLUTION_REQUIRED leads to a launch. A resolvable exception with any other
            // status code does nothing.
            if (exception.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                // The exception's pending intent is wrapped in a request so the caller's activity
                // result launcher can start it and receive the outcome.
                val intentSenderRequest = IntentSenderRequest.Builder(exception.resolution).build()

                launcher.launch(intentSenderRequest)
            }
        } catch (sendEx: IntentSender.SendIntentException) {
            // Ignore the error.
        } catch (e: ClassCastException) {
            // Ignore, "e" can't be cast to a ResolvableApiException so there is nothing to do here.
        }
    }
}
