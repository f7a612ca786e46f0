/*
 * One track as Gson reads it: annotated fields bind to snake_case keys, while numbers and flags
 * default to 0 or false when absent, which looks the same as a real 0.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class Track {
    var album: Album? = null
    var artists: List<ArtistItem>? = null

    @SerializedName("available_markets")
    var availableMarkets: List<String>? = null

    @SerializedName("disc_number")
    var discNumber: Int = 0

    /**
     * Milliseconds, so 215000 is 3 minutes 35 seconds.
     */
    @SerializedName("duration_ms")
    var durationMs: Int = 0

    @SerializedName("external_ids")
    var externalIds: ExternalIds? = null

    @SerializedName("external_urls")
    var externalUrls: ExternalUrls? = null
    var href: String? = null
    var id: String? = null
    @SerializedName("explicit")
    var isExplicit: Boolean = false

    /**
     * Bound to is_local; the doubled prefix is only the Kotlin name, and the annotation alone
     * decides the JSON key.
     */
    @SerializedName("is_local")
    var isIsLocal: Boolean = false
    var name: String? = null
    var popularity: Int = 0

    @SerializedName("preview_url")
    var previewUrl: Any? = null

    @SerializedName("track_number")
    var trackNumber: Int = 0
    var type: String? = null
    var uri: String? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }
}
