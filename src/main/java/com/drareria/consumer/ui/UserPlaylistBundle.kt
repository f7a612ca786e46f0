/*
 * Carries an optional SongSource query through a Parcel, stored as one tagged value and rebuilt by
 * the CREATOR companion.
 */
package com.drareria.consumer.ui

import android.os.Parcel
import android.os.Parcelable
import app.library.SongSource

data class UserPlaylistBundle(var query: SongSource? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag with the value, so a null query comes back as null.
        parcel.writeValue(query)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPlaylistBundle> {
        override fun createFromParcel(parcel: Parcel): UserPlaylistBundle {
            // readValue uses SongSource's class loader to rebuild a parcelled or serialized query.
            return UserPlaylistBundle(
                    parcel.readValue(SongSource::class.java.classLoader) as SongSource?)
        }

        override fun newArray(size: Int): Array<UserPlaylistBundle?> {
            return arrayOfNulls(size)
        }
    }
}
