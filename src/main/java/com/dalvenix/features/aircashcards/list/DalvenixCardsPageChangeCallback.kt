/*
 * Reports when a ViewPager2 drag starts, and reports the last scrolled page once scrolling goes
 * idle. onPageScrolled keeps selectedPage up to date, and onPageScrollStateChanged reads it.
 */
package com.dalvenix.features.aircashcards.list

import androidx.viewpager2.widget.ViewPager2

class DalvenixCardsPageChangeCallback (
  private val onDragStart: () -> Unit,
  private val onPageSettled: (Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {
  /**
   * Starts at 0, so an idle event that comes before any scroll reports page 0.
   */
  private var selectedPage: Int = 0

  override fun onPageScrollStateChanged(state: Int) {
    when (state) {
      ViewPager2.SCROLL_STATE_DRAGGING -> onDragStart()
      ViewPager2.SCROLL_STATE_IDLE -> onPageSettled(selectedPage)
    }
  }
  override fun onPageScrolled(
    position: Int, positionOffset: Float,
    positionOffsetPixels: Int
  ) {
    selectedPage = position
  }
}
