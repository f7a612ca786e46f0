/*
 * Describes one album as decoded by Gson: @SerializedName maps the snake_case keys, the other
 * properties match their JSON key by name, and nested objects such as artists, images and tracks
 * decode into the sibling model classes.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class Album {
    @SerializedName("album_type")
    var albumType: String? = null

    var artists: List<ArtistItem>? = null

    @SerializedName("available_markets")
    var availableMarkets: List<String>? = null

    var copyrights: List<Copyright>? = null

    @SerializedName("external_ids")
    var externalIds: ExternalIds? = null

    @SerializedName("external_urls")
    var externalUrls: ExternalUrls? = null

    var genres: List<Any>? = null

    var href: String? = null

    var id: String? = null

    var images: List<Image>? = null

    var label: String? = null

    var name: String? = null

    /**
     * A missing popularity key leaves 0, so 0 cannot be told apart from an absent value;
     * totalTracks behaves the same way.
     */
    var popularity = 0

    @SerializedName("release_date")
    var releaseDate: String? = null

    @SerializedName("release_date_precision")
    var releaseDatePrecision: String? = null

    @SerializedName("total_tracks")
    var totalTracks = 0

    var tracks: TracksEntity? = null

    var type: String? = null

    var uri: String? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
