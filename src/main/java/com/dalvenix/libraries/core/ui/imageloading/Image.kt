package com.dalvenix.libraries.core.ui.imageloading

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import java.util.Locale

/**
 * A parcelable object which encapsulates the image to be displayed via the application;
 * Via it, you can load whatever should be displayed as an image, regardless of its source.
 */
sealed class Image : Parcelable {

    /**
     * Stands for "no image"; the factories below return it for a zero resource id, a null or empty
     * URL, or a missing flag drawable.
     */
    object Empty : Image() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Marker value; read back and discarded by CREATOR.
            out.writeInt(1)
        }

        /**
         * Exposed as a static field because Android looks up CREATOR on the class when
         * unparceling.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty {
                parcel.readInt()
                return Empty
            }
            override fun newArray(size: Int) = arrayOfNulls<Empty?>(size)
        }

    }

    data class Remote(val imageUrl: String) : Image() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(imageUrl)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Remote> {
                // writeToParcel always writes a non-null imageUrl, so the string read back from
                // such a parcel is non-null.
                override fun createFromParcel(parcel: Parcel) = Remote(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Remote?>(size)
            }
        }

    }

    data class Local(@DrawableRes val imageId: Int) : Image() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(imageId)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Local> {
                override fun createFromParcel(parcel: Parcel) = Local(parcel.readInt())
                override fun newArray(size: Int) = arrayOfNulls<Local?>(size)
            }
        }

    }

    companion object {

        /**
         * Simplified creation of a local image; If the resourceId is 0, an [Empty] image is returned.
         */
        fun ofResource(@DrawableRes resourceId: Int) = if (resourceId != 0) Image.Local(resourceId) else Empty

        /**
         * Simplified creation of a remote image; If the imageUrl is empty, an [Empty] image is returned.
         */
        fun ofRemote(imageUrl: String?) = if (!imageUrl.isNullOrEmpty()) Image.Remote(imageUrl) else Empty

        /**
         * Looks up the drawable named "flag_" followed by the lowercased code; returns [Empty] for a null code
         * or a missing drawable.
         */
        fun ofFlag(context: Context, currencyCode: String?): Image {
            if (currencyCode == null) {
                return Empty
            }

            // For "EUR" the tag is "flag_eur"; the lowercasing uses the root locale.
            val tag = "flag_${currencyCode.lowercase(Locale.ROOT)}"
            // getIdentifier returns 0 when no such drawable exists, and ofResource turns that into
            // Empty.
            val resId = if (tag.isEmpty()) 0 else context.resources.getIdentifier(tag, "drawable", context.packageName)

            return ofResource(resId)
        }

        /**
         * Keys are uppercase currency codes and values lowercase two-letter codes, e.g. "CHF" to
         * "ch"; lookups are case-sensitive.
         */
        val currencyCountryCodes = mapOf(
            "BAM" to "ba", "BGN" to "bg", "CZK" to "cz", "DKK" to "dk", "EUR" to "eu",
            "GBP" to "gb", "HRK" to "hr", "HUF" to "hu", "PLN" to "pl", "RON" to "ro",
            "SEK" to "se", "USD" to "us", "TRY" to "tr", "CHF" to "ch"
        )

    }

}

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
