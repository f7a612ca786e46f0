/*
 * One page of Track entries; limit, offset and total default to 0 when the decoded JSON lacks
 * those keys.
 */
package com.drareria.spotifyapi.model

class AlbumTracksEntity {
    var href: String? = null

    var items: List<Track>? = null

    var limit = 0

    var next: Any? = null

    var offset = 0

    var previous: Any? = null

    var total = 0

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
