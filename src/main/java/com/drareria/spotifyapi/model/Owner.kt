package com.drareria.spotifyapi.model

class Owner {
    var displayName: String? = null
    var externalUrls: ExternalUrls? = null
    var href: String? = null
    var id: String? = null
    var type: String? = null
    var uri: String? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
