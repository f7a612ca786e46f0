package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class PlaylistItem {
    var description: String? = null
    var externalUrls: ExternalUrls? = null
    @SerializedName("href")
    var href: String? = null
    @SerializedName("id")
    var id: String? = null
    var images: List<Image>? = null
    var isCollaborative: Boolean = false
    var isPublic: Boolean = false
    var name: String? = null
    var owner: Owner? = null
    var primaryColor: Any? = null
    var snapshotId: String? = null
    var tracks: TracksEntity? = null
    var type: String? = null
    var uri: String? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
