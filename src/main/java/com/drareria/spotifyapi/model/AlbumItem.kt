/*
 * Pairs an album with its added_at value, which is kept as text rather than parsed into a date
 * type.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class AlbumItem {
    @SerializedName("added_at")
    var addedAt: String? = null
    var album: Album? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
