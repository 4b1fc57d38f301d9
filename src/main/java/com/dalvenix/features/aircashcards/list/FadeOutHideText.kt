/*
 * Makes a TextView invisible through isInvisible while it keeps its layout space.
 */
package com.dalvenix.features.aircashcards.list

import android.widget.TextView
import androidx.core.view.isInvisible

internal object FadeOutHideText : (TextView) -> Unit {
  override fun invoke(view: TextView) {
    view.isInvisible = true
  }
}
