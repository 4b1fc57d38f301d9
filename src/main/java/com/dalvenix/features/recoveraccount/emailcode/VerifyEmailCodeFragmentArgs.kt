package com.dalvenix.features.recoveraccount.emailcode

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the e-mail code screen (nav_recover_account): the address the code went to. */
data class VerifyEmailCodeFragmentArgs(val value: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VerifyEmailCodeFragmentArgs(
            requireNotNull(bundle.getString("value")) { "Required argument \"value\" is missing" }
        )
    }
}
