/*
 * Tells the list adapter how to compare onboarding slides when a new list is submitted.
 */
package com.dalvenix.features.intro.onboarding

import androidx.recyclerview.widget.DiffUtil

object OnBoardingSlideDiffUtilCallback : DiffUtil.ItemCallback<OnboardingSlide>() {
    /**
     * Compares by identity, not equality: two equal slides held as separate instances count as
     * different items.
     */
    override fun areItemsTheSame(oldItem: OnboardingSlide, newItem: OnboardingSlide) =
        oldItem === newItem


    override fun areContentsTheSame(oldItem: OnboardingSlide, newItem: OnboardingSlide) =
        oldItem == newItem

}
