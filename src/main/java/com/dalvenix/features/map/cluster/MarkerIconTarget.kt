package com.dalvenix.features.map.cluster

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

/**
 * Receives the bitmap that Glide loads for one marker and puts it on the map. The width and height
 * set the size Glide decodes to.
 */
class MarkerIconTarget(
    private val marker: Marker,
    private val renderer: DalvenixLocationClusterRenderer, width: Int, height: Int
) : CustomTarget<Bitmap>(width, height) {
    override fun onLoadCleared(placeholder: Drawable?) {
        // When the loaded bitmap is released, the marker goes back to the renderer's shared
        // default pin, so it never points at a recycled image.
        val icon = renderer.defaultIcon
        marker.setIcon(icon)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The decoded bitmap becomes the marker's icon directly, with no further scaling at this
        // point.
        val bitmap = BitmapDescriptorFactory.fromBitmap(resource)
        marker.setIcon(bitmap)
    }
}
