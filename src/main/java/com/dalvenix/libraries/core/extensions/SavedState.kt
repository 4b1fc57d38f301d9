/*
 * View saved state that carries a sparse array of child states through a parcel, along with the
 * base state. Writing and reading keep the same order: the superclass part comes first and the
 * array after it. The CREATOR rebuilds the object through the parcel constructor and then fills
 * savedStates from the rest of the parcel.
 */
package com.dalvenix.libraries.core.extensions

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

internal class SavedState : View.BaseSavedState {
    var savedStates: SparseArray<Any>? = null

    constructor(source: Parcel) : super(source)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeSparseArray(savedStates as SparseArray<Any>)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel) = SavedState(source).apply {
                // This runs after the base constructor has read its part, which matches the order
                // used in writeToParcel.
                savedStates = source.readSparseArray<Any>(SavedState::class.java.classLoader)
            }
            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}
