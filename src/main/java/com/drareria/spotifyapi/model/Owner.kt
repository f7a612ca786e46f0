/*
 * Describes an owning user: display_name and external_urls need @SerializedName, while href, id,
 * type and uri match their keys directly and stay null when absent.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class Owner {
    @SerializedName("display_name")
    var displayName: String? = null
    @SerializedName("external_urls")
    var externalUrls: ExternalUrls? = null
    var href: String? = null
    var id: String? = null
    var type: String? = null
    var uri: String? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
