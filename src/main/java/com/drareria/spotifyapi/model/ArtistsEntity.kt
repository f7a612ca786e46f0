/*
 * Wrapper whose single artists key holds the Artists page, so decoding needs this outer level.
 */
package com.drareria.spotifyapi.model

class ArtistsEntity {
    var artists: Artists? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
