/*
 * Empties a FrameLayout by removing every child view it holds.
 */
package com.dalvenix.features.aircashcards.list

import android.widget.FrameLayout

internal object FadeOutRemoveViews : (FrameLayout) -> Unit {
  override fun invoke(group: FrameLayout) {
    group.removeAllViews()
  }
}
