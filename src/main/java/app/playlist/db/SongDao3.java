/*
 * Reads and edits song rows in song_table and playlist rows in playlist_table through Room on
 * SQLite, keeping two orderings per playlist, pl_pos and shuffled_pos. Write statements are built
 * once in the constructor as shared statements; each write method acquires one, binds its
 * placeholders by 1-based index, runs it inside a transaction and releases it in finally.
 * Suspending methods hand their work to CoroutinesRoom.execute or RoomDatabaseKt.withTransaction
 * with the caller's Continuation, and several pass this object to AppUtils inside such a
 * transaction. List queries return DataSource.Factory objects built on one prepared query, while
 * single-row reads walk a cursor and return null or 0 when nothing matches. A negative pl_pos
 * marks a row that the queue queries skip and deleteUnqueuedSongs removes.
 */
package app.playlist.db;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.database.Cursor;

import app.common.popup.AppUtils;
import app.data.model.SongColumns;
import app.data.model.SongRecord;

import com.drareria.consumer.model.Albums;
import com.drareria.consumer.model.Artists;
import com.drareria.consumer.model.Playlists;
import com.drareria.consumer.model.Song;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each SharedSQLiteStatement field is used as acquire, bind, execute, then release in a finally
 * block, because the compiled statement is reused across calls; every method here keeps that
 * pairing even when execution throws.
 */
public final class SongDao3 implements SongDao2 {

	public final Object lock = new Object();
	/**
	 * Every statement, query, transaction and data source in the class runs against this database.
	 */
	public final RoomDatabase __db;
	public final SharedSQLiteStatement queueShiftFromTopQuery;
	public final SharedSQLiteStatement shiftQueueAfterQuery;
	public final SharedSQLiteStatement deleteQueueBeforeQuery;
	public final SharedSQLiteStatement deleteUnqueuedQuery;
	public final SharedSQLiteStatement deleteOtherSongsQuery;
	public final SharedSQLiteStatement unqueueSongQuery;
	public final SharedSQLiteStatement insertSongQuery;
	public final SharedSQLiteStatement incrementShuffledQuery;
	public final SharedSQLiteStatement insertInternalSongsQuery;
	public final SharedSQLiteStatement deleteSongFromPlaylistQuery;
	public final SharedSQLiteStatement shiftPlPosQuery;
	public final SharedSQLiteStatement shiftShuffledPosQuery;
	public final SharedSQLiteStatement deletePlaylistSongsQuery;
	public final SharedSQLiteStatement movePlPosQuery;
	public final SharedSQLiteStatement moveShuffledQuery;
	public final SharedSQLiteStatement setShuffledPosQuery;
	public final SharedSQLiteStatement renamePlaylistQuery;

