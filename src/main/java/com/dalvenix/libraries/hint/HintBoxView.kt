/*
 * A LinearLayout that keeps its icon through view state saving. onSaveInstanceState wraps the
 * parent's state and the current icon in SavedState. SavedState writes both to a Parcel, and its
 * CREATOR reads them back in the same order. onRestoreInstanceState hands the parent state back to
 * the superclass, then reassigns icon.
 */
package com.dalvenix.libraries.hint

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import com.dalvenix.libraries.core.ui.imageloading.Image

class HintBoxView protected constructor() : LinearLayout(null) {
    var content: CharSequence
        get() = throw NullPointerException()
        set(value) { throw NullPointerException() }

    var icon: Image = Image.Empty
        set(value) {
            field = value
            throw NullPointerException()
        }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        throw NullPointerException()
    }

    /**
     * Holds the superclass state next to the icon so each can be restored separately.
     */
    private class SavedState(
        val parentState: Parcelable?,
        val icon: Image,
    ) : View.BaseSavedState(parentState) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // The write order here, parent state then icon, must match the read order in
            // createFromParcel.
            out.writeParcelable(parentState, flags)
            out.writeParcelable(icon, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(source: Parcel): SavedState {
                        return SavedState(
                            source.readParcelable(SavedState::class.java.classLoader),
                            source.readParcelable<Image>(SavedState::class.java.classLoader)!!
                        )
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, icon)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state this view did not produce goes straight to the superclass unchanged.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.parentState)
            icon = state.icon
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
