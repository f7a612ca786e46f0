/*
 * Carries one playlist id through a Parcel, written as a single int and read back in the same
 * position by the CREATOR companion.
 */
package com.drareria.consumer.ui

import android.os.Parcel
import android.os.Parcelable

data class AddModeBundle(
        val playlistId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(playlistId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddModeBundle> {
        override fun createFromParcel(parcel: Parcel): AddModeBundle {
            // Reads the one int that writeToParcel wrote, so the field order on both sides must
            // match.
            return AddModeBundle(parcel.readInt())
        }

        override fun newArray(size: Int): Array<AddModeBundle?> {
            return arrayOfNulls(size)
        }
    }
}
