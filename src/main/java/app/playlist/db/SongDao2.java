/*
 * Declares the data operations the app uses on top of SongDao: paging factories for songs, albums,
 * artists, playlists and queues, blocking updates, and suspending inserts, moves and deletions.
 * Methods that take a Continuation and return Object are Kotlin suspend functions as seen from
 * Java, and the continuation classes here keep state for a suspended moveRow or temporary-playlist
 * insert.
 */
package app.playlist.db;

import android.content.Context;

import androidx.paging.DataSource;

import app.data.model.SongColumns;
import app.data.model.SongDao;
import app.data.model.SongRecord;

import com.drareria.consumer.model.Albums;
import com.drareria.consumer.model.Artists;
import com.drareria.consumer.model.Playlists;
import com.drareria.consumer.model.Song;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SongDao2 extends SongDao {
    /**
     * From Java this returns either the Integer result or the coroutine-suspended marker, and
     * callers must handle both.
     */
    Object addSongsToPlaylist(Context context, int playlistId, List<? extends SongColumns> songs, Continuation<? super Integer> continuation);

    Object deleteSong(SongColumns song, Continuation<? super Unit> continuation);

    void deletePlaylist(int playlistId);

    /**
     * The factory methods return builders of paged data sources for their query rather than loaded
     * lists, so results load one page at a time.
     */
    DataSource.Factory<Integer, Albums> getAlbums(String query);

    DataSource.Factory<Integer, Artists> getArtists(String query);

    Object getPlaylistId(int source, String name, Continuation<? super Integer> continuation);

    DataSource.Factory<Integer, SongRecord> getAllSongs();

    DataSource.Factory<Integer, Song> getAllTracks();

    /**
     * A plain method that returns its Song directly, unlike the suspending lookups.
     */
    Song getSong(int source, String songId);

    DataSource.Factory<Integer, Playlists> getPlaylists(String query);

    DataSource.Factory<Integer, SongRecord> getPlaylistSongs(String query);

    DataSource.Factory<Integer, SongRecord> getQueueSongs(int playlistId);

    DataSource.Factory<Integer, SongRecord> getShuffledSongs(String query);

    Object insertPlaylist(String name, List<? extends SongColumns> songs, Continuation<? super Integer> continuation);

    Object insertSong(SongColumns song, Continuation<? super Unit> continuation);

    /**
     * Arguments go in the order playlist id, row id, from position, to position, as in
     * moveSongInPlaylist.
     */
    Object moveRow(int playlistId, int rowId, int fromPosition, int toPosition, Continuation<? super Unit> continuation);

    Object moveSongInPlaylist(int playlistId, int rowId, int fromPosition, int toPosition, Continuation<? super Unit> continuation);

    void reorderQueue(int fromPosition, int toPosition);

    Object removeSongFromPlaylist(Context context, int playlistId, int position, int rowId, Continuation<? super Unit> continuation);

    DataSource.Factory<Integer, SongRecord> searchSongs(String query);

    void setPlaylistName(int playlistId, String name);

    void updateSong(int id, SongColumns song);
}
