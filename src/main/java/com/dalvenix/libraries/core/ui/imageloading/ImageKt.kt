@file:JvmName("ImageKt")

package com.dalvenix.libraries.core.ui.imageloading

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * Empty yields null, so callers get no request to start.
 */
fun RequestManager.toRequestBuilder(image: Image): RequestBuilder<Drawable>? = when (image) {
    is Image.Local -> this.load(image.imageId)
    is Image.Remote -> this.load(image.imageUrl)
    is Image.Empty -> null
}

/**
 * Sets the provided [image] as the content for this view.
 */
fun ImageView.setImage(image: Image) {
    Glide.with(this).clear(this)
    // Empty clears the drawable so a reused view drops its previous image.
    when (image) {
        is Image.Local -> setImageResource(image.imageId)
        is Image.Remote -> Glide.with(this).load(image.imageUrl).into(this)
        is Image.Empty -> setImageDrawable(null)
    }
}
