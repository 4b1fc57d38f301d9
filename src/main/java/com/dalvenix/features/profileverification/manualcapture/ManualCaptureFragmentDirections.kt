/*
 * Builds the navigation action from manual capture to the capture success screen. It packs the
 * document into the arguments bundle under the "document" key, which ManualCaptureFragmentArgs
 * reads back.
 */
package com.dalvenix.features.profileverification.manualcapture

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dalvenix.features.profileverification.R
import com.dalvenix.libraries.videoverification.VerificationOptionDocument
import java.io.Serializable

class ManualCaptureFragmentDirections private constructor() {
    data class ActionToCaptureSuccess(val document: VerificationOptionDocument) : NavDirections {
        override val actionId = R.id.action_to_captureSuccess

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(VerificationOptionDocument::class.java)) {
                    result.putParcelable("document", this.document as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        VerificationOptionDocument::class.java
                    )
                ) {
                    result.putSerializable("document", this.document as Serializable)
                } else {
                    // This is thrown from the getter, so the failure shows up when navigation
                    // reads the arguments, not when the action is created.
                    throw UnsupportedOperationException(
                        VerificationOptionDocument::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                return result
            }
    }

    companion object {
        fun actionToCaptureSuccess(document: VerificationOptionDocument): NavDirections = ActionToCaptureSuccess(document)
    }
}
