/*
 * Reads the required document argument for the capture success screen out of a navigation Bundle
 * and wraps it in a NavArgs holder.
 */
package com.dalvenix.features.profileverification.capturesuccess

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dalvenix.libraries.videoverification.VerificationOptionDocument
import java.io.Serializable

data class CaptureSuccessFragmentArgs(
    val document: VerificationOptionDocument
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CaptureSuccessFragmentArgs {
            // Sets the class loader so that the stored document can be unmarshalled with this
            // module's classes.
            bundle.classLoader = CaptureSuccessFragmentArgs::class.java.classLoader
            val __document : VerificationOptionDocument?
            if (bundle.containsKey("document")) {
                // The document can be read back only if its type is Parcelable or Serializable,
                // and otherwise an UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(VerificationOptionDocument::class.java) ||
                    Serializable::class.java.isAssignableFrom(VerificationOptionDocument::class.java)) {
                    __document = bundle.get("document") as VerificationOptionDocument?
                } else {
                    throw UnsupportedOperationException(VerificationOptionDocument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A missing key and a stored null both fail with IllegalArgumentException, so a
                // returned instance always holds a document.
                if (__document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            return CaptureSuccessFragmentArgs(__document)
        }
    }
}
