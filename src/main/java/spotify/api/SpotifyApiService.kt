/*
 * Declares the Retrofit endpoints of a music web API and builds one shared implementation of them
 * in the companion object. Callers get the service through withAccessToken, which stores the token
 * in companion state. An OkHttp interceptor reads that stored value as each request is sent.
 * Because the token is shared, setting a new one changes the header on all later requests,
 * including those made from service references obtained earlier. Each method returns an unexecuted
 * Call, so the caller chooses between execute and enqueue.
 */
package spotify.api

import com.drareria.spotifyapi.model.AlbumEntity
import com.drareria.spotifyapi.model.AlbumTracksEntity
import com.drareria.spotifyapi.model.ArtistTracksEntity
import com.drareria.spotifyapi.model.ArtistsEntity
import com.drareria.spotifyapi.model.Playlists
import com.drareria.spotifyapi.model.SearchResults
import com.drareria.spotifyapi.model.Tracks
import com.drareria.spotifyapi.model.TracksEntity
import com.drareria.spotifyapi.model.User
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("unused")
interface SpotifyApiService {
    /**
     * Paths have no leading slash, so they resolve under the base URL's own path, and Retrofit
     * requires that base URL to end in a slash.
     */
    @GET("me")
    fun getCurrentUser(): Call<User>

    @GET("me/following")
    fun getFollowedArtists(
        @Query("type") type: String,
        @Query("limit") limit: String,
    ): Call<ArtistsEntity>

    @GET("me/playlists")
    fun getUserPlaylists(
        @Query("limit") limit: String
    ): Call<Playlists>

    @GET("users/{userId}/playlists")
    fun getPlaylistsOfUser(
        @Path("userId") id: String,
        @Query("limit") limit: String
    ): Call<Playlists>

    @GET("playlists/{playlistId}/tracks")
    fun getPlaylistTracks(
        @Path("playlistId") id: String,
        @Query("limit") limit: String
    ): Call<TracksEntity>

    @GET("me/albums")
    fun getSavedAlbums(@Query("limit") limit: String): Call<AlbumEntity>

    @GET("albums/{albumId}/tracks")
    fun getAlbumTracks(
        @Path("albumId") id: String,
        @Query("limit") limit: String
    ): Call<AlbumTracksEntity>

    @GET("me/tracks")
    fun getSavedTracks(@Query("limit") limit: String): Call<TracksEntity>

    @GET("me/top/tracks")
    fun getTopTracks(@Query("limit") limit: String): Call<Tracks>

    @GET("search")
    fun search(
        @Query("q") query: String,
        @Query("type") qType: String,
        @Query("limit") limit: String
    ): Call<SearchResults>

    /**
     * The fixed country query stays in the relative URL and Retrofit appends limit after it,
     * giving for example artists/{id}/top-tracks?country=GB&limit=10.
     */
    @GET("artists/{artistId}/top-tracks?country=GB")
    fun getArtistTopTracks(
        @Path("artistId") id: String,
        @Query("limit") limit: String
    ): Call<ArtistTracksEntity>

    companion object SpotifyApiHolder {
        // Written only by withAccessToken and read by the interceptor when each request is sent,
        // not when the service is created.
        private var accessToken: String? = null

        // Stores the token read by the interceptor and hands out the shared service
        fun withAccessToken(token: String): SpotifyApiService {
            accessToken = token
            return service
        }

        // Adds the stored access token as a bearer header to every request
        private val httpInterceptor = Interceptor { chain ->
            chain.proceed(
                chain.request().newBuilder().apply {
                    addHeader("Authorization", "Bearer $accessToken")
                }.build()
            )
        }

        private val okHttpClient =
            OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                .addInterceptor(httpInterceptor)
                .build()

        // Companion properties initialize in declaration order, so this must stay below
        // okHttpClient, which in turn must stay below the interceptor it uses.
        private val service: SpotifyApiService = run {
            // Only enqueue callbacks go through this executor; execute still returns on the
            // calling thread.
            val retrofit =
                Retrofit.Builder()
                    .baseUrl(SpotifySettings.apiBaseUrl)
                    .client(okHttpClient)
                    // Replies reach the callers on the main thread, as Retrofit does on a device
                    .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                    // Converter for the response models
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
            retrofit.create(SpotifyApiService::class.java)
        }
    }
}
