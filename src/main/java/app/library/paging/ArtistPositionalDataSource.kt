/*
 * Pages artists out of the device's MediaStore audio tables for the paging library. Both load
 * callbacks go through loadArtists, which queries one window of artist rows. For each row it runs
 * a second query through getAlbumIds to attach album ids. On API levels above Q the window, filter
 * and sort go in a query-argument Bundle, while older levels put the selection in its own argument
 * and the window in the sort-order string. Loads run synchronously and report no total count.
 */
package app.library.paging

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.paging.PositionalDataSource
import com.drareria.consumer.model.Artists

class ArtistPositionalDataSource(val context: Context, val contentResolver: ContentResolver, val selectionArgs: Array<String>?, val filter: LiveData<Array<String>>?) :
    PositionalDataSource<Artists>() {

    companion object {
        /**
         * loadArtists reads id, name, album count and track count by indices 0 to 3, so this
         * column order must hold.
         */
        val ARTIST_PROJECTION = arrayOf(MediaStore.Audio.Artists._ID,
            MediaStore.Audio.Artists.ARTIST,
            MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
            MediaStore.Audio.Artists.NUMBER_OF_TRACKS)

        /**
         * getAlbumIds uses index 0 of this array both as the column it returns and as its sort
         * column.
         */
        val ALBUM_ID_PROJECTION = arrayOf(MediaStore.Audio.Albums._ID)
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Artists>) {
        // Loads requestedLoadSize rows from requestedStartPosition and echoes that position back
        // with no total count, so the paged list has no placeholders.
        val artists = loadArtists(params.requestedLoadSize, params.requestedStartPosition)
        callback.onResult(artists, params.requestedStartPosition)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Artists>) {
        // Uses the same query path as the initial load; for example, startPosition 40 with
        // loadSize 20 fetches rows 40 to 59 of the sorted artist list.
        val artists = loadArtists(params.loadSize, params.startPosition)
        callback.onResult(artists)
    }

    /**
     * Returns at most one album id, the lowest album _ID for the artist, because both query paths
     * sort ascending and cap the result at one row; an artist with no albums yields an empty
     * array.
     */
    fun getAlbumIds(artistId: String, ): Array<String> {
        val ids = arrayListOf<String>()
        val albums = if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val projection = ALBUM_ID_PROJECTION
            val uri = MediaStore.Audio.Albums.getContentUri("external")
            val bundle = Bundle()
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 1)
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "ARTIST_ID = ?")
            bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf(artistId))
            bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(projection[0]))
            bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING)

            context.contentResolver.query(uri, projection, bundle, null)
        } else {
            val projection = ALBUM_ID_PROJECTION
            val selection = "ARTIST_ID = ?"
            // Older levels carry the row cap inside the sort-order string, giving "_id ASC LIMIT
            // 1".
            val sortOrder = "${projection[0]} ASC LIMIT 1"
            val uri = MediaStore.Audio.Albums.getContentUri("external")
            contentResolver.query(uri, projection, selection, arrayOf(artistId), sortOrder)
        }
        // use closes the cursor when the block ends; a null cursor from the provider leaves the
        // result empty.
        albums?.use { cursor ->
            if(cursor.count > 0) {
                with(cursor) {
                    if (moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            val id = cursor.getString(cursor.getColumnIndex(ALBUM_ID_PROJECTION[0]))
                            ids.add(id)
                            moveToNext()
                        }
                    }
                }
            }
            cursor.close()
        }
        return ids.toTypedArray()
    }

    /**
     * Returns up to limit artists starting at offset; rows with a null id are dropped, so a page
     * can come back shorter than limit.
     */
    fun loadArtists(limit: Int, offset: Int): List<Artists> {
        // The filter's current value replaces selectionArgs when it is set; it is read on every
        // load, so a changed filter affects only later loads.
        val args = if(filter != null && filter.value != null) filter.value else selectionArgs
        val list = arrayListOf<Artists>()
        // Element 0 is the SQL selection and the rest are its bind values, so ["ARTIST LIKE ?",
        // "%a%"] becomes selection "ARTIST LIKE ?" with args ["%a%"]; null args mean no selection,
        // so every artist matches.
        val selection = args?.get(0)
        val selectionArgs = args?.sliceArray(1 until args.size)
        // Ordering differs by level: above Q rows sort by artist name and below it by _ID, so the
        // same offset can reach different artists.
        val artists = if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val bundle = Bundle()
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
            bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(
                MediaStore.Audio.Artists.ARTIST))
            bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING)
            context.contentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, ARTIST_PROJECTION, bundle, null)
        } else {
            // With limit 20 and offset 40 this yields "_id ASC LIMIT 20 OFFSET 40", so the page
            // window travels in the sort clause.
            val sortOrder = "${MediaStore.Audio.Artists._ID} ASC LIMIT $limit OFFSET $offset"
            contentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, ARTIST_PROJECTION, selection, selectionArgs, sortOrder)
        }
        artists?.use { cursor ->
            var artistId: String?
            var artist: String?
            var numOfAlbums: String?
            var numOfTracks: String?

            if(cursor.count > 0) {
                with(cursor) {
                    if (moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            artistId = getString(getColumnIndex(ARTIST_PROJECTION[0]))
                            artist = getString(getColumnIndex(ARTIST_PROJECTION[1]))
                            numOfAlbums = getString(getColumnIndex(ARTIST_PROJECTION[2]))
                            numOfTracks = getString(getColumnIndex(ARTIST_PROJECTION[3]))

                            artistId?.also {
                                // Each kept row costs one extra getAlbumIds query; the count
                                // columns are passed on as strings and the last field stays null.
                                list.add(Artists(it, artist, numOfAlbums, numOfTracks, getAlbumIds(it), null))
                            }
                            moveToNext()
                        }
                    }
                }
            }
            cursor.close()
        }
        return list
    }
}
