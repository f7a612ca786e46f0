package app.data.model;

/**
 * Read access to the columns of a stored song.
 */
public interface SongColumns {
    String getData();

    int getSource();

    String getSong_id();

    String getArtist();

    String getAlbum_id();

    String getAlbum();

    String getAlbum_art_uri();

    String getTitle();

    /**
     * Track and duration are read back as strings, not numbers.
     */
    String getTrack();

    String getDuration();
}
