/*
 * Gives the library screens the names and argument shapes they call on the view models, databases,
 * DAOs and navigation, each entry forwarding to one existing member. Calls to the view models'
 * default-argument forms end with null and a zero mask. That way every argument given here reaches
 * the view model unchanged and none of its own defaults apply. Only getInternalPlaylistId does
 * work of its own, running one Room query for the embedded playlist's id.
 */
package app.library

import androidx.paging.PagedList
import com.drareria.consumer.model.Albums
import com.drareria.consumer.model.Playlists

// Row types the library observers name: the model classes the lists hold.
typealias CuratedPlaylist = Playlists
/**
 * Both playlist aliases name the same model class, so a value typed by one passes as the other
 * with no conversion.
 */
typealias PlaylistColumns = Playlists
typealias AlbumColumns = Albums

/**
 * Builds the albums list; the flag the screens pass as isSpotify picks the Spotify source (true when
 * the screen shows Spotify) as the view model's own flag does, localMode reads Room.
 */
fun AlbumsViewModel.buildAlbumsList(terms: Array<String>?, str: String?, isSpotify: Boolean, localMode: Boolean = false) =
    AlbumsViewModel.`buildAlbumsList$default`(this, terms, str, isSpotify, localMode, null, 0)

/** Builds the artists list; isSpotify picks the Spotify source as in the view model, localMode reads Room. */
fun ArtistsViewModel.initArtistsList(ids: Array<String>?, isSpotify: Boolean, localMode: Boolean = false) =
    ArtistsViewModel.`initArtistsList$default`(this, ids, isSpotify, localMode, null, 0)

// The songs view model's lists under the getter names the library home calls.
fun SongsViewModel.getIrisPlaylistId() = irisPlaylistId
fun SongsViewModel.getCuratedPlaylistList() = curatedPlaylistList
fun SongsViewModel.getUserPlaylistList() = userPlaylistList

/** The client database's lazy instance under the name the screens reach it by. */
val com.drareria.consumer.db.IrisClientRoomDatabase.Companion.factory: com.drareria.consumer.db.IrisClientRoomDatabase.Companion
    get() = this

/** Stores a new user playlist and answers its row id (the client database's playlist DAO is PlaylistDaoImpl). */
fun app.playlist.db.PlaylistDao.insertPlaylist(playlist: app.data.model.PlaylistDb): Long =
    (this as app.playlist.db.PlaylistDaoImpl).insertPlaylist(playlist)

/** The destination's action with this id, or null. */
fun androidx.navigation.NavDestination.findAction(id: Int) = getAction(id)

/**
 * Builds the playlists list: spotify picks the Spotify source, isLocal reads Room (when there are
 * terms), otherwise MediaStore; sortOrder is not used by the sources.
 */
fun PlaylistsViewModel.loadPlaylists(terms: Array<String>?, spotify: Boolean, isLocal: Boolean = false, sortOrder: String? = null) =
    PlaylistsViewModel.loadPlaylists(this, terms, spotify, isLocal, null, 0)

/** IrisLibraryFragment names the terms parameter defaultValIfNull. */
fun SongsViewModel.loadCuratedPlaylists(defaultValIfNull: Array<String>?) = loadCuratedPlaylists(parameters = defaultValIfNull)
/**
 * Both forward by the parameter name parameters, so renaming that view model parameter breaks
 * these two calls.
 */
fun SongsViewModel.loadUserPlaylists(defaultValIfNull: Array<String>?) = loadUserPlaylists(parameters = defaultValIfNull)

/** The embedded playlist's songs under the name the library home gives them. */
var PagedViewModel.SongList: androidx.lifecycle.LiveData<PagedList<app.data.model.SongColumns>>
    get() = searchResults
    set(value) { searchResults = value }

/** A user playlist's songs in playlist order (the DAO's playlist query). */
fun app.playlist.db.SongDao2.getSongsByPlaylistId(playlistId: Int) = getQueueSongs(playlistId)

/** The client database's instance, as the playlist view model asks for it. */
fun com.drareria.consumer.db.IrisClientRoomDatabase.Companion.getInstance(context: android.content.Context) = get(context)

