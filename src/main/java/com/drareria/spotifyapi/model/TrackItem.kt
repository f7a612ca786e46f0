/*
 * Wraps one track with the added_at text it came with; Gson leaves track null when the key is
 * missing.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class TrackItem {

    @SerializedName("added_at")
    var addedAt: String? = null
    var track: Track? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
