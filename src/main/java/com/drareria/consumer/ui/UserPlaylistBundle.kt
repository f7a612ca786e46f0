package com.drareria.consumer.ui

import android.os.Parcel
import android.os.Parcelable
import app.client.main.base.library.LibraryRepository

data class UserPlaylistBundle(var query: LibraryRepository.SongSource? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag before the value, so a null query round-trips as null;
        // non-null must be a writeValue-supported type.
        parcel.writeValue(query)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPlaylistBundle> {
        override fun createFromParcel(parcel: Parcel): UserPlaylistBundle {
            // readValue needs SongSource's class loader to rebuild the stored value.
            return UserPlaylistBundle(
                    parcel.readValue(LibraryRepository.SongSource::class.java.classLoader) as LibraryRepository.SongSource?)
        }

        override fun newArray(size: Int): Array<UserPlaylistBundle?> {
            return arrayOfNulls(size)
        }
    }
}
