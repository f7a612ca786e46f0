/*
 * Follower count that defaults to 0, with href typed Any? and nullable.
 */
package com.drareria.spotifyapi.model

class Followers {
    var href: Any? = null

    var total = 0

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
