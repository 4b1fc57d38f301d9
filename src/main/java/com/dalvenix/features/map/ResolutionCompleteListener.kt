/*
 * Registers a resolution handler once a settings task completes, so that only a failed result
 * leads to a resolution prompt.
 */
package com.dalvenix.features.map

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ResolutionCompleteListener(
    private val launcher: ActivityResultLauncher<IntentSenderRequest>,
) :
    OnCompleteListener<Any> {
    /**
     * The task has already completed here, so a failure listener added now is called at once if
     * the task failed.
     */
    override fun onComplete(result: Task<Any>) {
        result.addOnFailureListener(
            ResolutionFailureListener(launcher)
        )
    }
}
