// Stand-in for the dots indicator view of the outside library com.tbuonomo.viewpagerdotsindicator (its AAR is
// not served): one dot a page, the current page's dot filled, laid out in a row. Only the members the app calls.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DotsIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var dotCount = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var selectedDot = 0
        set(value) {
            field = value
            invalidate()
        }

    private val dotSize = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (dotCount * dotSize * 2).toInt() + paddingLeft + paddingRight
        val height = (dotSize * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        for (index in 0 until dotCount) {
            paint.color = if (index == selectedDot) Color.WHITE else Color.GRAY
            canvas.drawCircle(paddingLeft + dotSize * (2 * index + 1), centerY, dotSize / 2, paint)
        }
    }
}
