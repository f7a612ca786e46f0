/*
 * Immutable playlist record whose track ids array is compared and hashed by content rather than by
 * reference.
 */
package com.drareria.consumer.model

data class Playlists(val id: String, val name: String?, val trackIds: Array<String>, val tracksUrl: String?, val imageUrl: String?) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Playlists

        if (id != other.id) return false
        if (name != other.name) return false
        // trackIds is non-null, so unlike Artists no null case arises; arrays with the same ids in
        // a different order are not equal.
        if (!trackIds.contentEquals(other.trackIds)) return false
        if (tracksUrl != other.tracksUrl) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        // contentHashCode matches the content comparison in equals, so equal playlists hash alike.
        result = 31 * result + trackIds.contentHashCode()
        result = 31 * result + (tracksUrl?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }
}
