/*
 * Holds a token reply parsed by Gson, with @SerializedName mapping snake_case JSON keys onto
 * nullable properties that stay null when a key is absent.
 */
package com.drareria.irisplayer.spotify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Spotify Authentication Token Response
 */
@Keep
class TokenResponse {
    @SerializedName("access_token")
    var accessToken: String? = null
    @SerializedName("expires_in")
    var expiresIn: Int? = null
    @SerializedName("refresh_token")
    var refreshToken: String? = null
    @SerializedName("scope")
    var scope: String? = null
    @SerializedName("token_type")
    var tokenType: String? = null
    /**
     * Filled only through setAdditionalProperty; a repeated name replaces the earlier value.
     */
    val additionalProperties: MutableMap<String, Any> = HashMap()
    fun setAdditionalProperty(name: String, value: Any) {
        additionalProperties[name] = value
    }
}
