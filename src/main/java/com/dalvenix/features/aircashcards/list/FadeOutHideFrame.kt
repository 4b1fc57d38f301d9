/*
 * Hides a FrameLayout through isGone, so it stops taking layout space.
 */
package com.dalvenix.features.aircashcards.list

import android.widget.FrameLayout
import androidx.core.view.isGone

internal object FadeOutHideFrame : (FrameLayout) -> Unit {
  override fun invoke(view: FrameLayout) {
    view.isGone = true
  }
}
