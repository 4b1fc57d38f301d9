/*
 * Describes the state of the top circle: either a Timer with a duration or one of several Icon
 * kinds. Each subtype fixes its color resource through the base constructor, so colorRes is never
 * parcelled and comes back simply by recreating the same subtype. Timer parcels its duration and
 * Card parcels its Image. The other icons carry no data: they write one placeholder int, which
 * their CREATOR reads and discards to keep reads and writes in step.
 */
package com.dalvenix.libraries.core.views.confirmpayment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.R

/**
 * colorRes is read-only and can only be supplied by a subclass constructor.
 */
sealed class TopCircleUiState(@ColorRes val colorRes: Int) : Parcelable {
    class Timer(val durationMillis: Long) : TopCircleUiState(
        2131099723
    ), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only durationMillis is written; the color is restored through the Timer constructor.
            parcel.writeLong(durationMillis)
        }

        companion object CREATOR : Parcelable.Creator<Timer> {
            override fun createFromParcel(parcel: Parcel): Timer {
                return Timer(parcel.readLong())
            }

            override fun newArray(size: Int): Array<Timer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Passes its color on to the base and adds no members of its own.
     */
    sealed class Icon(
        @ColorRes colorRes: Int
    ) : TopCircleUiState(colorRes) {
        /**
         * ArrowDown, ArrowRight, ArrowUp and Dollar share one color resource, while Parking uses a
         * different one.
         */
        class ArrowDown : Icon(
            2131099825
        ), Parcelable {
            init {
                // The icon image is resolved but not kept.
                Image.ofResource(2131231004)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The 1 is a placeholder, since nothing else is stored; createFromParcel reads it
                // back so the parcel position matches what was written.
                parcel.writeInt(1)
            }

            companion object CREATOR : Parcelable.Creator<ArrowDown> {
                override fun createFromParcel(parcel: Parcel): ArrowDown {
                    // Dropping this read would shift every later read in a shared parcel by one
                    // int.
                    parcel.readInt()
                    // A new instance is returned each time, and because these icon classes do not
                    // override equals, the restored icon is not equal to the one written.
                    return ArrowDown()
                }

                override fun newArray(size: Int): Array<ArrowDown?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class ArrowRight : Icon(
            2131099825
        ), Parcelable {
            init {
                // As with ArrowDown, the result of Image.ofResource is not stored.
                Image.ofResource(2131231005)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Uses the same placeholder format as ArrowDown.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            companion object CREATOR : Parcelable.Creator<ArrowRight> {
                override fun createFromParcel(parcel: Parcel): ArrowRight {
                    parcel.readInt()
                    return ArrowRight()
                }

                override fun newArray(size: Int): Array<ArrowRight?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class ArrowUp : Icon(
            2131099825
        ), Parcelable {
            init {
                Image.ofResource(2131231006)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            companion object CREATOR : Parcelable.Creator<ArrowUp> {
                override fun createFromParcel(parcel: Parcel): ArrowUp {
                    parcel.readInt()
                    return ArrowUp()
                }

                override fun newArray(size: Int): Array<ArrowUp?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Parking differs from the arrow icons only in its color and image resources; its parcel
         * format is the same.
         */
        class Parking : Icon(
            2131100507
        ), Parcelable {
            init {
                Image.ofResource(2131231008)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            companion object CREATOR : Parcelable.Creator<Parking> {
                override fun createFromParcel(parcel: Parcel): Parking {
                    parcel.readInt()
                    return Parking()
                }

                override fun newArray(size: Int): Array<Parking?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Its color is R.color.transparent, and it is the only icon whose image is passed in and
         * parcelled rather than fixed.
         */
        class Card(
            val image: Image
        ) : Icon(
            R.color.transparent
        ), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The Image is written with its class name, and on reading, the !! throws if it
                // comes back null.
                parcel.writeParcelable(image, flags)
            }

            companion object CREATOR : Parcelable.Creator<Card> {
                override fun createFromParcel(parcel: Parcel): Card {
                    return Card(
                        parcel.readParcelable(Card::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Card?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Dollar parcels exactly like the other data-free icons, with a single placeholder int.
         */
        class Dollar : Icon(
            2131099825
        ), Parcelable {
            init {
                Image.ofResource(2131231007)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The same placeholder that Dollar.CREATOR reads back and discards.
                parcel.writeInt(1)
            }

            companion object CREATOR : Parcelable.Creator<Dollar> {
                override fun createFromParcel(parcel: Parcel): Dollar {
                    parcel.readInt()
                    return Dollar()
                }

                override fun newArray(size: Int): Array<Dollar?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
