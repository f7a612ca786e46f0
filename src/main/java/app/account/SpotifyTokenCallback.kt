/*
 * Retrofit calls onResponse or onFailure for the token request. A usable token pair starts a
 * second, nested request for the current user. Every outcome ends in one post to the main handler,
 * which sets loggedIn and calls exactly one of the login callbacks.
 */
package app.account

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.drareria.spotifyapi.model.SpotifyTokenResponse
import com.drareria.spotifyapi.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import spotify.api.SpotifyApiService

/**
 * Receives the tokens of the authorization-code exchange, then checks that the account has
 * Premium (needed to play): a Premium account gives its refresh token to onPremiumConfirmed and
 * sets loggedIn; any other account or a failure leaves loggedIn false. The callbacks run on the
 * main thread.
 */
class SpotifyTokenCallback(
    private val loggedIn: MutableLiveData<Boolean>,
    private val callbacks: SpotifyLoginHelper.SpotifyLoginCallbacks
) : Callback<SpotifyTokenResponse> {
    /**
     * LiveData.setValue must run on the main thread. Posting through this handler keeps every
     * update there, whichever thread the Retrofit callback arrives on.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun onResponse(call: Call<SpotifyTokenResponse>, response: Response<SpotifyTokenResponse>) {
        val accessToken = response.body()?.accessToken
        val refreshToken = response.body()?.refreshToken
        // A successful status is not enough; both tokens must be in the body. The access token
        // authorizes the user request, and the refresh token is what onPremiumConfirmed passes on.
        if (!response.isSuccessful || accessToken == null || refreshToken == null) {
            fail("Spotify token exchange failed (HTTP ${response.code()})")
            return
        }
        SpotifyApiService.withAccessToken(accessToken).getCurrentUser().enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                val user = response.body()
                if (!response.isSuccessful || user == null) {
                    fail("Spotify account check failed (HTTP ${response.code()})")
                } else if (user.product == "premium") {
                    main.post {
                        loggedIn.value = true
                        callbacks.onPremiumConfirmed(refreshToken)
                    }
                } else {
                    main.post {
                        loggedIn.value = false
                        callbacks.onPremiumStatus(false)
                    }
                }
            }

            override fun onFailure(call: Call<User>, t: Throwable) = fail(t.message)
        })
    }

    override fun onFailure(call: Call<SpotifyTokenResponse>, t: Throwable) = fail(t.message)

    private fun fail(message: String?) {
        main.post {
            loggedIn.value = false
            callbacks.onLoginError(message)
        }
    }
}
