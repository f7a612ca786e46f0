/*
 * One page of playlists decoded by Gson; limit, offset and total stay 0, and next and previous
 * stay null, when their keys are absent.
 */
package com.drareria.spotifyapi.model

class Playlists {
    var href: String? = null
    var items: List<PlaylistItem>? = null
    var limit: Int = 0
    var next: Any? = null
    var offset: Int = 0
    var previous: Any? = null
    var total: Int = 0
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
