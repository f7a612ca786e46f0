/*
 * Paged list of Album objects with href, limit, offset and total, while next and previous stay
 * untyped.
 */
package com.drareria.spotifyapi.model

class Albums {
    var href: String? = null

    var items: List<Album>? = null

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
