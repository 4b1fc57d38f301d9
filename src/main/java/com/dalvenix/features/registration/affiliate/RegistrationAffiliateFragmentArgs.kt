package com.dalvenix.features.registration.affiliate

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs

/** Arguments of the referrer choice (nav_registration): the phone number and the referrers found for it. */
data class RegistrationAffiliateFragmentArgs(val phoneNumber: String, val affiliates: List<RegistrationAffiliateUser>) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RegistrationAffiliateFragmentArgs(
            requireNotNull(bundle.getString("phoneNumber")) { "Required argument \"phoneNumber\" is missing" },
            BundleCompat.getParcelableArray(bundle, "affiliates", RegistrationAffiliateUser::class.java).orEmpty()
                .map { it as RegistrationAffiliateUser }
        )
    }
}
