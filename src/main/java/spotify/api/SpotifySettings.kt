/*
 * Mutable process-wide values with defaults; @JvmStatic gives Java callers static getters and
 * setters, and a change made after the services are built does not reach them.
 */
package spotify.api

/**
 * Where the Spotify layer connects, and the app's Spotify client credentials. The Web API, token
 * and sign-in services read these when they are first built, so a host (or a test) that points
 * them elsewhere sets them before the first Spotify call.
 */
object SpotifySettings {
    /** Base of the Web API; relative paths such as "me" resolve under it, so it ends with "/". */
    @JvmStatic
    var apiBaseUrl: String = "https://api.spotify.com/v1/"

    /** Base of the accounts service (sign-in and api/token). */
    @JvmStatic
    var accountsBaseUrl: String = "https://accounts.spotify.com/"

    /** Client id and secret of the app; the real ones are not part of the sources. */
    @JvmStatic
    var clientId: String = "SPOTIFY_CLIENT_ID"

    /**
     * Set together with clientId, before the first Spotify call.
     */
    @JvmStatic
    var clientSecret: String = "SPOTIFY_CLIENT_SECRET"
}
