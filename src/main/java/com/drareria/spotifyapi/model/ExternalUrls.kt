/*
 * Holds a single spotify link string, shared by Album, ArtistItem and Owner.
 */
package com.drareria.spotifyapi.model

class ExternalUrls {
    var spotify: String? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
