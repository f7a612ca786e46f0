/*
 * Single search hit decoded by Gson, where added_at feeds addedAt as raw text, and albums or
 * tracks stay null unless that key appears.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class SearchResultItem {

    @SerializedName("added_at")
    var addedAt: String? = null
    var albums: AlbumEntity? = null
    var tracks: TracksEntity? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
