package com.drareria.spotifyapi.model

class TrackItem {

    var addedAt: String? = null
    var track: Track? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
