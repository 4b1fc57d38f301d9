/*
 * View that draws one straight line through its center. The stroke is as thick as the view's
 * height when horizontal or its width when vertical, so the line fills the cross axis. Color and
 * orientation come from styled attributes resolved with no attribute set, so only theme values or
 * the defaults apply. Stroke width is recomputed when the size or the orientation changes.
 */
package com.dalvenix.libraries.core.ui.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.dalvenix.libraries.core.ui.R

class Divider @JvmOverloads constructor(
  context: Context
) : View(context, null, 0) {

  private val paint: Paint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
  }

  var color: Int
    get() = paint.color
    set(value) {
      paint.color = value
      invalidate()
    }

  var orientation = HORIZONTAL
    set(value) {
      // Any other value throws IllegalArgumentException, including a bad value read from the
      // attributes during init.
      require(value == HORIZONTAL || value == VERTICAL) { "Invalid orientation" }
      field = value
      // During init the view has no size yet, so the width is 0 until onSizeChanged sets it.
      paint.strokeWidth = if (value == HORIZONTAL) height.toFloat() else width.toFloat()
      invalidate()
    }

  init {
    val attr = context.obtainStyledAttributes(null, R.styleable.Divider)
    color = attr.getColor(STYLEABLE_COLOR_ATTRIBUTE, Color.BLACK)
    orientation = attr.getInt(STYLEABLE_ORIENTATION_ATTRIBUTE, HORIZONTAL)
    attr.recycle()
  }

  override fun onDraw(canvas: Canvas) {
    when (orientation) {
      HORIZONTAL -> {
        val centerY = canvas.height / 2f
        // Each end is inset by half the stroke so the round caps stay inside the view. For
        // example, with width 100 and height 4 the line runs from 2 to 98, and the caps reach 0
        // and 100.
        val halfStroke = paint.strokeWidth / 2f
        canvas.drawLine(
          halfStroke, centerY, canvas.width - halfStroke, centerY, paint
        )
      }
      VERTICAL -> {
        val centerX = canvas.width / 2f
        val halfStroke = paint.strokeWidth / 2f
        canvas.drawLine(
          centerX, halfStroke, centerX, canvas.height - halfStroke, paint
        )
      }
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Only a real size change resets the stroke width to the cross-axis dimension.
    if (w != oldw || h != oldh) {
      paint.strokeWidth = when (orientation) {
        HORIZONTAL -> h.toFloat()
        VERTICAL -> w.toFloat()
        else -> throw IllegalArgumentException("Invalid orientation")
      }
    }
  }

  companion object {
    const val HORIZONTAL = 0
    const val VERTICAL = 1

    private const val STYLEABLE_COLOR_ATTRIBUTE = 1
    private const val STYLEABLE_ORIENTATION_ATTRIBUTE = 0
  }
}
