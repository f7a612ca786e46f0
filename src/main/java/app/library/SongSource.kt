/*
 * Describes where a song list comes from, and SongListViewModel.loadSongs picks a data source
 * factory from the subclass. Only the PlayableSource branch is Parcelable, so album, artist and
 * playlist sources are the ones that can travel in a Parcel. Each of them writes its single key
 * field.
 */
package app.library

import android.os.Parcel
import android.os.Parcelable

sealed class SongSource {
    /**
     * Carries the query, source, filter and sort straight into the search data source factory.
     * Only source is non-null.
     */
    class FilteredSource(
        val query: String?,
        val source: String,
        val filter: String?,
        val sort: String?
    ) : SongSource()
    /**
     * The objects carry no data, because loadSongs takes the search term or path for them from its
     * own source argument.
     */
    object AllSongsSource: SongSource()
    object DownloadedSource: SongSource()
    object FavoritesSource: SongSource()

    /**
     * Each subclass writes one field and reads it back at the same position, so writeToParcel and
     * createFromParcel must change together.
     */
    sealed class PlayableSource : SongSource(), Parcelable {
        class AlbumSource(var albumId: String) : PlayableSource() {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(albumId)
            }

            override fun describeContents(): Int {
                return 0
            }

            class AlbumSourceCreator : Parcelable.Creator<AlbumSource> {
                /**
                 * readString returns null for a null entry, which !! turns into a
                 * NullPointerException. writeToParcel here always writes a non-null id.
                 */
                override fun createFromParcel(parcel: Parcel) = AlbumSource(parcel.readString()!!)

                override fun newArray(size: Int): Array<AlbumSource?> {
                    return arrayOfNulls(size)
                }
            }

            @Suppress("unused")
            companion object {
                /**
                 * Parcelable lookup reads a static CREATOR field, which JvmField exposes without a
                 * getter. The unused suppression is there because no Kotlin code calls it.
                 */
                @JvmField
                val CREATOR = AlbumSourceCreator()
            }

        }
        class ArtistSource(var artistName: String) : PlayableSource() {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(artistName)
            }

            override fun describeContents(): Int {
                return 0
            }

            class ArtistSourceCreator : Parcelable.Creator<ArtistSource> {
                override fun createFromParcel(parcel: Parcel) = ArtistSource(parcel.readString()!!)

                override fun newArray(size: Int): Array<ArtistSource?> {
                    return arrayOfNulls(size)
                }
            }

            @Suppress("unused")
            companion object {

                @JvmField
                val CREATOR = ArtistSourceCreator()
            }

        }
        /**
         * The id is an Int written with writeInt, so the creator must read it back with readInt.
         */
        class PlaylistSource(var playlistId: Int) : PlayableSource() {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(playlistId)
            }

            override fun describeContents(): Int {
                return 0
            }

            class PlaylistSourceCreator : Parcelable.Creator<PlaylistSource> {
                override fun createFromParcel(parcel: Parcel) = PlaylistSource(parcel.readInt())

                override fun newArray(size: Int): Array<PlaylistSource?> {
                    return arrayOfNulls(size)
                }
            }

            @Suppress("unused")
            companion object {

                @JvmField
                val CREATOR = PlaylistSourceCreator()
            }

        }
    }
}
