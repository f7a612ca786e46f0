/*
 * A Room limit/offset paging source that turns each page cursor into SongRecord objects.
 * convertRows looks up every column index once by name and fails fast if a column is absent. It
 * then reads each remaining row's five integer and nine string columns and passes them to the
 * SongRecord constructor in a fixed order. The database, query, transaction flag and observed
 * tables all go to LimitOffsetDataSource.
 */
package app.playlist.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.data.model.SongRecord;

import java.util.ArrayList;
import java.util.List;

public class SongCursorMapper extends LimitOffsetDataSource<SongRecord> {

	/**
	 * The tables passed up are the ones LimitOffsetDataSource watches to invalidate the source
	 * when their contents change.
	 */
	public SongCursorMapper(SongDao_Impl.SongsDataSourceFactory factory, @NonNull RoomDatabase db, @NonNull RoomSQLiteQuery sqLiteQuery, boolean inTransaction, @Nullable String... tables) {
		super(db, sqLiteQuery, inTransaction, tables);
	}

	@Override public List<SongRecord> convertRows(Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a query
		// that drops any of these fourteen columns fails here, before any row is read.
		final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
		final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
		final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
		final int _cursorIndexOfPlPos = CursorUtil.getColumnIndexOrThrow(cursor, "pl_pos");
		final int _cursorIndexOfShuffledPos = CursorUtil.getColumnIndexOrThrow(cursor, "shuffled_pos");
		final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(cursor, "song_id");
		final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
		final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(cursor, "album");
		final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
		final int _cursorIndexOfAlbumArtUri = CursorUtil.getColumnIndexOrThrow(cursor, "album_art_uri");
		final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
		final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(cursor, "track");
		final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
		final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
		// Sized to the page's row count to avoid regrowing the list.
		final List<SongRecord> _result = new ArrayList<SongRecord>(cursor.getCount());
		// Iteration starts from the cursor's current position, so a fresh cursor yields every row
		// of the page.
		while(cursor.moveToNext()) {
			final SongRecord _item;
			final int _tmpId;
			_tmpId = cursor.getInt(_cursorIndexOfId);
			final int _tmpSource;
			// SQLite converts text values here, so a song seeded with pl_pos "3" is read back as
			// 3.
			_tmpSource = cursor.getInt(_cursorIndexOfSource);
			final int _tmpPlaylistId;
			_tmpPlaylistId = cursor.getInt(_cursorIndexOfPlaylistId);
			final int _tmpPlPos;
			_tmpPlPos = cursor.getInt(_cursorIndexOfPlPos);
			final int _tmpShuffledPos;
			_tmpShuffledPos = cursor.getInt(_cursorIndexOfShuffledPos);
			final String _tmpSongId;
			// getString returns null for SQL NULL, and that null is passed on unchanged.
			_tmpSongId = cursor.getString(_cursorIndexOfSongId);
			final String _tmpArtist;
			_tmpArtist = cursor.getString(_cursorIndexOfArtist);
			final String _tmpAlbum;
			_tmpAlbum = cursor.getString(_cursorIndexOfAlbum);
			final String _tmpAlbumId;
			_tmpAlbumId = cursor.getString(_cursorIndexOfAlbumId);
			final String _tmpAlbumArtUri;
			_tmpAlbumArtUri = cursor.getString(_cursorIndexOfAlbumArtUri);
			final String _tmpTitle;
			_tmpTitle = cursor.getString(_cursorIndexOfTitle);
			final String _tmpTrack;
			_tmpTrack = cursor.getString(_cursorIndexOfTrack);
			final String _tmpDuration;
			_tmpDuration = cursor.getString(_cursorIndexOfDuration);
			final String _tmpData;
			_tmpData = cursor.getString(_cursorIndexOfData);
			// The arguments must match the SongRecord constructor's parameter order, and the
			// compiler cannot catch a swap between same-typed columns.
			_item = new SongRecord(_tmpId,_tmpSource,_tmpPlaylistId,_tmpPlPos,_tmpShuffledPos,_tmpSongId,_tmpArtist,_tmpAlbum,_tmpAlbumId,_tmpAlbumArtUri,_tmpTitle,_tmpTrack,_tmpDuration,_tmpData);
			_result.add(_item);
		}
		return _result;
	}
}
