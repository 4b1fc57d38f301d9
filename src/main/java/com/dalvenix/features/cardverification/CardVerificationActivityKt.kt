package com.dalvenix.features.cardverification

import androidx.fragment.app.Fragment

/**
 * Throws if the fragment is not attached, or if its host is a different activity class.
 */
val Fragment.cardVerificationActivity
    get() = requireActivity() as CardVerificationActivity
