/*
 * Immutable artist record with an array of album ids, so equality and hashing are written by hand
 * to compare that array by content.
 */
package com.drareria.consumer.model

data class Artists(val id: String, val artist:String?, val n_albums:String?, val n_tracks: String?, val albums_id: Array<String>?, val imageUrl: String?) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any other runtime class, including subclasses.
        if (javaClass != other?.javaClass) return false

        other as Artists

        if (id != other.id) return false
        if (artist != other.artist) return false
        if (n_albums != other.n_albums) return false
        if (n_tracks != other.n_tracks) return false
        // Two null arrays count as equal here, while a null and a non-null array do not.
        if (!(albums_id contentEquals other.albums_id)) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Combines fields with the usual multiply-by-31 scheme, with null fields adding 0.
     * contentHashCode keeps equal-content arrays hashing alike, which matches equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (artist?.hashCode() ?: 0)
        result = 31 * result + (n_albums?.hashCode() ?: 0)
        result = 31 * result + (n_tracks?.hashCode() ?: 0)
        result = 31 * result + (albums_id?.contentHashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }
}
