/*
 * Describes one artist, reusing ExternalUrls, Followers and Image for nested objects; genres are
 * strings here, unlike the List<Any> in Album.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class ArtistItem {
    @SerializedName("external_urls")
    var externalUrls: ExternalUrls? = null

    var followers: Followers? = null

    var genres: List<String>? = null

    var href: String? = null

    var id: String? = null

    var images: List<Image>? = null

    var name: String? = null

    /**
     * Stays 0 when the key is missing.
     */
    var popularity = 0

    var type: String? = null

    var uri: String? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
