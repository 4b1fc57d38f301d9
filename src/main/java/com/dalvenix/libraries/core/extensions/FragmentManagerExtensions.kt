/*
 * Swaps whatever fragment is in a container for a new one, with slide animations on the way in and
 * out.
 */
package com.dalvenix.libraries.core.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalvenix.libraries.core.R

    fun FragmentManager.replaceFragment(@IdRes container: Int, newFragment: Fragment) {
        // The first two ids animate the entering and leaving fragments, and the zeros leave pop
        // animations unset; commit schedules the transaction to run later, not at once.
        beginTransaction()
            .setCustomAnimations(
                R.anim.default_slide_in_right,
                R.anim.default_slide_out_right,
                0,
                0
            )
            .replace(container, newFragment)
            .commit()
    }
