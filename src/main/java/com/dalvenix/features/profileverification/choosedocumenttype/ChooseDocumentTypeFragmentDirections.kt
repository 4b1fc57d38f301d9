/*
 * Builds the navigation request to the manual capture destination, carrying the chosen document as
 * its single argument under the key "document".
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dalvenix.features.profileverification.R
import com.dalvenix.libraries.videoverification.VerificationOptionDocument
import java.io.Serializable

/**
 * The constructor is private, so the companion factory is the only entry point.
 */
class ChooseDocumentTypeFragmentDirections private constructor() {
    data class ActionToManualCapture(
        val document: VerificationOptionDocument
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_to_manual_capture

        /**
         * A new Bundle is built on each read. The check is on the declared class, so every
         * instance is stored the same way. A class that is neither Parcelable nor Serializable
         * throws UnsupportedOperationException only when this property is read.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The document is stored as Parcelable when possible, otherwise as Serializable.
            if (Parcelable::class.java.isAssignableFrom(VerificationOptionDocument::class.java)) {
                result.putParcelable("document", this.document as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(VerificationOptionDocument::class.java)) {
                    throw UnsupportedOperationException(VerificationOptionDocument::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("document", this.document as Serializable)
            }
            return result
        }
    }

    companion object {
        /**
         * Returns plain NavDirections, so callers depend only on the navigation interface.
         */
        fun actionToManualCapture(document: VerificationOptionDocument): NavDirections = ActionToManualCapture(document)
    }
}
