/*
 * An in-memory SQLite `ContentProvider` registered for `MediaStore.AUTHORITY`, so code under test
 * can query songs, albums, artists and playlists through a `ContentResolver`. `install` has to run
 * first. `addSong` writes a real WAV file and inserts an audio row that points at it. The album
 * and artist views are rebuilt from those rows on every query. Both `query` overloads end in
 * `select`, which maps a URI to a table through `MATCHER` and `TABLES`. `openFile` maps a
 * single-media URI back to the file.
 */
package app.library.paging;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's MediaStore for tests: songs inserted under audio/media, albums and artists derived
 * from them as MediaStore does, playlists and their members; honours limit and offset.
 */
public class TestMediaStore extends ContentProvider {

    /**
     * Codes 0 to 4 double as indexes into `TABLES`. Code 5 is only meant for `openFile`. `select`,
     * `insert`, `delete` and `update` index `TABLES` with the match, so they expect one of the
     * five list URIs.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] TABLES = {"audio", "albums", "artists", "playlists", "members"};

    static {
        // The `*` segment is the volume name, such as the one in `EXTERNAL_CONTENT_URI`, so any
        // volume reaches the same tables.
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media", 0);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/albums", 1);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/artists", 2);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/playlists", 3);
        // The numeric playlist id is path segment 3, after the volume, "audio" and "playlists",
        // which is where `select` and `insert` read it.
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/playlists/#/members", 4);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media/#", 5);
    }

    /**
     * Set in `onCreate`; a null path gives an in-memory database that lasts only as long as this
     * provider instance.
     */
    private SQLiteDatabase db;

    /** Registers the store for the media authority. */
    public static TestMediaStore install() {
        // Robolectric creates the provider, calls `onCreate` and registers it, so resolver calls
        // for the media authority reach this instance.
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Inserts a music file and returns its id. */
    public static long addSong(ContentResolver resolver, String title, String artist, long artistId,
                               String album, long albumId, int track) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("artist", artist);
        v.put("artist_id", artistId);
        v.put("album", album);
        v.put("album_id", albumId);
        v.put("track", track);
        // Length follows the track number: track 3 gives a duration of 3000 ms and a 3000 ms file.
        v.put("duration", 1000 * track);
        // The file is written before the row is inserted, so `_data` always names an existing path
        // for `openFile`.
        v.put("_data", writeTone(title, 1000 * track).getPath());
        v.put("is_music", 1);
        // `insert` returns the request URI with the new row id appended, and `parseId` reads that
        // id back.
        return ContentUris.parseId(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v));
    }

    /** The music file on the phone: a silent 8 kHz 8-bit mono WAV of the given length. */
    private static File writeTone(String title, int millis) {
        // The title is the file name, so two songs with the same title share one file and the
        // later write replaces it.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC), title + ".wav");
        // 8000 one-byte samples per second is 8 bytes per millisecond, so 3000 ms gives 24000 data
        // bytes.
        int size = 8 * millis;
        // The 44 bytes hold the RIFF, fmt and data chunk headers written below, followed by the
        // samples.
        ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, which is 36 plus the data size. Then come a
        // 16-byte fmt chunk, format 1 (PCM), 1 channel, 8000 Hz, 8000 bytes per second, 1-byte
        // blocks and 8 bits, and finally the data chunk header.
        b.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(size);
        while (b.hasRemaining()) b.put((byte) 128);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        } catch (IOException e) {
            // Wrapped so the helper, and `addSong` with it, needs no `throws` clause.
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** A song's file, opened from its _data path as MediaStore does. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The last path segment is the row id of a `media/#` URI.
        try (Cursor c = db.query("audio", new String[]{"_data"}, "_id=?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            // Only a single-media URI with an existing row opens; anything else gets the
            // `FileNotFoundException` that `openFile` declares.
            if (MATCHER.match(uri) != 5 || !c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER,"
                + " album TEXT, album_id INTEGER, track INTEGER, duration INTEGER, _data TEXT, is_music INTEGER)");
        // One row per `album_id`. The artist columns are bare columns of a grouped SQLite query,
        // so they come from one of that album's rows. `album_key` is just the album name.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, artist_id, album AS album_key"
                + " FROM audio GROUP BY album_id");
        // Counts distinct albums and all audio rows per `artist_id`, so they stay in step with
        // whatever songs have been inserted.
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS"
                + " number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT)");
        // `playlist_id` ties a member to its playlist; `insert` fills it from the URI.
        db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER,"
                + " play_order INTEGER, title TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // A null bundle is read as empty: no selection, no sort and no limit.
        if (args == null) args = Bundle.EMPTY;
        String sort = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String[] columns = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        // An explicit SQL sort order wins. Otherwise one is built from the sort columns, with
        // every column sorted the same way. For example, album and track, descending, gives "album
        // DESC, track DESC".
        if (sort == null && columns != null) {
            // Any value other than descending, including a missing direction, sorts ascending.
            String dir = args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION)
                    == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING ? " DESC" : " ASC";
            sort = String.join(dir + ", ", columns) + dir;
        }
        String limit = null;
        // Paging applies only when a limit is present; a missing offset reads as 0. Offset 20 and
        // limit 20 give the SQLite form "20,20", which skips 20 rows and returns the next 20.
        if (args.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = args.getInt(ContentResolver.QUERY_ARG_OFFSET) + "," + args.getInt(ContentResolver.QUERY_ARG_LIMIT);
        }
        return select(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), sort, limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The older overload has no paging, so it always returns every matching row.
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs,
                          String sortOrder, String limit) {
        int match = MATCHER.match(uri);
        if (match == 4) {
            // Restricts member queries to the playlist in the URI, and brackets the caller's
            // selection so any OR inside it stays grouped. For example, playlist 4 with "title=?"
            // becomes "playlist_id = 4 AND (title=?)".
            selection = "playlist_id = " + uri.getPathSegments().get(3)
                    + (selection == null ? "" : " AND (" + selection + ")");
        }
        return db.query(TABLES[match], projection, selection, selectionArgs, null, null, sortOrder, limit);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        // Callers need not put `playlist_id` in the values; it always comes from the URI and
        // overrides any value given.
        if (match == 4) values.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
        // A song inserted under `audio/media` gets back `audio/media/<id>`, which is match 5 and
        // so is what `openFile` accepts.
        return ContentUris.withAppendedId(uri, db.insert(TABLES[match], null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // On the members URI this is filtered only by the caller's selection, without the playlist
        // restriction that `select` adds.
        return db.delete(TABLES[MATCHER.match(uri)], selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLES[MATCHER.match(uri)], values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }
}
