/*
 * Declares one Retrofit call that posts a form-encoded refresh-token grant to the token path and
 * converts the reply into the token response type.
 */
package app.spotify.token

import com.drareria.spotifyapi.model.SpotifyTokenResponse as TokenResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SpotifyAuthService {
    companion object {
        const val ZERO = 0
    }
    @POST("api/token")
    @FormUrlEncoded
    suspend fun requestToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
    ): TokenResponse
}
