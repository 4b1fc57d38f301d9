/*
 * Reads the required document argument for the manual capture screen back out of a Bundle. It
 * throws an exception rather than return args without a document.
 */
package com.dalvenix.features.profileverification.manualcapture

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dalvenix.libraries.videoverification.VerificationOptionDocument
import java.io.Serializable

data class ManualCaptureFragmentArgs(
    val document: VerificationOptionDocument
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ManualCaptureFragmentArgs {
            // The class loader is set before reading so that a Parcelable document can be
            // unmarshalled from the bundle.
            bundle.setClassLoader(ManualCaptureFragmentArgs::class.java.classLoader)
            val document: VerificationOptionDocument?
            if (bundle.containsKey("document")) {
                // The type must be Parcelable or Serializable, which is checked at runtime. If it
                // is neither, UnsupportedOperationException is thrown before anything is read.
                if (!Parcelable::class.java.isAssignableFrom(VerificationOptionDocument::class.java) &&
                    !Serializable::class.java.isAssignableFrom(VerificationOptionDocument::class.java)
                ) {
                    throw UnsupportedOperationException(
                        VerificationOptionDocument::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                document = bundle.get("document") as VerificationOptionDocument?
                if (document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }

            return ManualCaptureFragmentArgs(document)
        }
    }
}