	/**
	 * Only the SQL text is defined here; SharedSQLiteStatement asks createQuery for it when a
	 * statement is acquired.
	 */
	public SongDao3(final RoomDatabase __db) {
		this.__db = __db;
		// Flags that are created but never kept
		new AtomicBoolean(false);
		new AtomicBoolean(false);
		new AtomicBoolean(false);
		new AtomicBoolean(false);
		new AtomicBoolean(false);
		// Shifts the internal=11 playlist so its lowest non-negative pl_pos lands on -1 and the
		// next one on 0. The CTE is an aggregate without GROUP BY, so it yields exactly one row,
		// and SQLite takes pt._id from the row holding the minimum. Example: queued positions
		// 2,3,4 give mv=3, so they become -1,0,1, and shuffled_pos drops by the same 3. With no
		// queued rows mv and plid are NULL, playlist_id=NULL matches nothing, and no row changes.
		queueShiftFromTopQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("WITH m(mv, plid) as (");
				stringBuilder.append(
						"SELECT min(pl_pos)+1, pt._id FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=");
				// The number is appended as text, so the SQL reads pt.internal=11; the same 11
				// appears in unqueueSongQuery, getAllSongs and deleteSong, so keep them in step
				// when editing.
				stringBuilder.append(11);
				stringBuilder.append(" AND st.pl_pos>=0) ");
				stringBuilder.append(
						"UPDATE song_table SET pl_pos=pl_pos-(SELECT mv FROM m), shuffled_pos=shuffled_pos-(SELECT mv FROM m) WHERE playlist_id=(SELECT plid FROM m)");

				return stringBuilder.toString();
			}
		};
		// Shifts the internal=11 playlist so the row with the bound _id lands on pl_pos -1 and the
		// row after it on 0. Example: that row at pl_pos 2 gives mv=3, so positions 0..5 become
		// -3..2. There is no aggregate here, so if that _id is not queued in the playlist the CTE
		// is empty, both subqueries give NULL and nothing is updated.
		shiftQueueAfterQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("WITH m(mv, plid) as (");
				stringBuilder.append(
						"SELECT pl_pos+1, pt._id FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=");
				stringBuilder.append(11);
				stringBuilder.append(" AND st.pl_pos>=0 AND st._id=? ) ");
				stringBuilder.append(
						"UPDATE song_table SET pl_pos=pl_pos-(SELECT mv FROM m), shuffled_pos=shuffled_pos-(SELECT mv FROM m) WHERE playlist_id=(SELECT plid FROM m)");

				return stringBuilder.toString();
			}
		};
		// Deletes from the internal=11 playlist every row whose pl_pos is below that of the row
		// with the bound _id, negative ones included; the rows kept are not renumbered. Example:
		// the bound row at pl_pos 3 removes rows at -2,-1,0,1,2 and leaves 3,4,5 as they are. An
		// unmatched _id empties the CTE and deletes nothing.
		deleteQueueBeforeQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("WITH m(mv, plid) as (");
				stringBuilder.append(
						"SELECT pl_pos, pt._id FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=");
				stringBuilder.append(11);
				stringBuilder.append(" AND st.pl_pos>=0 AND st._id=? ) ");
				stringBuilder.append(
						"DELETE FROM song_table WHERE playlist_id=(SELECT plid FROM m) AND pl_pos<(SELECT mv FROM m)");

				return stringBuilder.toString();
			}
		};
		// Not limited to one playlist: every row with a negative pl_pos in any playlist is
		// deleted.
		deleteUnqueuedQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE from song_table WHERE pl_pos<0";
			}
		};
		new AtomicBoolean(false);
		// Keeps one row of the playlist, matched by its row _id rather than song_id; every other
		// row of that playlist is deleted.
		deleteOtherSongsQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM song_table WHERE playlist_id=? and _id!=?";
			}
		};
		// Moves the row with the bound _id into the playlist whose internal value is 11 and sets
		// its pl_pos to -1, leaving shuffled_pos unchanged, so the queue queries skip it and
		// deleteUnqueuedQuery would remove it. If no playlist has internal 11, the subquery gives
		// NULL and playlist_id becomes NULL.
		unqueueSongQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("UPDATE song_table SET pl_pos=-1, ");
				stringBuilder.append("playlist_id=(SELECT _id FROM playlist_table WHERE internal=");
				stringBuilder.append(11).append(") ");
				stringBuilder.append("WHERE _id=?");

				return stringBuilder.toString();
			}
		};
		// An INSERT fed by an aggregate SELECT always yields one row, even for an empty playlist.
		// Values go in table column order: NULL, placeholders 1 and 2, COUNT(*), the random value,
		// then placeholders 3 to 11; placeholder 12 picks the playlist whose rows are counted.
		// Example: 4 rows already there give 4 for the count and a random value from 0 to 4; ABS
		// keeps a negative RANDOM() remainder non-negative.
		insertSongQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("INSERT INTO song_table ");
				stringBuilder.append("SELECT null, ?, ?, COUNT(*), ABS(RANDOM()%(COUNT(*)+1)), ");
				stringBuilder.append("?, ?, ?, ?, ?, ?, ?, ?, ? ");
				stringBuilder.append("FROM song_table ");
				stringBuilder.append("WHERE playlist_id=?");

				return stringBuilder.toString();
			}
		};
		// Opens a slot in shuffled_pos: every other row of the playlist at or above the named
		// song's shuffled_pos moves up one. Example: the new row drew 2 and the others held
		// 0,1,2,3; those at 2 and 3 become 3 and 4, leaving 0..4 with no repeats. All rows sharing
		// that song_id are left out of the shift, and the scalar subquery uses only the first row
		// it finds.
		incrementShuffledQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("UPDATE song_table SET shuffled_pos=shuffled_pos+1 ");
				stringBuilder.append("WHERE playlist_id=? AND song_id!=? AND ");
				stringBuilder.append("shuffled_pos>=(SELECT shuffled_pos FROM song_table WHERE playlist_id=? AND song_id=?)");

				return stringBuilder.toString();
			}
		};
		// Adds one row to each playlist whose internal value equals placeholder 11, at the end of
		// that playlist's non-negative positions. The LEFT JOIN counts rows with pl_pos>=0 per
		// playlist, and IFNULL turns a playlist with none into 0. Example: 3 queued rows plus one
		// at -1 give 3 for both positions. Placeholder 1 and the matched playlist _id fill the two
		// columns after _id; placeholders 2 to 10 fill the nine after the positions. No matching
		// playlist means nothing is inserted.
		insertInternalSongsQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("INSERT INTO song_table ");
				stringBuilder.append("SELECT null, ?, pl_id, IFNULL(pos,0), IFNULL(pos,0), ");
				stringBuilder.append("?, ?, ?, ?, ?, ?, ?, ?, ? ");
				stringBuilder.append("FROM (SELECT _id AS pl_id FROM playlist_table WHERE internal = ?) ");
				stringBuilder.append("LEFT OUTER JOIN (SELECT COUNT(*) AS pos, playlist_id  FROM song_table WHERE pl_pos>=0 GROUP BY playlist_id) ON playlist_id = pl_id");

				return stringBuilder.toString();
			}
		};
		// Removes every row with that song_id in the playlist, so duplicates go together.
		deleteSongFromPlaylistQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("Delete from song_table where playlist_id=? and song_id=?");

				return stringBuilder.toString();
			}
		};
		// Closes the gap a removed song leaves in pl_pos by moving later rows down one. Example:
		// removing pl_pos 2 of 0..4 turns 3,4 into 2,3. When the song is not in the playlist the
		// subquery is NULL, pl_pos>NULL is never true and nothing moves.
		shiftPlPosQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("UPDATE song_table SET pl_pos=pl_pos-1 ");
				stringBuilder.append("WHERE playlist_id=? AND pl_pos>");
				stringBuilder.append("(SELECT pl_pos FROM song_table WHERE playlist_id=? AND song_id=?)");

				return stringBuilder.toString();
			}
		};
		// Same gap closing as shiftPlPosQuery, applied to shuffled_pos.
		shiftShuffledPosQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("UPDATE song_table SET shuffled_pos=shuffled_pos-1 ");
				stringBuilder.append("WHERE playlist_id=? AND shuffled_pos>");
				stringBuilder.append("(SELECT shuffled_pos FROM song_table WHERE playlist_id=? AND song_id=?)");

				return stringBuilder.toString();
			}
		};
		// Only song rows are deleted; the playlist_table row for that id stays.
		deletePlaylistSongsQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("DELETE FROM song_table ");
				stringBuilder.append("WHERE playlist_id=?");

				return stringBuilder.toString();
			}
		};
		// Moves one row, matched by _id, to a new pl_pos and slides the rows between by one.
		// Placeholders 1 and 3 are the row _id, 2 the target, 4 the source compared with min(5,6),
		// 7 the playlist, and 8 to 11 the range bounds. Example: from 1 to 4 sets the row to 4 and
		// rows 2,3,4 to 1,2,3; from 4 to 1 sets it to 1 and rows 1,2,3 to 2,3,4.
		movePlPosQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("UPDATE song_table SET pl_pos = CASE ");
				stringBuilder.append("WHEN _id=? THEN ? ");
				stringBuilder.append("WHEN _id!=? AND ?=min(?,?) THEN pl_pos-1 ");
				stringBuilder.append("ELSE pl_pos+1 ");
				stringBuilder.append("END WHERE playlist_id=? AND pl_pos BETWEEN min(?, ?) AND max(?, ?)");

				return stringBuilder.toString();
			}
		};
		// Same move and placeholder layout as movePlPosQuery, applied to shuffled_pos.
		moveShuffledQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("UPDATE song_table SET shuffled_pos = CASE ");
				stringBuilder.append("WHEN _id=? THEN ? ");
				stringBuilder.append("WHEN _id!=? AND ?=min(?,?) THEN shuffled_pos-1 ");
				stringBuilder.append("ELSE shuffled_pos+1 ");
				stringBuilder.append("END WHERE playlist_id=? AND shuffled_pos BETWEEN min(?, ?) AND max(?, ?)");

				return stringBuilder.toString();
			}
		};
		// Sets shuffled_pos from placeholder 1 on every row of the playlist whose pl_pos equals
		// placeholder 2; if several rows share that pl_pos they all get the value.
		setShuffledPosQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("UPDATE song_table SET shuffled_pos=? ");
				stringBuilder.append("WHERE pl_pos=? AND playlist_id=?");

				return stringBuilder.toString();
			}
		};
		// SQLite table names are not case-sensitive, so PLAYLIST_TABLE names playlist_table.
		renamePlaylistQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("UPDATE PLAYLIST_TABLE SET name=? where _id=?");

				return stringBuilder.toString();
			}
		};
	}

	/**
	 * Removes one song from a playlist and closes the gap in both orderings; the outer transaction
	 * wraps the three helpers, each of which opens its own nested transaction, so the three
	 * statements commit together.
	 */
	@Override
	public void setPlaylistName(final int _playlistId, final String _songId) {
		__db.beginTransaction();
		try {
			// Both shifts must run before the delete. Each one reads the removed song's position
			// through a subquery, and once the row is gone that subquery yields NULL, so no row
			// moves. Example: removing the song at pl_pos 2 from positions 0..4 leaves 0,1,2,3. If
			// any step throws, __db.setTransactionSuccessful() is skipped and only __db.endTransaction() runs.
			shiftPlPosAfterRemoval(_playlistId, _songId);
			shiftShuffledPosAfterRemoval(_playlistId, _songId);
			deleteSongFromPlaylist(_playlistId, _songId);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void deletePlaylist(final int _playlistId) {
		// Room's guard against a blocking call made from a coroutine context that belongs to a
		// suspending transaction on another thread.
		__db.assertNotSuspendingTransaction();
		// The statement is bound before the transaction starts; the finally block ends the
		// transaction and then returns the statement, so both happen on failure too.
		final SupportSQLiteStatement _stmt = deletePlaylistSongsQuery.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, _playlistId);
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			deletePlaylistSongsQuery.release(_stmt);
		}
	}

	/**
	 * Deletes by song_id, not by row _id. A null songId binds NULL, and song_id=NULL is never true
	 * in SQL, so nothing is deleted.
	 */
	public void deleteSongFromPlaylist(final int _playlistId, final String _songId) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = deleteSongFromPlaylistQuery.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, _playlistId);
		_argIndex = 2;
		if (_songId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, _songId);
		}
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			deleteSongFromPlaylistQuery.release(_stmt);
		}
	}

	/**
	 * The playlist id is bound twice because the SQL uses it in the outer WHERE and in the
	 * subquery that reads the removed song's pl_pos; leaving either unbound would make that
	 * comparison NULL and match no rows.
	 */
	public void shiftPlPosAfterRemoval(final int _playlistId, final String _songId) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = shiftPlPosQuery.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, _playlistId);
		_argIndex = 2;
		_stmt.bindLong(_argIndex, _playlistId);
		_argIndex = 3;
		if (_songId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, _songId);
		}
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			shiftPlPosQuery.release(_stmt);
		}
	}

	/**
	 * Same binding layout as shiftPlPosAfterRemoval, applied to shuffled_pos.
	 */
	public void shiftShuffledPosAfterRemoval(final int _playlistId, final String _songId) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = shiftShuffledPosQuery.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, _playlistId);
		_argIndex = 2;
		_stmt.bindLong(_argIndex, _playlistId);
		_argIndex = 3;
		if (_songId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, _songId);
		}
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			shiftShuffledPosQuery.release(_stmt);
		}
	}

	/**
	 * Binds playlistId to placeholder 1, plPos to placeholders 2 and 12, and the nine strings from
	 * source to duration to placeholders 3 to 11 in parameter order; placeholder 12 is the
	 * playlist_id whose rows insertSongQuery counts. The row id returned by executeInsert is not
	 * kept.
	 */
	public void insertSongIntoPlaylist(final int playlistId, final int plPos, final String source, final String songID,
			final String artist, final String album, final String albumId, final String albumArtUri, final String title,
			final String track, final String duration) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = insertSongQuery.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, playlistId);
		_argIndex = 2;
		_stmt.bindLong(_argIndex, plPos);
		_argIndex = 3;
		if (source == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, source);
		}
		_argIndex = 4;
		if (songID == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, songID);
		}
		_argIndex = 5;
		if (artist == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, artist);
		}
		_argIndex = 6;
		if (album == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, album);
		}
		_argIndex = 7;
		if (albumId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, albumId);
		}
		_argIndex = 8;
		if (albumArtUri == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, albumArtUri);
		}
		_argIndex = 9;
		if (title == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, title);
		}
		_argIndex = 10;
		if (track == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, track);
		}
		_argIndex = 11;
		if (duration == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, duration);
		}
		_argIndex = 12;
		_stmt.bindLong(_argIndex, plPos);
		__db.beginTransaction();
		try {
			_stmt.executeInsert();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			insertSongQuery.release(_stmt);
		}
	}

	/**
	 * The playlist and song are each bound twice, once for the outer WHERE and once for the
	 * subquery. A null songId makes song_id!=NULL and the subquery comparison NULL, so no row
	 * moves.
	 */
	public void incrementShuffledPos(final int _playlistId, final String _songId) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = incrementShuffledQuery.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, _playlistId);
		_argIndex = 2;
		if (_songId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, _songId);
		}
		_argIndex = 3;
		_stmt.bindLong(_argIndex, _playlistId);
		_argIndex = 4;
		if (_songId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, _songId);
		}
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			incrementShuffledQuery.release(_stmt);
		}
	}

	/**
	 * The bind order differs from the parameter list: the new shuffled value is placeholder 1,
	 * then pl_pos, then the playlist, matching the order in setShuffledPosQuery.
	 */
	public void updateShuffledPos(final int _playlistId, final int _plPos, final int _newShuffledPos) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = setShuffledPosQuery.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, _newShuffledPos);
		_argIndex = 2;
		_stmt.bindLong(_argIndex, _plPos);
		_argIndex = 3;
		_stmt.bindLong(_argIndex, _playlistId);
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			setShuffledPosQuery.release(_stmt);
		}
	}

	/**
	 * Reads the ten values of song in the order insertSongRow binds them; the int 11 goes to that
	 * method's playlistId parameter, which selects playlists by their internal column.
	 */
	@Override
	public Object deleteSong(final SongColumns song, final Continuation<? super Unit> completion) {
		// Inserts through insertSongRow with 11 as the internal value. A suspended result is
		// passed through unchanged so the caller keeps waiting; any other result is replaced by
		// Unit.INSTANCE.
		final Object result = insertSongRow(song.getSource(), song.getSong_id(), song.getArtist(), song.getAlbum(),
				song.getAlbum_id(), song.getAlbum_art_uri(), song.getTitle(), song.getTrack(), song.getDuration(),
				song.getData(), 11, completion);
		return result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
	}

	/**
	 * The true flag sends the callable to Room's transaction dispatcher; the Integer returned
	 * counts the rows updated, which covers every row of that playlist including negative
	 * positions, or 0 when nothing is queued.
	 */
	@Override
	public Object shiftAllPositions(final Continuation<? super Integer> x) {
		return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final SupportSQLiteStatement _stmt = queueShiftFromTopQuery.acquire();
				__db.beginTransaction();
				try {
					final Integer _result = _stmt.executeUpdateDelete();
					__db.setTransactionSuccessful();
					return _result;
				} finally {
					__db.endTransaction();
					queueShiftFromTopQuery.release(_stmt);
				}
			}
		}, x);
	}

	/**
	 * Like moveRow, but runs moveShuffledQuery, so only shuffled_pos changes; the binds follow the
	 * placeholder layout given there. Example: fromPos 0 and toPos 2 put the row at 2 and move
	 * rows at 1 and 2 to 0 and 1.
	 */
	@Override
	public Object moveSongInPlaylist(final int _playlistId, final int _rowId, final int _fromPos,
			final int _toPos, final Continuation<? super Unit> x) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				final SupportSQLiteStatement _stmt = moveShuffledQuery.acquire();
				int _argIndex = 1;
				_stmt.bindLong(_argIndex, _rowId);
				_argIndex = 2;
				_stmt.bindLong(_argIndex, _toPos);
				_argIndex = 3;
				_stmt.bindLong(_argIndex, _rowId);
				_argIndex = 4;
				_stmt.bindLong(_argIndex, _fromPos);
				_argIndex = 5;
				_stmt.bindLong(_argIndex, _fromPos);
				_argIndex = 6;
				_stmt.bindLong(_argIndex, _toPos);
				_argIndex = 7;
				_stmt.bindLong(_argIndex, _playlistId);
				_argIndex = 8;
				_stmt.bindLong(_argIndex, _fromPos);
				_argIndex = 9;
				_stmt.bindLong(_argIndex, _toPos);
				_argIndex = 10;
				_stmt.bindLong(_argIndex, _fromPos);
				_argIndex = 11;
				_stmt.bindLong(_argIndex, _toPos);
				__db.beginTransaction();
				try {
					_stmt.executeUpdateDelete();
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
					moveShuffledQuery.release(_stmt);
				}
			}
		}, x);
	}

	/**
	 * withTransaction runs AppUtils.addSongsToPlaylist as a block that commits only if it finishes
	 * normally; p1 is the Continuation that withTransaction supplies, and the block's result,
	 * including a suspend marker, passes back unchanged.
	 */
	@Override
	public Object addSongsToPlaylist(final Context context, final int _playlistId,
			final List<? extends SongColumns> _songs, final Continuation<? super Integer> x) {
		return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
			@Override
			public Object invoke(final Object p1) {
				return AppUtils.addSongsToPlaylist(SongDao3.this, context, _playlistId, _songs, (Continuation) p1);
			}
		}, x);
	}

	/**
	 * Eleven placeholders: source is placeholder 1, the nine strings from songID to data fill 2 to
	 * 10, and playlistId fills 11, which is compared with playlist_table.internal rather than a
	 * playlist _id. So deleteSong's 11 and insertSong's 13 each choose the playlists carrying that
	 * internal value, and each such playlist gets one row.
	 */
	public Object insertSongRow(final int source, final String songID, final String artist, final String album,
			final String albumId, final String albumArtUri, final String title, final String track,
			final String duration, final String data, final int playlistId, final Continuation<? super Unit> x) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				final SupportSQLiteStatement _stmt = insertInternalSongsQuery.acquire();
				int _argIndex = 1;
				_stmt.bindLong(_argIndex, source);
				_argIndex = 2;
				if (songID == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, songID);
				}
				_argIndex = 3;
				if (artist == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, artist);
				}
				_argIndex = 4;
				if (album == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, album);
				}
				_argIndex = 5;
				if (albumId == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, albumId);
				}
				_argIndex = 6;
				if (albumArtUri == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, albumArtUri);
				}
				_argIndex = 7;
				if (title == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, title);
				}
				_argIndex = 8;
				if (track == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, track);
				}
				_argIndex = 9;
				if (duration == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, duration);
				}
				_argIndex = 10;
				if (data == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, data);
				}
				_argIndex = 11;
				_stmt.bindLong(_argIndex, playlistId);
				__db.beginTransaction();
				try {
					_stmt.executeInsert();
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
					insertInternalSongsQuery.release(_stmt);
				}
			}
		}, x);
	}

	/**
	 * Blocking read on the caller's thread. COUNT(*) always returns exactly one row, so the null
	 * branch only guards an empty cursor; rows with negative pl_pos are counted too.
	 */
	public int countSongsInPlaylist(final int playlistId) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM song_table WHERE playlist_id=?", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, playlistId);
		__db.assertNotSuspendingTransaction();
		final RoomDatabase roomDatabase = this.__db;
		Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
		try {
			Integer _result = null;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			}
			if (_result == null) {
				return 0;
			}
			return _result.intValue();
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * The statement is acquired here but released in the callable's finally, so each returned call
	 * reads it once. Returns null when no playlist has internal 12 or its _id is NULL, and the
	 * first row's _id when several do; the false flag runs it outside a transaction.
	 */
	public Object getSpecialPlaylistId(final Continuation<? super Integer> x) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id FROM playlist_table WHERE internal=12", 0);
		return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				Integer _result = null;
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					if (_cursor.moveToFirst()) {
						if (!_cursor.isNull(0)) {
							_result = _cursor.getInt(0);
						}
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, x);
	}

	/**
	 * Blocking read that returns the first matching row, or null when the song is not in the
	 * playlist or songId is null. Column indexes are looked up by name, so the SELECT must keep
	 * all ten names.
	 */
	@Override
	public Song getSong(final int playlistId, final String _songId) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
				"SELECT source, song_id, artist, album, album_id, album_art_uri, title, track, duration, data FROM song_table WHERE playlist_id=? AND song_id=?",
				2);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, playlistId);
		_argIndex = 2;
		if (_songId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, _songId);
		}
		__db.assertNotSuspendingTransaction();
		Song _result = null;
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
			final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
			final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
			final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
			final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
			final int _cursorIndexOfAlbumArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_art_uri");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
			if (_cursor.moveToFirst()) {
				_result = new Song(_cursor.getInt(_cursorIndexOfSource), _cursor.getString(_cursorIndexOfSongId),
						_cursor.getString(_cursorIndexOfArtist), _cursor.getString(_cursorIndexOfAlbum),
						_cursor.getString(_cursorIndexOfAlbumId), _cursor.getString(_cursorIndexOfAlbumArtUri),
						_cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfTrack),
						_cursor.getString(_cursorIndexOfDuration), _cursor.getString(_cursorIndexOfData));
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * _songId is compared with the row _id column, not song_id, so callers pass a row id here.
	 */
	@Override
	public Object removeSongsExcept(final int _playlistId, final int _songId, final Continuation<? super Unit> x) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				final SupportSQLiteStatement _stmt = deleteOtherSongsQuery.acquire();
				int _argIndex = 1;
				_stmt.bindLong(_argIndex, _playlistId);
				_argIndex = 2;
				_stmt.bindLong(_argIndex, _songId);
				__db.beginTransaction();
				try {
					_stmt.executeUpdateDelete();
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
					deleteOtherSongsQuery.release(_stmt);
				}
			}
		}, x);
	}

	/**
	 * Builds the queue screen as one UNION ALL list: the now-playing row, the queued rows of the
	 * internal=11 playlist, then the rest of the current playlist. Each section gets a header row,
	 * emitted only when the section has rows, with numeric columns 0, song_id '__HEADER__' and the
	 * heading in the next column. The leading SELECT on _id=-1 fixes the column names. The last
	 * section follows pl_pos or shuffled_pos per the shuffled flag, taking rows after
	 * last_playlist_song_id's position, or all when it is missing, through IFNULL(...,-1).
	 */
	@Override
	public DataSource.Factory<Integer, SongRecord> getAllSongs() {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
				"WITH npr as (SELECT st.* FROM song_table st INNER JOIN playqueuestate_table ON st._id = playqueuestate_table.nowplaying_song_id ), niq as (SELECT st.* FROM song_table st INNER JOIN playlist_table ON st.playlist_id = playlist_table._id WHERE playlist_table.internal = 11 AND st.pl_pos >= 0 ORDER BY st.pl_pos ASC ), upn as (SELECT st.* FROM song_table st INNER JOIN playqueuestate_table  ON st.playlist_id = playqueuestate_table.current_playlist_id INNER JOIN playlist_table  ON playqueuestate_table.current_playlist_id = playlist_table._id WHERE (CASE WHEN playlist_table.shuffled IS 0 THEN pl_pos > (SELECT IFNULL((SELECT pl_pos FROM song_table WHERE _id = playqueuestate_table.last_playlist_song_id),-1)) ELSE shuffled_pos > (SELECT IFNULL((SELECT shuffled_pos FROM song_table WHERE _id = playqueuestate_table.last_playlist_song_id),-1)) END) ORDER BY (CASE WHEN playlist_table.shuffled IS 0 THEN  st.pl_pos ELSE  st.shuffled_pos END)) SELECT * FROM song_table WHERE _id=-1 UNION ALL SELECT 0, 0, 0, 0, 0, '__HEADER__', 'Now playing', '', '', '', '', '', '', '' WHERE EXISTS (SELECT * FROM npr) UNION ALL SELECT * FROM npr UNION ALL  SELECT 0, 0, 0, 0, 0, '__HEADER__' as song_id, 'Up next', '', '', '', '', '', '', '' WHERE EXISTS (SELECT * FROM niq) UNION ALL  SELECT * FROM niq UNION ALL  SELECT 0, 0, 0, 0, 0, '__HEADER__' as song_id, 'Up next from: ' || name, '', '', '', '', '', '', '' FROM playlist_table INNER JOIN playqueuestate_table  ON playqueuestate_table.current_playlist_id = playlist_table._id  WHERE EXISTS (SELECT * FROM upn) UNION ALL  SELECT * FROM upn",
				0);
		return new DataSource.Factory<Integer, SongRecord>() {
			@Override
			public DataSource create() {
				// Each create builds a new source over the same prepared query and passes the
				// three tables that query reads.
				return new ShuffledQueueDataSource(this, __db, _statement, false, "song_table", "playqueuestate_table",
						"playlist_table");
			}
		};
	}

	/**
	 * withTransaction wrapper around AppUtils.rollNextInQueue; p1 is the Continuation the block
	 * receives.
	 */
	@Override
	public Object rollNextInQueue(final int _playlistId, final Continuation<? super Integer> x) {
		return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
			@Override
			public Object invoke(final Object p1) {
				return AppUtils.rollNextInQueue(SongDao3.this, _playlistId, (Continuation) p1);
			}
		}, x);
	}

	/**
	 * One row per playlist with internal=0 that has at least one song whose title, album or artist
	 * contains query; imageUrl comes from one of that playlist's matching rows. SQLite LIKE
	 * ignores ASCII case, and % or _ inside query act as wildcards. A null query makes each
	 * pattern NULL and matches nothing; an empty one matches every non-null value.
	 */
	@Override
	public DataSource.Factory<Integer, Playlists> getPlaylists(final String query) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
				"SELECT pt._id as id, pt.name, '' as trackIds, '' as tracksUrl, st.album_art_uri as imageUrl FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=0 AND (st.title LIKE '%' || ? || '%' OR  st.album LIKE '%' || ? || '%' OR st.artist LIKE '%' || ? || '%') GROUP BY pt._id",
				3);
		// The same query fills all three LIKE placeholders.
		int _argIndex = 1;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		_argIndex = 2;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		_argIndex = 3;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		return new DataSource.Factory<Integer, Playlists>() {
			@Override
			public DataSource create() {
				return new PlaylistsLegacyDataSource(this, __db, _statement, false, "song_table", "playlist_table");
			}
		};
	}

	/**
	 * withTransaction wrapper, so the statements run by AppUtils.insertPlaylist commit together or
	 * not at all.
	 */
	@Override
	public Object insertPlaylist(final String _name, final List<? extends SongColumns> _songs,
			final Continuation<? super Integer> x) {
		return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
			@Override
			public Object invoke(final Object p1) {
				return AppUtils.insertPlaylist(SongDao3.this, _name, _songs, (Continuation) p1);
			}
		}, x);
	}

	/**
	 * Runs renamePlaylistQuery and returns the number of rows it updated, 0 when no playlist has
	 * that _id.
	 */
	@Override
	public Object getPlaylistId(final int _playlistId, final String _name, final Continuation<? super Integer> x) {
		return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final SupportSQLiteStatement _stmt = renamePlaylistQuery.acquire();
				int _argIndex = 1;
				if (_name == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, _name);
				}
				_argIndex = 2;
				_stmt.bindLong(_argIndex, _playlistId);
				__db.beginTransaction();
				try {
					final Integer _result = _stmt.executeUpdateDelete();
					__db.setTransactionSuccessful();
					return _result;
				} finally {
					__db.endTransaction();
					renamePlaylistQuery.release(_stmt);
				}
			}
		}, x);
	}

	/**
	 * withTransaction wrapper around AppUtils.removeSongFromPlaylist with all arguments passed
	 * through.
	 */
	@Override
	public Object removeSongFromPlaylist(final Context context, final int playlistId, final int songId,
			final int _privateLastSongOfNowPlaying, final Continuation<? super Unit> x) {
		return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
			@Override
			public Object invoke(final Object p1) {
				return AppUtils.removeSongFromPlaylist(SongDao3.this, context, playlistId, songId,
						_privateLastSongOfNowPlaying, (Continuation) p1);
			}
		}, x);
	}

	/**
	 * _oldPos fills the st._id placeholder of shiftQueueAfterQuery, so it is matched as a row id;
	 * the result is the number of rows shifted, 0 when that row is not queued.
	 */
	@Override
	public Object shiftPositionsAfter(final int _oldPos, final Continuation<? super Integer> x) {
		return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final SupportSQLiteStatement _stmt = shiftQueueAfterQuery.acquire();
				int _argIndex = 1;
				_stmt.bindLong(_argIndex, _oldPos);
				__db.beginTransaction();
				try {
					final Integer _result = _stmt.executeUpdateDelete();
					__db.setTransactionSuccessful();
					return _result;
				} finally {
					__db.endTransaction();
					shiftQueueAfterQuery.release(_stmt);
				}
			}
		}, x);
	}

	/**
	 * Songs of internal=0 playlists whose artist equals the argument exactly; a null artist
	 * matches none.
	 */
	@Override
	public DataSource.Factory<Integer, SongRecord> getPlaylistSongs(final String artist) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
				"SELECT st.* FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=0 AND st.artist = ?",
				1);
		final int _argIndex = 1;
		if (artist == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, artist);
		}
		return new DataSource.Factory<Integer, SongRecord>() {
			@Override
			public DataSource create() {
				return new SongDataSource(this, __db, _statement, false, "song_table", "playlist_table");
			}
		};
	}

	/**
	 * Runs AppUtils.updateSong on the caller's thread inside a blocking transaction rather than a
	 * suspending one.
	 */
	@Override
	public void updateSong(final int _playlistId, final SongColumns song) {
		// If AppUtils.updateSong throws, __db.setTransactionSuccessful() is skipped and __db.endTransaction() still runs.
		__db.beginTransaction();
		try {
			AppUtils.updateSong(this, _playlistId, song);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Songs of internal=0 playlists whose album_id equals the argument exactly; a null albumId
	 * matches none.
	 */
	@Override
	public DataSource.Factory<Integer, SongRecord> getShuffledSongs(final String albumId) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
				"SELECT st.* FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=0 AND  st.album_id = ?",
				1);
		final int _argIndex = 1;
		if (albumId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, albumId);
		}
		return new DataSource.Factory<Integer, SongRecord>() {
			@Override
			public DataSource create() {
				return new QueueDataSource(this, __db, _statement, false, "song_table", "playlist_table");
			}
		};
	}

	/**
	 * Returns how many rows deleteUnqueuedQuery removed across all playlists.
	 */
	@Override
	public Object deleteUnqueuedSongs(final Continuation<? super Integer> x) {
		return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final SupportSQLiteStatement _stmt = deleteUnqueuedQuery.acquire();
				__db.beginTransaction();
				try {
					final Integer _result = _stmt.executeUpdateDelete();
					__db.setTransactionSuccessful();
					return _result;
				} finally {
					__db.endTransaction();
					deleteUnqueuedQuery.release(_stmt);
				}
			}
		}, x);
	}

	/**
	 * Runs movePlPosQuery with the placeholder layout given there; only pl_pos changes and
	 * shuffled_pos is left as it was.
	 */
	@Override
	public Object moveRow(final int _playlistId, final int _rowId, final int _fromPos, final int _toPos,
			final Continuation<? super Unit> x) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				final SupportSQLiteStatement _stmt = movePlPosQuery.acquire();
				int _argIndex = 1;
				_stmt.bindLong(_argIndex, _rowId);
				_argIndex = 2;
				_stmt.bindLong(_argIndex, _toPos);
				_argIndex = 3;
				_stmt.bindLong(_argIndex, _rowId);
				_argIndex = 4;
				_stmt.bindLong(_argIndex, _fromPos);
				_argIndex = 5;
				_stmt.bindLong(_argIndex, _fromPos);
				_argIndex = 6;
				_stmt.bindLong(_argIndex, _toPos);
				_argIndex = 7;
				_stmt.bindLong(_argIndex, _playlistId);
				_argIndex = 8;
				_stmt.bindLong(_argIndex, _fromPos);
				_argIndex = 9;
				_stmt.bindLong(_argIndex, _toPos);
				_argIndex = 10;
				_stmt.bindLong(_argIndex, _fromPos);
				_argIndex = 11;
				_stmt.bindLong(_argIndex, _toPos);
				__db.beginTransaction();
				try {
					_stmt.executeUpdateDelete();
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
					movePlPosQuery.release(_stmt);
				}
			}
		}, x);
	}

	/**
	 * Every row of the playlist comes back in pl_pos order, so rows with a negative pl_pos come
	 * first.
	 */
	@Override
	public DataSource.Factory<Integer, SongRecord> getQueueSongs(final int playlistId) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM song_table WHERE playlist_id=? ORDER BY pl_pos ASC", 1);
		final int _argIndex = 1;
		_statement.bindLong(_argIndex, playlistId);
		return new DataSource.Factory<Integer, SongRecord>() {
			@Override
			public DataSource create() {
				return new PlaylistQueueDataSource(this, __db, _statement, false, "song_table");
			}
		};
	}

	/**
	 * Same matching as getPlaylists, but returns each matching song row of internal=0 playlists
	 * instead of one row per playlist.
	 */
	@Override
	public DataSource.Factory<Integer, SongRecord> searchSongs(final String query) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
				"SELECT st.* FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=0 AND (st.title LIKE '%' || ? || '%' OR  st.album LIKE '%' || ? || '%' OR st.artist LIKE '%' || ? || '%')",
				3);
		int _argIndex = 1;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		_argIndex = 2;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		_argIndex = 3;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		return new DataSource.Factory<Integer, SongRecord>() {
			@Override
			public DataSource create() {
				return new TempQueueDataSource(this, __db, _statement, false, "song_table", "playlist_table");
			}
		};
	}

	@Override
	public void reorderQueue(final int oldSongPos, final int newSongPos) {
		// Same shape as updateSong: __db.setTransactionSuccessful() is reached only if AppUtils.reorderQueue returns
		// normally.
		__db.beginTransaction();
		try {
			AppUtils.reorderQueue(this, oldSongPos, newSongPos);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * The statement is released in the callable's finally, so the returned call is one-shot; it
	 * returns null when no row has that _id.
	 */
	@Override
	public Object getSongById(final int _id, final Continuation<? super SongRecord> x) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM song_table where _id =?", 1);
		final int _argIndex = 1;
		_statement.bindLong(_argIndex, _id);
		return CoroutinesRoom.execute(__db, false, new Callable<SongRecord>() {
			@Override
			public SongRecord call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
					final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
					final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
					final int _cursorIndexOfPlPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pl_pos");
					final int _cursorIndexOfShuffledPos = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffled_pos");
					final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
					final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
					final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
					final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
					final int _cursorIndexOfAlbumArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_art_uri");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
					final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
					final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
					SongRecord _result = null;
					if (_cursor.moveToFirst()) {
						_result = new SongRecord(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfSource),
								_cursor.getInt(_cursorIndexOfPlaylistId), _cursor.getInt(_cursorIndexOfPlPos),
								_cursor.getInt(_cursorIndexOfShuffledPos), _cursor.getString(_cursorIndexOfSongId),
								_cursor.getString(_cursorIndexOfArtist), _cursor.getString(_cursorIndexOfAlbum),
								_cursor.getString(_cursorIndexOfAlbumId), _cursor.getString(_cursorIndexOfAlbumArtUri),
								_cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfTrack),
								_cursor.getString(_cursorIndexOfDuration), _cursor.getString(_cursorIndexOfData));
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, x);
	}

	/**
	 * One row per artist among internal=0 songs whose artist contains query; id and both counts
	 * are the literal 0, and album_id and imageUrl come from one row of the group.
	 */
	@Override
	public DataSource.Factory<Integer, Artists> getArtists(final String query) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
				"SELECT 0 as id, st.artist, 0 as n_albums, 0 as n_tracks, st.album_id, st.album_art_uri as imageUrl FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=0 AND (st.artist LIKE '%' || ? || '%') GROUP BY st.artist",
				1);
		final int _argIndex = 1;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		return new DataSource.Factory<Integer, Artists>() {
			@Override
			public DataSource create() {
				return new ArtistsDataSource(this, __db, _statement, false, "song_table", "playlist_table");
			}
		};
	}

	/**
	 * Unlike deleteSong, the insert runs inside withTransaction, with p1 as the Continuation
	 * handed to insertSongRow.
	 */
	@Override
	public Object insertSong(final SongColumns song, final Continuation<? super Unit> completion) {
		return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
			@Override
			public Object invoke(final Object p1) {
				// Same as deleteSong but with 13 as the internal value, and run inside withTransaction.
				final Object result = insertSongRow(song.getSource(), song.getSong_id(), song.getArtist(),
						song.getAlbum(), song.getAlbum_id(), song.getAlbum_art_uri(), song.getTitle(), song.getTrack(),
						song.getDuration(), song.getData(), 13, (Continuation) p1);
				return result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
			}
		}, completion);
	}

	/**
	 * withTransaction wrapper around AppUtils.movePlayNowAsNextInQueuePlaying.
	 */
	@Override
	public Object movePlayNowAsNextInQueuePlaying(final int _playNowSongId, final int _targetPosition,
			final Continuation<? super Unit> x) {
		return RoomDatabaseKt.withTransaction(this.__db, new Function1() {
			@Override
			public Object invoke(final Object p1) {
				return AppUtils.movePlayNowAsNextInQueuePlaying(SongDao3.this, _playNowSongId, _targetPosition, (Continuation) p1);
			}
		}, x);
	}

	/**
	 * Runs unqueueSongQuery on the row _id: the row moves to the internal=11 playlist at pl_pos
	 * -1, outside the queued section getAllSongs lists, and deleteUnqueuedSongs would delete it.
	 */
	@Override
	public Object moveToPlayNow(final int _id, final Continuation<? super Unit> x) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				final SupportSQLiteStatement _stmt = unqueueSongQuery.acquire();
				final int _argIndex = 1;
				_stmt.bindLong(_argIndex, _id);
				__db.beginTransaction();
				try {
					_stmt.executeUpdateDelete();
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
					unqueueSongQuery.release(_stmt);
				}
			}
		}, x);
	}

	/**
	 * DISTINCT keeps one row per artist, album, album_id and image combination among internal=0
	 * songs whose album or artist contains query; both placeholders take the same query.
	 */
	@Override
	public DataSource.Factory<Integer, Albums> getAlbums(final String query) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
				"SELECT DISTINCT 0 as id, st.artist, st.album, st.album_id, st.album_art_uri as imageUrl FROM song_table st JOIN playlist_table pt ON st.playlist_id=pt._id WHERE pt.internal=0 AND (st.album LIKE '%' || ? || '%' OR st.artist LIKE '%' || ? || '%')",
				2);
		int _argIndex = 1;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		_argIndex = 2;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		return new DataSource.Factory<Integer, Albums>() {
			@Override
			public DataSource create() {
				return new AlbumsDataSource(this, __db, _statement, false, "song_table", "playlist_table");
			}
		};
	}

	/**
	 * songPos fills the st._id placeholder of deleteQueueBeforeQuery, so it is matched as a row
	 * id; the result is how many earlier rows were deleted.
	 */
	@Override
	public Object removeFromQueue(final int songPos, final Continuation<? super Integer> x) {
		return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final SupportSQLiteStatement _stmt = deleteQueueBeforeQuery.acquire();
				int _argIndex = 1;
				_stmt.bindLong(_argIndex, songPos);
				__db.beginTransaction();
				try {
					final Integer _result = _stmt.executeUpdateDelete();
					__db.setTransactionSuccessful();
					return _result;
				} finally {
					__db.endTransaction();
					deleteQueueBeforeQuery.release(_stmt);
				}
			}
		}, x);
	}

	/**
	 * Songs of the playlist with internal=1 in pl_pos order; negative positions are not filtered
	 * out, so those come first.
	 */
	@Override
	public DataSource.Factory<Integer, Song> getAllTracks() {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
				"SELECT source, song_id, artist, album, album_id, album_art_uri, title, track, duration, data FROM song_table INNER JOIN playlist_table ON song_table.playlist_id = playlist_table._id WHERE playlist_table.internal = 1 ORDER BY song_table.pl_pos ASC",
				0);
		return new DataSource.Factory<Integer, Song>() {
			@Override
			public DataSource create() {
				return new SongDataSource(this, __db, _statement, false, "song_table", "playlist_table");
			}
		};
	}

}
