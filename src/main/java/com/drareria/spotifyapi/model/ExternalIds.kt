/*
 * Carries only a upc identifier; other identifiers are kept only if passed to
 * setAdditionalProperty.
 */
package com.drareria.spotifyapi.model

class ExternalIds {
    var upc: String? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
