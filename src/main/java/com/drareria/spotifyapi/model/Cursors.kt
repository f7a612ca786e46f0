/*
 * Holds the after cursor as Any?, so its JSON type is unconstrained.
 */
package com.drareria.spotifyapi.model

class Cursors {
    var after: Any? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
