// Stand-in for the dots indicator library's ViewPager2 attacher (com.tbuonomo.viewpagerdotsindicator; its AAR is
// not served): keeps the indicator's dots at the pager adapter's page count and its selected dot on the
// current page.
package com.tbuonomo.viewpagerdotsindicator.attacher

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class ViewPager2Attacher {
    fun setup(indicator: DotsIndicator, pager: ViewPager2) {
        val adapter = checkNotNull(pager.adapter) { "The pager needs its adapter before the dots are attached" }
        fun refresh() {
            indicator.dotCount = adapter.itemCount
            indicator.selectedDot = pager.currentItem
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = refresh()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
        })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator.selectedDot = position
            }
        })
        refresh()
    }
}
