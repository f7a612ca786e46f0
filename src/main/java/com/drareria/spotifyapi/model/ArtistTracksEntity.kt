/*
 * Page-shaped holder whose track list sits under the tracks key instead of items, beside the usual
 * paging numbers.
 */
package com.drareria.spotifyapi.model

class ArtistTracksEntity {
    var href: String? = null

    var limit = 0

    var next: Any? = null

    var offset = 0

    var previous: Any? = null

    var total = 0

    var tracks: List<Track>? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
