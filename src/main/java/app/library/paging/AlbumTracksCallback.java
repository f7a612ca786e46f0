/*
 * Handles the album-tracks reply from a Retrofit call for a TracksSpotifySource. On success it
 * replaces the contents of the shared songs list with the mapped tracks, tagged with the owner's
 * itemId, sourceName and extra. An error status or a thrown exception instead goes to the owner's
 * errorData. Whatever the outcome, it then posts false to showProgress and passes the list,
 * argument and waiter to TracksSpotifySource.deliverResults.
 */
package app.library.paging;

import com.drareria.spotifyapi.model.AlbumTracksEntity;
import com.drareria.spotifyapi.model.Track;

import java.util.List;

import app.common.popup.AppUtils;
import app.mapper.TrackMapper;
import app.utils.ConditionWaiter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AlbumTracksCallback implements Callback<AlbumTracksEntity> {

    public final TracksSpotifySource owner;

    /**
     * A list owned by the caller, which is cleared and refilled in place, so the caller sees the
     * results through its own reference.
     */
    public final List songs;

    public final Object argument;

    public final ConditionWaiter callback;

    @Override
    public void onResponse(Call<AlbumTracksEntity> call,
                           Response<AlbumTracksEntity> response) {

        try {
            if (response.isSuccessful()) {

                // A null body throws here, before the clear below, so the list keeps its old
                // contents and the exception is reported as an error.
                List<Track> items = response.body().getItems();
                items.size();

                // This still refers to the field, because the local of the same name is declared
                // afterwards; from there on, this.songs is needed to reach the field.
                songs.clear();

                List<Track> songs = response.body().getItems();
                this.songs.addAll(TrackMapper.Companion.toTracks(songs,
                        owner.itemId, owner.sourceName, owner.extra));
            } else {
                this.owner.errorData.setValue(AppUtils.buildErrorData(this.owner.connectivity.getValue(),
                        null));
            }
        } catch (Exception e) {
            this.owner.errorData.setValue(AppUtils.buildErrorData(this.owner.connectivity.getValue(), e));
        }
        this.owner.showProgress.postValue(false);
        TracksSpotifySource.deliverResults(this.owner, this.songs, this.argument,
                this.callback);
    }

    @Override
    public void onFailure(Call<AlbumTracksEntity> call, Throwable t) {

        t.getMessage();
        this.owner.showProgress.postValue(false);
        this.owner.errorData.setValue(AppUtils.buildErrorData(this.owner.connectivity.getValue(), t));
        // A failed request releases loadInitial's wait with the list as it stands
        TracksSpotifySource.deliverResults(this.owner, this.songs, this.argument, this.callback);
    }

    public AlbumTracksCallback(TracksSpotifySource owner, List songs, Object argument, ConditionWaiter callback) {

        this.owner = owner;
        this.songs = songs;
        this.argument = argument;
        this.callback = callback;
    }
}
