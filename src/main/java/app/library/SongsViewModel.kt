/*
 * Builds paged LiveData lists of songs, albums, artists and playlists for the library screens.
 * Each load method derives a page size from its arguments, builds a PagedList config with
 * placeholders off, picks a Room or custom DataSource.Factory and stores a new LiveData in the
 * matching lateinit field. A load call must run before its field is read, and each call replaces
 * the previous LiveData, so observers must attach to the new one. Curated playlists also read
 * irisPlaylistId and the shared progress, connectivity and error LiveData when they load.
 */
package app.library

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.room.RoomSQLiteQuery
import app.common.popup.AppUtils
import app.data.model.SongColumns
import app.library.paging.EmbeddedPlaylistDataSourceFactory
import app.network.touch.ConnectivityLiveData
import app.playlist.db.PlaylistDaoImpl
import app.playlist.db.PlaylistsDataSourceFactory
import app.utils.ImageFileNames
import com.drareria.consumer.db.IrisClientRoomDatabase
import com.drareria.consumer.model.Albums
import com.drareria.consumer.model.Artists
import com.drareria.consumer.model.ErrorData
import com.drareria.consumer.model.Playlists

class SongsViewModel(

	private val context: Context,
	private val showProgressLiveData: LiveData<Boolean>,
	private val connectivityLiveData: ConnectivityLiveData,
	private val errorLiveData: LiveData<ErrorData>

) : ViewModel() {

	/**
	 * Starts at 0; loadCuratedPlaylists reads the value only when it runs, so a later change takes
	 * effect on its next call.
	 */
	val irisPlaylistId: MutableLiveData<Int> by lazy {
		MutableLiveData(0)
	}

	/**
	 * Reading this or any other lateinit list before its load method has run throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var songList: LiveData<PagedList<SongColumns>>

	lateinit var albumList: LiveData<PagedList<Albums>>

	lateinit var artistList: LiveData<PagedList<Artists>>

	lateinit var userPlaylistList: LiveData<PagedList<Playlists>>

	lateinit var curatedPlaylistList: LiveData<PagedList<Playlists>>

	/**
	 * Holds the factory behind curatedPlaylistList and is reassigned on every loadCuratedPlaylists
	 * call.
	 */
	lateinit var curatedPlaylistSource: DataSource.Factory<Int, Playlists>

	fun loadSongs(filter: Array<String>) {

		val pageSize = AppUtils.getPageSize(filter);

		// The first load asks for three pages, so a page size of 20 gives an initial hint of 60
		// rows; with placeholders off the list counts only loaded items.
		val myPagedListConfig = PagedList.Config.Builder()
			.setEnablePlaceholders(false)
			.setInitialLoadSizeHint(pageSize * 3)
			.setPageSize(pageSize)
			.build()

		// filter must hold at least one element, because only filter[0] is passed on as the search
		// term and an empty array throws here.
		val dataFactory = IrisClientRoomDatabase.get(context).tracksPlayedDao()
			.searchSongs(filter[0]);

		songList = LivePagedListBuilder(
			dataFactory,
			myPagedListConfig
		).build() as LiveData<PagedList<SongColumns>>;

	}

	fun loadAlbums(filter: Array<String>) {

		val pageSize = AppUtils.getPageSize(filter);

		val myPagedListConfig = PagedList.Config.Builder()
			.setEnablePlaceholders(false)
			.setInitialLoadSizeHint(pageSize * 3)
			.setPageSize(pageSize)
			.build()

		val dataFactory = IrisClientRoomDatabase.get(context).tracksPlayedDao()
			.getAlbums(filter[0]);

		albumList = LivePagedListBuilder(
			dataFactory,
			myPagedListConfig
		).build();

	}

	fun loadArtists(filter: Array<String>) {

		val pageSize = AppUtils.getPageSize(filter);

		val myPagedListConfig = PagedList.Config.Builder()
			.setEnablePlaceholders(false)
			.setInitialLoadSizeHint(pageSize * 3)
			.setPageSize(pageSize)
			.build()

		val dataFactory = IrisClientRoomDatabase.get(context).tracksPlayedDao()
			.getArtists(filter[0]);

		artistList = LivePagedListBuilder(
			dataFactory,
			myPagedListConfig
		).build();

	}

	fun loadUserPlaylists(parameters: Array<String>? = null) {

		val pageSize = AppUtils.getPageSize(parameters);

		val myPagedListConfig = PagedList.Config.Builder()
			.setEnablePlaceholders(false)
			.setInitialLoadSizeHint(pageSize * 3)
			.setPageSize(pageSize)
			.build();

		// Without a filter, all non-internal playlists are listed with the album art of their first song
		val dataFactory: DataSource.Factory<Int, Playlists> = if (parameters == null || parameters.isEmpty()) {
			// The LEFT JOIN keeps playlists that have no songs, and their imageUrl is then null;
			// the acquired query takes zero bind arguments.
			PlaylistsDataSourceFactory(
				IrisClientRoomDatabase.get(context).playlistDao() as PlaylistDaoImpl,
				RoomSQLiteQuery.acquire(
					"SELECT pl._id AS id, pl.name AS name, null AS trackIds, null AS tracksUrl, st.album_art_uri AS imageUrl FROM playlist_table pl LEFT JOIN (SELECT MIN(pl_pos), playlist_id, album_art_uri FROM song_table GROUP BY (playlist_id)) st ON pl._id=st.playlist_id WHERE internal=0",
					0
				)
			);
		} else {

			// Any non-empty parameters array switches to the DAO search, which uses only its first
			// element.
			IrisClientRoomDatabase.get(context).tracksPlayedDao()
				.getPlaylists(parameters[0]);

		}

		userPlaylistList = LivePagedListBuilder(
			dataFactory,
			myPagedListConfig
		).build();

	}

	fun loadCuratedPlaylists(parameters: Array<String>? = null) {

		val pageSize = AppUtils.getPageSize(parameters);

		val myPagedListConfig = PagedList.Config.Builder()
			.setEnablePlaceholders(false)
			.setInitialLoadSizeHint(pageSize * 3)
			.setPageSize(pageSize)
			.build();


		// irisPlaylistId.value is unwrapped with !!, so a null value throws here; null parameters
		// are passed through unchanged.
		curatedPlaylistSource = EmbeddedPlaylistDataSourceFactory(
			parameters,
			showProgressLiveData,
			connectivityLiveData,
			errorLiveData,
			irisPlaylistId.value!!,
			AppUtils.getUriForShareable(
				context,
				ImageFileNames.imageFiles[4]
			).toString()
		);

		curatedPlaylistList = LivePagedListBuilder(curatedPlaylistSource, myPagedListConfig).build();

	}
}
