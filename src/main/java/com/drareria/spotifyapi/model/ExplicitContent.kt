package com.drareria.spotifyapi.model

class ExplicitContent {
    /**
     * False when the key is absent, indistinguishable from an explicit false.
     */
    var isFilterEnabled = false

    var isFilterLocked = false

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
