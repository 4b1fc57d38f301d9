/*
 * Models a saved payment card that can be shown as a dropdown entry and passed between Android
 * components as a Parcelable. The dropdown title falls back to the mask when the card has no
 * user-given name. Otherwise the name is the title and the mask appears as a light gray subtitle.
 * Writing to and reading from a parcel must keep the same field order: id, name, mask, type, then
 * status. Type and status are handled by their own writeToParcel and CREATOR.
 */
package com.dalvenix.features.cards

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dalvenix.libraries.core.extensions.setColorSpan
import com.dalvenix.libraries.core.extensions.setFontSpan
import com.dalvenix.libraries.core.ui.dropdown.DropdownItem
import com.dalvenix.libraries.core.ui.imageloading.Image
import java.util.Locale

class CardPaymentType(
    val id: String,
    val name: String?,
    val mask: String,
    val type: CardType,
    val status: CardPaymentStatus
) : Parcelable, DropdownItem {

    val isDefault: Boolean
        get() = type == CardType.DEFAULT

    /**
     * Upper-cases the type name with the default locale and appends only the digits of the mask;
     * for example, a DEFAULT card with mask "**** 1234" gives "DEFAULT-1234".
     */
    val typeLabel: String
        get() = "${type.name.uppercase(Locale.getDefault())}-${
            "[^\\d]".toRegex().replace(mask, "")
        }"

    override fun getDropdownImage(context: Context): Image = Image.ofResource(type.iconResId)

    override fun getDropdownTitle(context: Context) = if (name.isNullOrBlank()) mask else name

    override fun getDropdownSubtitle(context: Context): SpannableString? {
        // There is no subtitle without a name, because the title already shows the mask; otherwise
        // both spans cover the whole "(mask)" text, parentheses included.
        val maskSubtitle = if (name.isNullOrBlank()) null else "($mask)"
        return maskSubtitle?.let { mask ->
            SpannableString(mask).also {
                it.setFontSpan(
                    start = 0,
                    length = mask.length,
                    typeface = ResourcesCompat.getFont(context, R.font.gotham_light)
                )

                it.setColorSpan(
                    start = 0,
                    length = mask.length,
                    color = ContextCompat.getColor(context, R.color.gray_text)
                )
            }
        }
    }

    /**
     * A default card gets the remove label; every other type gets the delete label.
     */
    override fun getDropdownButtonText(context: Context): String =
        context.getString(
            if (isDefault) R.string.card_details_remove_card else R.string.card_details_delete_card
        )

    /**
     * Reads in the same order as writeToParcel; a null id or mask makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        CardType.CREATOR.createFromParcel(parcel),
        CardPaymentStatus.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(mask)
        type.writeToParcel(parcel, flags)
        status.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardPaymentType) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (mask != other.mask) return false
        if (type != other.type) return false
        return status == other.status
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null name hashes to 0 through Kotlin's nullable hashCode, in line with equals
        // comparing all five fields.
        result = 31 * result + name.hashCode()
        result = 31 * result + mask.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardPaymentType(id=$id, name=$name, mask=$mask, type=$type, status=$status)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardPaymentType> {
            override fun createFromParcel(parcel: Parcel) = CardPaymentType(parcel)
            override fun newArray(size: Int): Array<CardPaymentType?> = arrayOfNulls(size)
        }
    }
}
