/*
 * Models the outcome dialogs of a card transaction check, each state fixing the string and
 * drawable resource ids the dialog shows. Every state packs itself into a Parcel by hand.
 * Singleton states write only a marker int and, when read back, return the same object, so
 * identity checks still hold after restore. The rejected state is the only one with data: an
 * optional subtitle id written behind a presence flag.
 */
package com.dalvenix.features.cardsecure

import android.os.Parcel
import android.os.Parcelable

/**
 * titleRes and iconRes are always set; a null subtitleRes means the dialog has no subtitle, and
 * buttonRes falls back to the plain OK label.
 */
sealed class CardSecureDialogState(
    val titleRes: Int,
    val iconRes: Int,
    open val subtitleRes: Int? = null,
    val buttonRes: Int = R.string.ok
) : Parcelable {
    object AlreadyConfirmed : CardSecureDialogState(
        R.string.card_secure_transaction_confirmed,
        R.drawable.ic_checkbox
    ), Parcelable {
        override fun describeContents() = 0
        /**
         * The marker int carries no data; createFromParcel must read exactly this one int so later
         * values in a shared Parcel stay aligned.
         */
        override fun writeToParcel(out: Parcel, flags: Int) { out.writeInt(1) }
        @JvmField val CREATOR: Parcelable.Creator<AlreadyConfirmed> = object : Parcelable.Creator<AlreadyConfirmed> {
            override fun createFromParcel(parcel: Parcel): AlreadyConfirmed {
                // Returning the existing object rather than a new one keeps equality and
                // when-branches against AlreadyConfirmed working after restore.
                parcel.readInt(); return AlreadyConfirmed
            }
            override fun newArray(size: Int) = arrayOfNulls<AlreadyConfirmed>(size)
        }
    }

    /**
     * The constructor value overrides the base open property and is also passed up, so both views
     * of subtitleRes agree.
     */
    data class Rejected(override val subtitleRes: Int?) : CardSecureDialogState(
        R.string.card_secure_transaction_rejected,
        R.drawable.ic_error, subtitleRes
    ), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // A null subtitle writes [0]; a subtitle id of 42 writes [1, 42].
            out.writeInt(if (subtitleRes != null) 1 else 0); subtitleRes?.let { out.writeInt(it) }
        }
        /**
         * Naming the companion CREATOR gives Rejected the static CREATOR field that Parcelable
         * lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<Rejected> {
            override fun createFromParcel(parcel: Parcel) = Rejected(
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
            override fun newArray(size: Int) = arrayOfNulls<Rejected>(size)
        }
    }

    object TimedOut : CardSecureDialogState(
        R.string.card_secure_error_timeout,
        R.drawable.ic_info
    ), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) { out.writeInt(1) }
        @JvmField val CREATOR: Parcelable.Creator<TimedOut> = object : Parcelable.Creator<TimedOut> {
            override fun createFromParcel(parcel: Parcel): TimedOut {
                parcel.readInt(); return TimedOut
            }
            override fun newArray(size: Int) = arrayOfNulls<TimedOut>(size)
        }
    }

    object AlreadyRejected : CardSecureDialogState(
        R.string.oops,
        R.drawable.ic_error
    ), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) { out.writeInt(1) }
        @JvmField val CREATOR: Parcelable.Creator<AlreadyRejected> = object : Parcelable.Creator<AlreadyRejected> {
            override fun createFromParcel(parcel: Parcel): AlreadyRejected {
                parcel.readInt(); return AlreadyRejected
            }

            override fun newArray(size: Int) = arrayOfNulls<AlreadyRejected>(size)
        }
    }

    object Error : CardSecureDialogState(
        R.string.error_transaction_approve_title,
        R.drawable.ic_error, R.string.error_transaction_approve_subtitle
    ), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) { out.writeInt(1) }
        @JvmField val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                parcel.readInt(); return Error
            }
            override fun newArray(size: Int) = arrayOfNulls<Error>(size)
        }
    }

    object Success : CardSecureDialogState(
        R.string.card_secure_transaction_confirmed_subtitle,
        R.drawable.ic_checkbox
    ), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) { out.writeInt(1) }
        @JvmField val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                parcel.readInt(); return Success
            }
            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }

    object SuccessQuestionnaire : CardSecureDialogState(
        R.string.questionnaire_is_submitted,
        R.drawable.ic_questionnaire, buttonRes = R.string.complete_questionnaire
    ), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<SuccessQuestionnaire> = object : Parcelable.Creator<SuccessQuestionnaire> {
            override fun createFromParcel(parcel: Parcel): SuccessQuestionnaire {
                parcel.readInt(); return SuccessQuestionnaire
            }

            override fun newArray(size: Int) = arrayOfNulls<SuccessQuestionnaire>(size)
        }
    }
}
