package com.drareria.spotifyapi.model

class Copyright {
    /**
     * Both fields stay null when the JSON omits them.
     */
    var text: String? = null
    var type: String? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
