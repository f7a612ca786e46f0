/*
 * Track page that accepts either an items list of TrackItem wrappers or a tracks list of bare
 * Track objects; Gson fills whichever key is present.
 */
package com.drareria.spotifyapi.model

class TracksEntity {

    var href: String? = null
    var items: List<TrackItem>? = null
    var limit: Int = 0
    var next: Any? = null
    var offset: Int = 0
    var previous: Any? = null
    var total: Int = 0
    var tracks: List<Track>? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
