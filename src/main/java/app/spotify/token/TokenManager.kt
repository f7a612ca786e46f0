/*
 * Keeps a current access token published as LiveData by exchanging a refresh token with the
 * accounts service. The constructor builds an HTTP client with logging and basic-auth
 * interceptors, then starts the first refresh. Each successful reply posts the token, adopts any
 * new refresh token and schedules the next refresh in the given scope, so refreshes keep chaining
 * while that scope is active.
 */
package app.spotify.token

import android.util.Log
import androidx.lifecycle.LiveData
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import spotify.api.SpotifySettings

class TokenManager(
    private val scope: CoroutineScope,
    private val base64AuthString: String,
    mRefreshToken: String
) : LiveData<String>() {
    companion object {
        const val ZERO = 0
    }
    /**
     * The next request reads this value, so a rotated refresh token from a reply is used from then
     * on.
     */
    var refreshToken = mRefreshToken
    private var accessToken: String? = null
    private val authService: SpotifyAuthService
    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.apply{ httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC }
        // At BASIC level headers are not logged, so this redaction only matters if the level is
        // raised.
        httpLoggingInterceptor.redactHeader("Authorization")
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(BasicAuthInterceptor(base64AuthString))
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(SpotifySettings.accountsBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        authService = retrofit.create(SpotifyAuthService::class.java)
        // Observers get no value until this first request succeeds.
        refresh()
    }

    fun refresh() {
        flow {
            emit(
                authService.requestToken(
                    grantType = "refresh_token",
                    refreshToken = refreshToken
                )
            )
        }.flowOn(Dispatchers.IO)
            .onStart { }
            // Network failures are retried every five seconds; anything else goes on to catch
            .retry() {
                if (it !is IOException) throw it
                i("ERROR")

                // Returning true sets no retry limit, so a device that stays offline keeps
                // retrying every five seconds.
                delay(5000)
                true
            }
            .onEach{ data ->
                accessToken = data.accessToken
                i("TOKEN REFRESHED")
                // Observers (the player service) get each new access token
                postValue(accessToken)

                // A null field in the reply keeps the current refresh token.
                data.refreshToken?.let { refreshToken = it }

                data.expiresIn?.toInt()?.let { timeout ->
                    scope.launch {
                        // With expiresIn 3600 the wait is 3,600,000 − 600,000 = 3,000,000 ms,
                        // which is 50 minutes; an expiry under ten minutes gives a negative wait,
                        // and delay returns at once.
                        delay(timeout.toLong() * 1000 - 10 * 60 * 1000 /*REFRESH 10 MINUTES BEFORE THE TOKEN EXPIRES*/)
                        refresh()
                    }
                }
            }
            .catch{ it ->
                i("ERROR")
                // Other failures end this flow, and a new refresh starts five seconds later, with
                // no limit on attempts.
                scope.launch{
                    delay(5000)
                    refresh()
                }
            }
            .launchIn(scope)
    }

    /** Logs a token event without the token itself */
    private fun i(message: String) {
        Log.i("TokenManager", message)
    }
}
