/*
 * Cursor-paged artist list, where Cursors carries the position and there is no offset or previous
 * field.
 */
package com.drareria.spotifyapi.model

class Artists {
    var cursors: Cursors? = null

    var href: String? = null

    var items: List<ArtistItem>? = null

    var limit = 0

    var next: Any? = null

    var total = 0

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
