/*
 * Token reply decoded by Gson, each field bound to its snake_case key.
 */
package com.drareria.spotifyapi.model

import com.google.gson.annotations.SerializedName

class SpotifyTokenResponse {
    @SerializedName("access_token")
    var accessToken: String? = null
    /**
     * Nullable, so a missing expires_in stays null rather than 0; under OAuth 2.0 it counts
     * seconds, so 3600 is one hour.
     */
    @SerializedName("expires_in")
    var expiresIn: Int? = null
    @SerializedName("refresh_token")
    var refreshToken: String? = null
    @SerializedName("scope")
    var scope: String? = null
    @SerializedName("token_type")
    var tokenType: String? = null
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }

}
