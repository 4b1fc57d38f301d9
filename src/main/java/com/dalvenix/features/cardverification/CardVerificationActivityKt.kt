package com.dalvenix.features.cardverification

import androidx.fragment.app.Fragment

/**
 * Throws if the fragment is not attached, or if its host is a different activity class.
 */
fun Fragment.asCardVerificationActivity() = requireActivity() as CardVerificationActivity
