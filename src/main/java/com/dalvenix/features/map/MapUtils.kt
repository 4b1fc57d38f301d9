/*
 * Turns a drawable resource into a map marker icon. Bitmap drawables are used as they are, and any
 * other drawable, such as a vector, is drawn into a new bitmap at its own size.
 */
package com.dalvenix.features.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

fun Context.toBitmapDescriptor(@DrawableRes resourceId: Int): BitmapDescriptor {
    val vectorDrawable = ContextCompat.getDrawable(this, resourceId)

    val bitmap = if (vectorDrawable is BitmapDrawable) {
        vectorDrawable.bitmap
    } else {
        // Drawing only fills the bounds that were set, so the bounds must match the bitmap created
        // below or the icon is clipped or offset.
        vectorDrawable?.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)

        // The resource must resolve, because the drawable is asserted non-null. Its intrinsic
        // width and height must also be positive, since Bitmap.createBitmap rejects zero sizes.
        val bitmap = Bitmap.createBitmap(vectorDrawable!!.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)

        bitmap
    }

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
