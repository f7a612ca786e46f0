/*
 * startSpotifyLogin builds an authorization request for the app's client and hands it to the
 * Spotify auth activity. The host activity receives the result, and SpotifyTokenCallback later
 * reports the token outcome through SpotifyLoginCallbacks.
 */
package app.account

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.spotify.sdk.android.auth.AuthorizationClient
import com.spotify.sdk.android.auth.AuthorizationRequest
import com.spotify.sdk.android.auth.AuthorizationResponse
import spotify.api.SpotifySettings

/**
 * Starts the Spotify sign-in; its result comes back to the activity's onActivityResult with
 * request code 1337.
 */
class SpotifyLoginHelper {
    /** What the sign-in and the token exchange report to the host activity. */
    interface SpotifyLoginCallbacks {
        fun onLoginError(error: String?)
        fun onRefreshTokenFound(refreshToken: String)
        fun onPremiumStatus(hasPremium: Boolean)
        fun onPremiumConfirmed(refreshToken: String)
    }

    companion object {
        const val REQUEST_CODE = 1337
        /**
         * This must match a redirect URI registered for the client ID.
         */
        const val REDIRECT_URI = "consumerapp://spotifycallback"

        /** Scopes of the Web API calls the app makes, and playback. */
        private val SCOPES = arrayOf(
            "user-read-private", "user-follow-read", "user-library-read", "user-top-read",
            "playlist-read-private", "streaming"
        )

        /** Opens the sign-in for an authorization code; progress shows until the login ends. */
        @JvmStatic
        fun startSpotifyLogin(activity: Activity, progress: MutableLiveData<Boolean>) {
            // progress is set true before the sign-in opens. Nothing here sets it back, so
            // clearing it is left to the result handling.
            progress.value = true
            // Type.CODE asks for an authorization code rather than a token, so the result still
            // needs a token exchange before any API call.
            val request = AuthorizationRequest.Builder(SpotifySettings.clientId, AuthorizationResponse.Type.CODE, REDIRECT_URI)
                .setScopes(SCOPES)
                .build()
            AuthorizationClient.openLoginActivity(activity, REQUEST_CODE, request)
        }
    }
}
