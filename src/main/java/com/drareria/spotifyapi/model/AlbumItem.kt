package com.drareria.spotifyapi.model

class AlbumItem {
    /**
     * Kept as a raw String; no date parsing happens during deserialization.
     */
    var addedAt: String? = null
    var album: Album? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
