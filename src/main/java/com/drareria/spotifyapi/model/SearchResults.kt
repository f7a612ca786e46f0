/*
 * Top-level search response for Gson; each category field stays null unless the JSON has that key,
 * so callers must null-check albums, artists, playlists and tracks.
 */
package com.drareria.spotifyapi.model

class SearchResults {

    var albums: Albums? = null
    var artists: Artists? = null
    var href: String? = null
    var limit: Int = 0
    var next: Any? = null
    var offset: Int = 0
    var playlists: Playlists? = null
    var previous: Any? = null
    var total: Int = 0
    var tracks: AlbumTracksEntity? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
