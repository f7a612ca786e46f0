/*
 * User profile decoded by Gson, with display_name, explicit_content and external_urls bound by
 * @SerializedName and the rest by matching property names.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class User {

    var country: String? = null
    @SerializedName("display_name")
    var displayName: String? = null
    @SerializedName("explicit_content")
    var explicitContent: ExplicitContent? = null
    @SerializedName("external_urls")
    var externalUrls: ExternalUrls? = null
    var followers: Followers? = null
    var href: String? = null
    var id: String? = null
    /**
     * Untyped elements: Gson turns each JSON object here into a map, not a model class.
     */
    var images: List<Any>? = null
    var product: String? = null
    var type: String? = null
    var uri: String? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
