/*
 * A page of tracks decoded by Gson; items stays null, not empty, when the JSON lacks that key.
 */
package com.drareria.spotifyapi.model

class Tracks {

    var href: String? = null
    var items: List<Track>? = null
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
