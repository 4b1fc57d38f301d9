/*
 * Glide listener that copies a loaded card image into a separate overlay view and tints it with
 * the overlay color.
 */
package com.dalvenix.libraries.cardactions

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class CardViewOverlayRequestListener(private val overlay: ImageView) :
    RequestListener<Drawable> {
    var visible: Boolean = false

    /**
     * Returning false leaves the failure to Glide, and the overlay is not touched.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ) = false

    override fun onResourceReady(
        resource: Drawable, model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A fresh drawable keeps the tint off the main image. A null constant state clears the
        // overlay.
        val newDrawable: Drawable? = resource.mutate().constantState?.newDrawable()
        // `visible` is read when the image arrives, so it must be set before loading finishes.
        overlay.visibility = if (visible) View.VISIBLE else View.GONE
        overlay.setImageDrawable(newDrawable)
        overlay.setColorFilter(
            ContextCompat.getColor(overlay.context, R.color.card_overlay_color),
            PorterDuff.Mode.SRC_IN
        )
        // Returning false lets Glide still place the image on its own target.
        return false
    }
}
