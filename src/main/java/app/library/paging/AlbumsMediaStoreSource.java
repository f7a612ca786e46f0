/*
 * Serves pages of device albums from MediaStore to the Paging library. Both load callbacks go
 * through queryAlbums, which turns a paging window into a limited, offset query and filters it
 * with the current search terms. It then maps each row that has a non-null id to an Albums object.
 * Terms come from the LiveData when it holds a value, else from the constructor array. The first
 * term is the SQL selection and the rest are its arguments.
 */
package app.library.paging;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.paging.PositionalDataSource;

import com.drareria.consumer.model.Albums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * - Loading Album Library Data
 */
public final class AlbumsMediaStoreSource extends PositionalDataSource<Albums> {

    /**
     * - MediaStore Setup
     */
    public static final String[] COLUMNS = {
            MediaStore.Audio.Albums._ID,
            MediaStore.Audio.Artists.ARTIST,
            MediaStore.Audio.Albums.ALBUM,
            MediaStore.Audio.Albums._ID,
            MediaStore.Audio.Albums.ALBUM_KEY
    };

    /**
     * Context
     */
    public final Context context;
    /**
     * Used only by the query branch for API levels up to Q; the branch above Q asks the context
     * for its resolver instead.
     */
    public final ContentResolver contentResolver;
    /**
     * Paging Params
     */
    public final String[] searchTerms;
    /**
     * Read on every query, so a value set after construction affects the next page without
     * rebuilding the source; a null value falls back to searchTerms.
     */
    public final LiveData<String[]> searchTermsLiveData;

    /**
     * - Constructor
     */
    public AlbumsMediaStoreSource(Context context,
                                  ContentResolver contentResolver,
                                  String[] searchTerms,
                                  LiveData<String[]> searchTermsLiveData) {

        this.context = context;
        this.contentResolver = contentResolver;
        this.searchTerms = searchTerms;
        this.searchTermsLiveData = searchTermsLiveData;
    }

    /**
     * - loadInitial callback
     */
    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<Albums> callback) {
        // The requested start position serves both as the query offset and as the position
        // reported back. No total count is passed, so Paging does not learn the full list size.
        callback.onResult(
            queryAlbums(
                params.requestedLoadSize,
                params.requestedStartPosition
            ),
            params.requestedStartPosition
        );
    }

    /**
     * - loadRange callback
     */
    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<Albums> callback) {
        // Each later page runs its own query, with loadSize as the limit and startPosition as the
        // offset.
        callback.onResult(
            queryAlbums(
                params.loadSize,
                params.startPosition
            )
        );
    }

    /**
     * - Load Media items
     */
    public final List<Albums> queryAlbums(int limit, int offset) {

        String[] terms = searchTerms;

        // Search terms from the LiveData take precedence
        if(searchTermsLiveData != null && searchTermsLiveData.getValue() != null) {
            terms = searchTermsLiveData.getValue();
        }

        final List<Albums> albums = new ArrayList<>();

        // First term is the selection, the remaining ones are its arguments
        String selection = terms != null ? terms[0] : null;

        // For terms {"album LIKE ?", "%live%"} this gives selection "album LIKE ?" and args
        // {"%live%"}. A one-element array gives an empty args array, and null terms give null for
        // both.
        String[] selectionArgs = terms != null ?
                Arrays.copyOfRange(terms, 1, terms.length) : null;

        Cursor cursor;

        // Above Q the window and sort go in a query-args Bundle; older releases get them appended
        // to the sort-order string. The two branches sort by different columns: ALBUM_KEY here and
        // _ID below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Bundle queryArgs = new Bundle();
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    new String[] {MediaStore.Audio.Albums.ALBUM_KEY});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING);

            // This branch queries through context.getContentResolver(), not the contentResolver
            // field.
            cursor = context.
                    getContentResolver().
                    query(
                            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                            COLUMNS,
                            queryArgs,
                            null
                    );
        } else {
            // With limit 20 and offset 40 the sort order becomes "_id ASC LIMIT 20 OFFSET 40".
            String sortOrder = MediaStore.Audio.Albums._ID + " ASC ";

            sortOrder += "LIMIT " + limit + " OFFSET " + offset;

            cursor = contentResolver.
                    query(
                            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                            COLUMNS,
                            selection,
                            selectionArgs,
                            sortOrder);
        }

        // A null cursor leaves the list empty instead of throwing.
        if (cursor != null) {

            try (Cursor albumCursor = cursor) {

                if (albumCursor.getCount() > 0) {
                    albumCursor.moveToFirst();

                    while (!albumCursor.isAfterLast()) {
                        
                        String albumID = albumCursor.getString(albumCursor.getColumnIndex(COLUMNS[0]));
                        String artistName = albumCursor.getString(albumCursor.getColumnIndex(COLUMNS[1]));
                        String albumName = albumCursor.getString(albumCursor.getColumnIndex(COLUMNS[2]));
                        String iconURI = albumCursor.getString(albumCursor.getColumnIndex(COLUMNS[3]));

                        // Rows with a null id are dropped, so a page can hold fewer items than the
                        // limit.
                        if (albumID != null) {
                            albums.
                                add(new Albums(albumID, artistName, albumName, iconURI, null));
                        }
                        
                        albumCursor.moveToNext();
                    }
                }

            }

        }

        /**
         * - Release Resources
         */
        if(cursor != null)
            cursor.close();

        // Empty when the cursor is null or no row matches.
        return albums;
    }

}
