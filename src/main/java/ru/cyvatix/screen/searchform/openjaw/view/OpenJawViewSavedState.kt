/*
 * Carries one int through a Parcel next to the View's own saved state. The CREATOR rebuilds it
 * with the private Parcel constructor, which must read in the same order writeToParcel writes: the
 * base state first, then selectedSegment.
 */
package ru.cyvatix.screen.searchform.openjaw.view

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/** The open-jaw view's saved state: the segment a picker was last opened for. */
class OpenJawViewSavedState : View.BaseSavedState {

    /**
     * Stays 0 unless someone sets it before saving.
     */
    var selectedSegment = 0

    constructor(superState: Parcelable?) : super(superState)

    /**
     * super consumes the base state first; reading the int before it would take the wrong value.
     */
    private constructor(source: Parcel) : super(source) {
        selectedSegment = source.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(selectedSegment)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenJawViewSavedState> {
            override fun createFromParcel(source: Parcel) = OpenJawViewSavedState(source)
            override fun newArray(size: Int) = arrayOfNulls<OpenJawViewSavedState>(size)
        }
    }
}
