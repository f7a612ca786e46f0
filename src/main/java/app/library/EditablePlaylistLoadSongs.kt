/*
 * Points the view model at one playlist and swaps in a live paged list of that playlist's queue
 * songs from the database. Pages load on the IO executor: 20 rows per page, 60 up front, with
 * placeholders.
 */
package app.library

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.model.SongRecord
import com.drareria.consumer.db.IrisClientRoomDatabase

internal class EditablePlaylistLoadSongs(private val viewModel: EditablePlaylistViewModel, private
val playlistId: Int) {

    suspend operator fun invoke() {

        // This is set before the query because the DAO call below reads the id back from the view
        // model.
        viewModel.playlistId = playlistId

        val songsPagedConfig = PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(20)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(60)
                .setMaxSize(Int.MAX_VALUE)
                .build()

        // A null factory throws IllegalArgumentException before songList is replaced.
        val songsDataSourceFactory = IrisClientRoomDatabase.get(viewModel.context)
                .tracksPlayedDao().getQueueSongs(viewModel.playlistId)
                ?: throw IllegalArgumentException("DataSource.Factory must be provided")

        viewModel.songList = LivePagedListBuilder<Int, SongRecord>(songsDataSourceFactory, songsPagedConfig)
                .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor()).build()
    }

}
