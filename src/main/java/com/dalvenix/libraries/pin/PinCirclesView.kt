/*
 * Shows four PIN circles inflated from a layout. It exposes them with a selected index, which the
 * PIN screen moves back and resets to mark filled positions.
 */
package com.dalvenix.libraries.pin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings

class PinCirclesView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    companion object

    /**
     * -1 means none is selected. Valid indices are 0 to 3, one for each entry in circles.
     */
    var selectedIndex: Int
    val circles: List<ImageView>

    init {
        // With attachToRoot set to false, the inflated root is returned. It is then added here and
        // searched for the circles.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.pin_circles, this, false)
        addView(view)

        // Looks up a required circle in the inflated layout and fails when it is missing
        fun findCircle(id: Int): ImageView =
            ViewBindings.findChildViewById<ImageView>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val circle1 = findCircle(R.id.pinCircle1)
        val circle2 = findCircle(R.id.pinCircle2)
        val circle3 = findCircle(R.id.pinCircle3)
        val circle4 = findCircle(R.id.pinCircle4)

        selectedIndex = -1
        // Index 0 maps to pinCircle1, and index 3 maps to pinCircle4.
        circles = listOf(circle1, circle2, circle3, circle4)
    }
}
