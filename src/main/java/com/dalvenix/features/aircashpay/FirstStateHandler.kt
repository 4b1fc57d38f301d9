/*
 * Decides whether the activity shows its first-time intro panel or goes straight back to scanning.
 * The panel is built once from a lazy binding, docked to the bottom of the root layout and faded
 * in. Its dismiss button hides the panel, stores that the intro was seen and resumes scanning.
 */
package com.dalvenix.features.aircashpay

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.views.onTapped
import kotlin.random.Random

class FirstStateHandler(private val showFirstState: Boolean, private val activity: DalvenixPayActivity) {
    fun handle(): Unit = with(activity) {
        if (showFirstState) {
            // This runs only on the first build. If the binding already exists, nothing happens
            // here: no new panel is shown and scanning is not resumed.
            if (firstStateBinding.isInitialized().not()) {
                with(firstStateBinding.value) {
                    dismissFirstStateButton.onTapped {
                        root.hideWithAnimation {
                            viewModel.preferences.putBoolean("is_dalvenix_pay_first_time_opened", false)
                            ResumeScanningAction(activity)()
                        }
                    }

                    // The panel starts invisible so it does not flash before the show animation.
                    root.alpha = 0f
                    // ConstraintSet connects views by id, so the inflated root needs an id before
                    // the set is built.
                    root.id = Random.nextInt()
                    // A width of 0 with both start and end constraints makes the panel fill the
                    // parent's width.
                    activity.rootLayout.addView(root, ConstraintLayout.LayoutParams(0, WRAP_CONTENT))
                    with(ConstraintSet()) {
                        val margin = 0.dpToPx()
                        clone(activity.rootLayout)
                        connect(root.id, ConstraintSet.START, activity.rootLayout.id, ConstraintSet.START, margin)
                        connect(root.id, ConstraintSet.END, activity.rootLayout.id, ConstraintSet.END, margin)
                        connect(root.id, ConstraintSet.BOTTOM, activity.rootLayout.id, ConstraintSet.BOTTOM, margin)
                        applyTo(activity.rootLayout)
                    }
                    // The panel is animated now only if it has already been measured; otherwise
                    // the animation waits for the next layout pass.
                    if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
                        root.visibility = View.GONE
                        root.showWithAnimation()
                    } else {
                        root.doOnNextLayout {
                            it.visibility = View.GONE
                            it.showWithAnimation()
                        }
                    }
                }
            }
        } else ResumeScanningAction(activity)()
    }
}
