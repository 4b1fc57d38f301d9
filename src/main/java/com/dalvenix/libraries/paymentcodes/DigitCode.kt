/*
 * Holds a code string with its validity in minutes and makes it Parcelable. writeToParcel and
 * CREATOR must handle the fields in the same order, and equality and hashing use both fields.
 */
package com.dalvenix.libraries.paymentcodes

import android.os.Parcel
import android.os.Parcelable

class DigitCode(val code: String, val validityMinutes: Int) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeInt(validityMinutes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DigitCode) return false

        if (code != other.code) return false
        if (validityMinutes != other.validityMinutes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + validityMinutes
        return result
    }

    override fun toString(): String {
        return "DigitCode(code=$code, validityMinutes=$validityMinutes)"
    }

    companion object CREATOR : Parcelable.Creator<DigitCode> {
        override fun createFromParcel(parcel: Parcel): DigitCode {
            // Reads must follow the write order, string then int; the !! throws if the parcel held
            // a null string.
            return DigitCode(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<DigitCode?> {
            return arrayOfNulls(size)
        }
    }
}
