/*
 * Pairs a PlaylistDb with its song list and compares the two by value.
 */
package app.data.model;

import java.util.List;
import java.util.Objects;

/**
 * Data class representing a persisted playlist containing a
 * list of songs that belong to that playlist.
 */
public final class PlaylistWithSongs {
    /**
     * May be null: the DAO leaves it null when every playlist column of the row is NULL.
     */
    public final PlaylistDb playlist;
    public final List<SongRecord> songs;

    public PlaylistWithSongs(PlaylistDb playlist, List<SongRecord> songs) {
        this.playlist = playlist;
        this.songs = songs;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PlaylistWithSongs) {
                PlaylistWithSongs other = (PlaylistWithSongs) o;
                // List equality goes element by element in order, so the same songs in a different
                // order are not equal.
                if (Objects.equals(playlist, other.playlist) && Objects.equals(songs, other.songs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (playlist != null ? playlist.hashCode() : 0) * 31;
        // A null playlist or a null song list each count as 0 in the hash.
        return result + (songs != null ? songs.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("PlaylistWithSongsDB(playlist=").append(playlist).append(", songs=").append(songs)
                .append(")").toString();
    }
}
