package app.library.paging;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.paging.PositionalDataSource;

import app.common.popup.AppUtils;

import com.drareria.consumer.model.Song;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.ranges.IntRange;

/**
 * This is a [PositionalDataSource] for [Song] objects.
 *
 * @param context Context object.
 * @param filters filters for the SQL function query.
 * @param filterLiveData filters for the SQL function query.
 */
public final class LocalSongDataSource extends PositionalDataSource<Song> {

    /**
     * [ContentResolver] object.
     */
    public final ContentResolver contentResolver;

    /**
     * Context object.
     */
    public final Context context;

    /**
     * filters for the SQL function query.
     */
    public final String[] filters;

    /**
     * filters live data for the SQL function query.
     */
    public final LiveData<String[]> filterLiveData;

    /**
     * This [loadInitial] function queries the device content resolver/provider for songs and pass
     * them to the paged list adapter.
     * The results are reported at the requested start position.
     *
     * @param params The requested start position and load size.
     *
     * @param callback Receives the loaded songs and the total count.
     */
    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Song> callback) {

        // Only builds a text of the current filters; the filterLiveData value is read here only if
        // the LiveData exists.
        new StringBuilder().append("filter: ").append(filters).append(" filterLiveData: ")
                .append(filterLiveData != null ? filterLiveData.getValue() : null).toString();

        // The requested size and start position become the query's page size and offset. The
        // second value of the pair is the cursor's row count.
        Pair<List<Song>, Integer> songs = querySongs(params.requestedLoadSize, params.requestedStartPosition);

        // Results are reported at the requested start position, with the cursor's row count as the
        // total that the paged list is sized to.
        callback.onResult(songs.getFirst(), params.requestedStartPosition, songs.getSecond());
    }

    /**
     * This [loadRange] function queries the device content resolver/provider for songs and pass them
     * to the paged list adapter.
     *
     * @param params The start position and load size of the range.
     *
     * @param callback Receives the loaded songs.
     */
    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Song> callback) {

        // Only the list is passed on. The count from the same query is dropped because loadRange
        // takes no total.
        Pair<List<Song>, Integer> songs = querySongs(params.loadSize, params.startPosition);

        callback.onResult(songs.getFirst());
    }

    /**
     * Support function for loadInitial and loadRange queries
     *
     * @param offset The index of the first result to return
     * @param pageSize The number of items to return from a page
     */
    public final Pair<List<Song>, Integer> querySongs(final int pageSize, final int offset) {

        // The base selection keeps only music rows, and any filter clause is ANDed onto it.
        String selection = "is_music!= 0";
        String[] selectionArgs = null;

        String[] filter = this.filters;
        // A non-null LiveData value overrides the fixed filters. It is read on every query, so a
        // changed value takes effect on the next page load.
        if((filterLiveData != null) && (filterLiveData.getValue() != null)) filter = filterLiveData.getValue();

        // filter[0] Adjust the selection statement depending on the [filter]
        // String value to pass to the selection.
        if(filter != null) {
            String s = filter[0];
            if((s != null) && !s.isEmpty()) {
                selection = selection + " AND " + s;
            }
            // Elements after the first become the selection arguments. For example, {"album_id ==?
            // ", "42"} gives the selection "is_music!= 0 AND album_id ==? " with the arguments
            // {"42"}.
            selectionArgs = AppUtils.sliceArray(filter, new IntRange(1, filter.length - 1));
        }

        String sortOrder = "_id DESC";
        boolean sortInMemory = false;
        Cursor cursor;

        // Above Q, the selection and sort go to the provider in a query Bundle. Older versions
        // use the plain selection and sort-order query.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            String[] sqlSortOrder = {MediaStore.Audio.Media._ID};// Default
            int sortDirection = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
            if(filter != null) {
                String s = filter[0];
                // Other filters are ordered afterwards by the position of the ids in the arguments
                sortInMemory = true;
                // The hash picks a case and equals confirms it, so another string with the same
                // hash keeps the in-memory ordering.
                switch(s.hashCode()) {
                case 825283150:
                    if(s.equals("artist_id ==? ")) {
                        // With the artist filter, rows are sorted by album and then track number,
                        // ascending, with no in-memory reorder.
                        sqlSortOrder = new String[]{MediaStore.Audio.Media.ALBUM,
                                MediaStore.Audio.Media.TRACK};
                        sortDirection = ContentResolver.QUERY_SORT_DIRECTION_ASCENDING;
                        sortInMemory = false;
                    }
                    break;
                case 1348061558:
                    if(s.equals("album_id ==? ")) {
                        sqlSortOrder = new String[]{MediaStore.Audio.Media.TRACK};
                        sortDirection = ContentResolver.QUERY_SORT_DIRECTION_ASCENDING;
                        sortInMemory = false;
                    }
                    break;
                }
            }
            Bundle args = new Bundle();

            // No limit or offset here: the page is cut from the full cursor below, which also
            // gives the total row count the placeholders need.
            args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, ""+selection);
            args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    selectionArgs);

            args.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    sqlSortOrder);
            args.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    sortDirection);

            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    args, null);

        } else {
            // These are the same artist and album orderings as SQL sort strings. Any other filter
            // keeps "_id DESC", and sortInMemory stays false on this path.
            if(filter != null) {
                String s = filter[0];
                switch(s.hashCode()) {
                case 825283150:
                    if(s.equals("artist_id ==? ")) {
                        sortOrder = MediaStore.Audio.Media.ALBUM+" ASC, "+
                                MediaStore.Audio.Media.TRACK+" ASC";
                    }
                    break;
                case 1348061558:
                    if(s.equals("album_id ==? ")) {
                        sortOrder = MediaStore.Audio.Media.TRACK+" ASC";
                    }
                    break;
                }
            }
            cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, selectionArgs, sortOrder);
        }

        List<Song> songs = new ArrayList<>();

        int count = 0;
        if(cursor != null) {
            try {
                count = cursor.getCount();
                // Nothing is read when the offset is at or past the row count, but count is still
                // returned.
                if(count - offset > 0) {

                    // Rows ordered in memory are all read, and the page is cut once they are in
                    // order.
                    int first = sortInMemory ? 0 : offset;
                    cursor.moveToPosition(first);//Limit the query with offset
                    int limit = sortInMemory ? count : offset + pageSize;

                    int i0 = first;
                    // Otherwise reads at most pageSize rows and stops at the last row. For example,
                    // count 50, offset 40 and pageSize 20 read 10 rows.
                    while(i0 < Math.min(count, limit)) {
                        String s0 = cursor.getString(cursor.getColumnIndex(projection[0]));
                        String s1 = cursor.getString(cursor.getColumnIndex(projection[1]));
                        String s2 = cursor.getString(cursor.getColumnIndex(projection[2]));
                        String s3 = cursor.getString(cursor.getColumnIndex(projection[3]));
                        // The album art URI is derived from the album id, not read from the
                        // cursor.
                        String s4 = AppUtils.uriAlbumArtOrPlaceHolder(context, s3).toString();
                        String s5 = cursor.getString(cursor.getColumnIndex(projection[4]));
                        String s6 = cursor.getString(cursor.getColumnIndex(projection[5]));
                        String s7 = cursor.getString(cursor.getColumnIndex(projection[6]));
                        String s8 = cursor.getString(cursor.getColumnIndex(projection[7]));

                        // Artist, title, track and album fall back to "<unknown>". Id, album id,
                        // duration and data may stay null.
                        if(s1 == null) s1 = "<unknown>";
                        if(s5 == null) s5 = "<unknown>";
                        if(s6 == null) s6 = "<unknown>";
                        if(s2 == null) s2 = "<unknown>";

                        // The argument order follows the projection: id, artist, album, album id,
                        // art URI, title, track, duration, data.
                        songs.add(new Song(0, s0, s1, s2, s3, s4, s5, s6, s7,
                                s8));
                        cursor.moveToNext();
                        i0++;
                    }
                }
                cursor.close();
            } catch(Throwable e) {
                // On any exception, the cursor goes to closeFinally with that exception, and the
                // exception is then rethrown unchanged.
                AppUtils.closeFinally(cursor, e);
                throw e;
            }
            AppUtils.closeFinally(cursor, null);
        }

        // Rows are put in the order their ids appear in selectionArgs, so the arguments {"7","3"}
        // put song 3 after song 7. The reorder covers every row, and the page is cut afterwards.
        if(sortInMemory && songs.size() > 1) {
            AppUtils.sortWith(songs, new SongOrderComparator<>(selectionArgs));
        }
        if(sortInMemory) {
            songs = new ArrayList<>(songs.subList(Math.min(offset, songs.size()), Math.min(offset + pageSize, songs.size())));
        }

        return new Pair<>(songs, count);
    }

    public LocalSongDataSource(final Context context, final String[] filters,
                        final LiveData<String[]> filterLiveData) {

        this.context = context;
        this.filters = filters;
        this.filterLiveData = filterLiveData;
        // The cached resolver serves the pre-Q query; the newer path asks the context again.
        ContentResolver cr = context.getContentResolver();
        this.contentResolver = cr;
    }

    /**
     * querySongs reads columns by index into this array, so reordering it changes which field each
     * Song argument gets.
     */
    public static final String[] projection = {MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA
    };
}
