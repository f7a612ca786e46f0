/*
 * Every column is a read-only property, which Java sees as a getter. Only source and song_id are
 * non-null, so callers must handle null for the rest.
 */
package app.data.model

/**
 * Read access to the columns of a stored song. Kotlin form of SongColumns.java (left out), so that
 * Kotlin rows such as Song can override the columns as properties; Java rows implement the same
 * getters.
 */
interface SongColumns {
    val data: String?

    val source: Int

    val song_id: String

    val artist: String?

    val album_id: String?

    val album: String?

    val album_art_uri: String?

    val title: String?

    /**
     * Track and duration are read back as strings, not numbers.
     */
    val track: String?

    val duration: String?
}