// The Room search of the Iris results page under the names the page calls (filter = load).
fun SongsViewModel.filterSongs(terms: Array<String>) = loadSongs(terms)
fun SongsViewModel.filterAlbums(terms: Array<String>) = loadAlbums(terms)
fun SongsViewModel.filterArtists(terms: Array<String>) = loadArtists(terms)
/**
 * Hands null terms on as they come, unlike the three filters above, which take only non-null
 * arrays.
 */
fun SongsViewModel.filterPlaylists(terms: Array<String>?) = loadUserPlaylists(terms)
val SongsViewModel.userPlaylistSongsList get() = songList
val SongsViewModel.userPlaylistAlbumsList get() = albumList
val SongsViewModel.userPlaylistArtistsList get() = artistList
fun SongsViewModel.playlistsList() = userPlaylistList

// The search results state: the four term lists and per-section "empty" flags under the pages'
// names (songs = titles / showResults, albums = ids / showEmpty, artists = names / showNoAccess,
// playlists = uris / showProgress), and the "all sections empty" flag.
val LibraryViewModel.filterSongLiveData get() = titlesLiveData
val LibraryViewModel.filterAlbumLiveData get() = idsLiveData
val LibraryViewModel.filterArtistLiveData get() = namesLiveData
val LibraryViewModel.filterPlaylistLiveData get() = urisLiveData
val LibraryViewModel.emptyResultlsMediatorLiveData get() = repository
/**
 * Each returns the LiveData itself, not its current value, so callers observe it to learn when a
 * section turns empty.
 */
fun LibraryViewModel.songsEmpty() = showResultsLiveData
fun LibraryViewModel.albumsEmpty() = showEmptyLiveData
fun LibraryViewModel.artistsEmpty() = showNoAccessLiveData
fun LibraryViewModel.playlistsEmpty() = showProgressLiveData
/**
 * Assigns through LiveData's value setter, which LiveData allows only on the main thread.
 */
fun androidx.lifecycle.MutableLiveData<Boolean>.set(value: Boolean) { this.value = value }

// The Spotify / music-library search page's form of the list builders: isSpotify picks the Spotify
// source (the MediaStore one otherwise); the sources take no sort order.
fun AlbumsViewModel.buildAlbumsList(terms: Array<String>?, isSpotify: Boolean, sortOrder: String?) =
    AlbumsViewModel.`buildAlbumsList$default`(this, terms, sortOrder, isSpotify, false, null, 0)
/**
 * The albums form above hands sortOrder on as the view model's str argument, but this one drops
 * it. Both search-page forms pass localMode false, so they read MediaStore or Spotify and never
 * Room.
 */
fun ArtistsViewModel.initArtistsList(ids: Array<String>?, isSpotify: Boolean, sortOrder: String?) =
    ArtistsViewModel.`initArtistsList$default`(this, ids, isSpotify, false, null, 0)

// The library home's names for the songs view model, the client database and its DAOs.
/** Loads every Room song (an empty search term matches all titles). */
fun SongsViewModel.loadSongs() = loadSongs(arrayOf(""))

/** The home's note that the Iris library is on; the songs view model keeps no such flag and nothing reads one, so this changes nothing. */
fun SongsViewModel.setIrisEnabled() = Unit

/** The client database's song DAO under the name the screens call it by. */
fun com.drareria.consumer.db.IrisClientRoomDatabase.songDao() = tracksPlayedDao()

/** The embedded IRIS playlist's songs (internal = 1) in playlist order. */
fun app.playlist.db.SongDao2.getSongsDataSource() = getAllTracks()

/** The id of the embedded IRIS playlist (internal = 1), or null before it is seeded. */
suspend fun app.playlist.db.PlaylistDao.getInternalPlaylistId(): Int? {
    // The cast assumes the DAO is PlaylistDaoImpl; any other implementation throws
    // ClassCastException here.
    val dao = this as app.playlist.db.PlaylistDaoImpl
    // The second argument of acquire is the number of bind arguments, not a value. The value 1 for
    // internal is bound on the next line to placeholder 1.
    val query = androidx.room.RoomSQLiteQuery.acquire("SELECT _id FROM playlist_table WHERE internal=?", 1)
    query.bindLong(1, 1)
    // Runs the query outside a transaction as a suspending call on Room's query executor rather
    // than the caller's thread.
    return androidx.room.CoroutinesRoom.execute(dao.database, false, app.playlist.db.FirstIntCallable(dao, query))
}
