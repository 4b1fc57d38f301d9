/*
 * Models the rows of the partner parameters list. A header holds two string resource ids. An item
 * holds a name, an optional detail and label, an optional colour resource, and loading and
 * highlighted flags. The sealed parent stores a type string, which is fixed for headers and is the
 * id for items. Items can be written to a Parcel and read back through CREATOR.
 */
package com.dalvenix.features.services.shared.ui.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

sealed class PartnerParamsUiModel(
    private val type: String
) {
    /**
     * Headers return the constant passed to the constructor, and PartnerParamsItem overrides this
     * to return its id.
     */
    open fun getType(): String {
        return type
    }

    class PartnerParamsHeader(
        @StringRes val titleResId: Int,
        @StringRes val descriptionResId: Int
    ) :
        PartnerParamsUiModel("partnerParamHeader") {
        /**
         * Two headers are equal when both resource ids match, even if they were built separately.
         */
        override fun equals(other: Any?): Boolean {
            return if (other !is PartnerParamsHeader) false else {
                this@PartnerParamsHeader.titleResId == other.titleResId && descriptionResId == other.descriptionResId
            }
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals, so equal headers hash alike. For example, ids 5
            // and 7 give 31*5+7 = 162.
            var result = titleResId
            result = 31 * result + descriptionResId
            return result
        }

        override fun toString(): String {
            return "PartnerParamsHeader(titleResId=" + this@PartnerParamsHeader.titleResId + ", descriptionResId=" + this.descriptionResId + ')'
        }
    }

    open class PartnerParamsItem(
        val id: String,
        val name: String,
        val detail: String? = null,
        val label: String? = null,
        @ColorRes val colorResId: Int? = null,
        val loading: Boolean = false,
        val highlighted: Boolean = false
    ) : PartnerParamsUiModel(id), Parcelable {
        final override fun getType(): String {
            return id
        }

        final override fun describeContents(): Int {
            return 0
        }

        final override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this@PartnerParamsItem.id)
            dest.writeString(this@PartnerParamsItem.name)
            dest.writeString(this@PartnerParamsItem.detail)
            dest.writeString(this@PartnerParamsItem.label)
            // A flag comes before the nullable colour: 0 means null with nothing after it, and 1
            // means the colour int follows. createFromParcel reads in this same order, so both
            // sides must change together.
            dest.writeInt(if (colorResId == null) 0 else 1)
            if (this@PartnerParamsItem.colorResId != null) {
                dest.writeInt(this@PartnerParamsItem.colorResId)
            }
            dest.writeInt(if (this@PartnerParamsItem.loading) 1 else 0)
            dest.writeInt(if (this@PartnerParamsItem.highlighted) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PartnerParamsItem?> = object : Parcelable.Creator<PartnerParamsItem?> {
                override fun createFromParcel(source: Parcel): PartnerParamsItem {
                    // Reads the fields in writeToParcel's order, and Kotlin evaluates the
                    // arguments left to right. The !! throws if id or name was written as null.
                    // The colour flag decides whether a second readInt takes place.
                    return PartnerParamsItem(
                        source.readString()!!, source.readString()!!, source.readString(),
                        source.readString(), if (source.readInt() == 0) null else source.readInt(),
                        source.readInt() != 0, source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<PartnerParamsItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
