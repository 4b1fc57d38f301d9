package com.dalvenix.features.recoveraccount.phone.confirm

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the phone confirmation (nav_recover_account): the number the account holds. */
data class ConfirmPhoneNumberFragmentArgs(val phoneNumber: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ConfirmPhoneNumberFragmentArgs(
            requireNotNull(bundle.getString("phoneNumber")) { "Required argument \"phoneNumber\" is missing" }
        )
    }
}
