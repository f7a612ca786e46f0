/*
 * Declares the form-encoded token endpoint for the authorization-code exchange and builds one
 * shared Retrofit implementation against the accounts base URL. Every request carries a Basic
 * header built from basicCredentials, which the interceptor reads as each request is sent, so it
 * has to be set before requestToken is executed.
 */
package spotify.api

import com.drareria.spotifyapi.model.SpotifyTokenResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@Suppress("unused")
interface TokenService {
    @FormUrlEncoded
    @POST("api/token")
    fun requestToken(
        @Field("grant_type") qType: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String
    ): Call<SpotifyTokenResponse>

    companion object TokenServiceHolder {
        // Public and mutable; the interceptor puts it after "Basic" exactly as stored and applies
        // no encoding.
        var basicCredentials: String? = null

        // Adds the stored credentials as a basic auth header to every request
        private val basicAuthInterceptor = Interceptor { chain ->
            chain.proceed(
                chain.request().newBuilder().apply {
                    addHeader("Authorization", "Basic $basicCredentials")
                }.build()
            )
        }

        private val okHttpClient =
            OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                .addInterceptor(basicAuthInterceptor)
                .build()

        val service: TokenService = run {
            val retrofit =
                Retrofit.Builder()
                    .baseUrl(SpotifySettings.accountsBaseUrl)
                    .client(okHttpClient)
                    // Converter for the response models
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
            retrofit.create(TokenService::class.java)
        }
    }
}
