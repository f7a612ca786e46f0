/*
 * Two explicit-content flags mapped from filter_enabled and filter_locked; each stays false when
 * its key is missing.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class ExplicitContent {
    @SerializedName("filter_enabled")
    var isFilterEnabled = false

    @SerializedName("filter_locked")
    var isFilterLocked = false

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
