/*
 * Holds one playlist as Gson reads it from JSON; annotated fields bind to the named key, and keys
 * missing from the input leave nulls, false or an empty map.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class PlaylistItem {
    var description: String? = null
    @SerializedName("external_urls")
    var externalUrls: ExternalUrls? = null
    @SerializedName("href")
    var href: String? = null
    @SerializedName("id")
    var id: String? = null
    var images: List<Image>? = null
    @SerializedName("collaborative")
    var isCollaborative: Boolean = false
    @SerializedName("public")
    var isPublic: Boolean = false
    var name: String? = null
    var owner: Owner? = null
    @SerializedName("primary_color")
    var primaryColor: Any? = null
    @SerializedName("snapshot_id")
    var snapshotId: String? = null
    var tracks: TracksEntity? = null
    var type: String? = null
    var uri: String? = null
    /**
     * Callers add entries via setAdditionalProperty; writing the same name twice keeps only the
     * last value, since HashMap replaces it.
     */
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
