/*
 * Feeds a fixed, prebuilt list of fragments to a ViewPager2, with one page for each list entry.
 */
package com.dalvenix.features.recoveraccount.select

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class SelectRecoveryTypeAdapter(
    private val fragments: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.count()

    /**
     * Returns the instance already held at that position rather than building a new one, so the
     * list order sets the page order.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
