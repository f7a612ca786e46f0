/*
 * One page of AlbumItem entries with paging numbers; next and previous are typed Any? and stay
 * null when absent.
 */
package com.drareria.spotifyapi.model

class AlbumEntity {
    var href: String? = null

    var items: List<AlbumItem>? = null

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
