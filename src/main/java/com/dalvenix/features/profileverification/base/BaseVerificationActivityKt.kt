package com.dalvenix.features.profileverification.base

import androidx.fragment.app.Fragment

/**
 * Returns null when the fragment is detached or its host is another activity type.
 */
internal fun Fragment.findVerificationActivity(): BaseVerificationActivity<*>? = activity as? BaseVerificationActivity<*>
