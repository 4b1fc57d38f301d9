/*
 * Reads the success screen's title and subtitle from a navigation Bundle.
 */
package com.dalvenix.features.recoveraccount.succes

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the recovery success screen (nav_recover_account). */
data class RecoverAccountSuccessFragmentArgs(val title: String, val subtitle: String) : NavArgs {
    companion object {
        /**
         * A missing key becomes an empty string instead of throwing.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RecoverAccountSuccessFragmentArgs(bundle.getString("title").orEmpty(), bundle.getString("subtitle").orEmpty())
    }
}
