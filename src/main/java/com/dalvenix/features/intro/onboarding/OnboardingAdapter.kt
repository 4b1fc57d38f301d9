/*
 * Binds each onboarding slide into a page that shows either a raw animation or a static drawable,
 * depending on a flag fixed at construction. Slides are compared by identity through the shared
 * diff callback. Whether an animation has already played is stored on the slide object itself, so
 * the state lasts as long as the same slide instances stay in the list.
 */
package com.dalvenix.features.intro.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.intro.databinding.ItemOnboardingStepBinding

class OnboardingAdapter(private val animationsEnabled : Boolean) :
    ListAdapter<OnboardingSlide, OnboardingAdapter.ViewHolder>(OnBoardingSlideDiffUtilCallback) {

    inner class ViewHolder(val binding: ItemOnboardingStepBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun getItemCount() = currentList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = getItem(position)
        with(holder.binding) {
            title.text = root.context.getString(model.titleResId)
            subtitle.text = root.context.getString(model.subtitleResId)

            // Each bind sets the visibility of both views, so only the view for the chosen mode
            // shows.
            if (animationsEnabled) {
                animView.isVisible = true
                imageView.isVisible = false
                animView.setAnimation(model.animRawId)
                // Play the animation only the first time the slide is shown
                if (!model.isAnimPreviewed) {
                    // The flag lives on the model, not on the holder, so a recycled holder that
                    // rebinds this slide still knows the animation has played.
                    model.isAnimPreviewed = true
                    animView.playAnimation()
                } else {
                    // Jumps to the last frame, so revisiting a slide shows its finished state
                    // without replaying it.
                    animView.setProgress(1f)
                }
            } else {
                imageView.isVisible = true
                animView.isVisible = false
                imageView.setImageResource(model.drawableResId)
            }

        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemOnboardingStepBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
