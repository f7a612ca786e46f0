/*
 * Pages playlists out of MediaStore for the paging library. Both load callbacks call
 * loadPlaylists, which queries one window of playlist rows. For each row it runs
 * getPlaylistAudioIds to fetch the ids of that playlist's member tracks. API levels above Q pass
 * the window, filter and sort in a query-argument Bundle, while older levels put the window in the
 * sort-order string. Loads run synchronously and report no total count.
 */
package app.library.paging

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.paging.PositionalDataSource
import com.drareria.consumer.model.Playlists

class PlaylistPositionalDataSource(val context: Context,
                                   val contentResolver: ContentResolver,
                                   val selectionArgs: Array<String>?,
                                   val filter: LiveData<Array<String>>?) :
    PositionalDataSource<Playlists>() {
    companion object {
        /**
         * loadPlaylists reads id and then name by indices 0 and 1, so this order must hold.
         */
        val PLAYLIST_PROJECTION = arrayOf(MediaStore.Audio.Playlists._ID,
            MediaStore.Audio.Playlists.NAME)

        /**
         * getPlaylistAudioIds reads only the column at index 0, the member's audio id.
         */
        val MEMBER_PROJECTION = arrayOf(
            MediaStore.Audio.Playlists.Members.AUDIO_ID,
            MediaStore.Audio.Playlists.Members.PLAY_ORDER,
            MediaStore.Audio.Playlists.Members.TITLE)
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Playlists>) {
        // Fetches requestedLoadSize playlists from requestedStartPosition and echoes that position
        // back without a total count.
        val playlists = loadPlaylists(params.requestedLoadSize, params.requestedStartPosition)
        callback.onResult(playlists, params.requestedStartPosition)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Playlists>) {
        // For example, startPosition 20 with loadSize 10 fetches playlists 20 to 29 in _ID order.
        val playlists = loadPlaylists(params.loadSize, params.startPosition)
        callback.onResult(playlists)
    }

    /**
     * Returns the audio ids of every member of playlist id, or an empty array when it has none; id
     * must parse as a Long, or toLong() throws NumberFormatException.
     */
    fun getPlaylistAudioIds(id: String): Array<String> {
        val ids = arrayListOf<String>()
        val members = if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val uri = MediaStore.Audio.Playlists.Members.getContentUri("external", id.toLong())
            val projection = MEMBER_PROJECTION
            val bundle = Bundle()
            // Above Q, members come back in ascending PLAY_ORDER; the older path passes no sort
            // order and leaves the order to the provider.
            bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Audio.Playlists.Members.PLAY_ORDER))
            bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING)
            context.contentResolver.query(uri, projection, bundle, null)
        } else {
            contentResolver.query(MediaStore.Audio.Playlists.Members.getContentUri("external", id.toLong()), MEMBER_PROJECTION,null, null, null)
        }
        members?.use { cursor ->
            var columnIndex: Int
            if(cursor.count > 0) {
                with(cursor) {
                    if (cursor.moveToFirst()) {
                        do {
                            columnIndex = getColumnIndex(MEMBER_PROJECTION[0])
                            // getColumnIndex returns -1 for a missing column, and in that case
                            // rows are skipped rather than read.
                            if(columnIndex >= 0) {
                                val audioId: String = getString(columnIndex)
                                ids.add(audioId)
                            }
                        }while (cursor.moveToNext())
                    }
                }
            }
            cursor.close()
        }
        return ids.toTypedArray()
    }

    fun loadPlaylists(limit: Int, offset: Int): List<Playlists> {
        // The filter's current value, when set, replaces selectionArgs for this load; element 0 is
        // the SQL selection and the rest are its bind values.
        val args = if(filter != null && filter.value != null) filter.value else selectionArgs
        val list = arrayListOf<Playlists>()
        var id: String
        var name: String?
        var ids: Array<String>
        val playlists = if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val bundle = Bundle()
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, args?.get(0))
            bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args?.sliceArray(1 until args.size))
            bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Audio.Playlists._ID))
            bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING)
            context.contentResolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, PLAYLIST_PROJECTION, bundle, null)
        } else {
            // The selection variable here holds the _ID column name and only feeds the sort
            // clause, for example "_id ASC LIMIT 10 OFFSET 20"; the row filter comes from args.
            val selection = MediaStore.Audio.Playlists._ID
            val sortOrder = "$selection ASC LIMIT $limit OFFSET $offset"
            contentResolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, PLAYLIST_PROJECTION, args?.get(0), args?.sliceArray(1 until args.size), sortOrder)
        }

        playlists?.use { cursor ->
            if(cursor.count > 0) {
                with(cursor) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            id = getString(getColumnIndex(PLAYLIST_PROJECTION[0]))
                            name = getString(getColumnIndex(PLAYLIST_PROJECTION[1]))
                            // One member query runs per playlist row, so a page of n playlists
                            // costs n + 1 queries.
                            ids = getPlaylistAudioIds(id)
                            // The last two Playlists fields stay null here.
                            list.add(Playlists(id, name, ids, null, null))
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
