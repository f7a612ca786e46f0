/*
 * Handles the artist-tracks reply for a TracksSpotifySource in the same pattern as the album
 * callback, but it reads getTracks() from the body. It passes null for the three mapper arguments
 * that the album callback fills from the owner. On success the shared list's contents are
 * replaced. An error status or a thrown exception, including one from a null body, is set on the
 * owner's errorData. Each reply then posts false to showProgress and calls
 * TracksSpotifySource.deliverResults with the list, argument and waiter.
 */
package app.library.paging;

import com.drareria.spotifyapi.model.ArtistTracksEntity;
import com.drareria.spotifyapi.model.Track;

import java.util.List;

import app.common.popup.AppUtils;
import app.mapper.TrackMapper;
import app.utils.ConditionWaiter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ArtistTracksCallback implements Callback<ArtistTracksEntity> {

    public final TracksSpotifySource owner;

    public final List songs;

    public final Object argument;

    public final ConditionWaiter callback;

    @Override
    public void onResponse(Call<ArtistTracksEntity> call, Response<ArtistTracksEntity> response) {

        try {
            if (response.isSuccessful()) {
                String message = "mySongs onResponse: "+response.body();
                // The list is cleared only after a successful status, so on an error status it
                // keeps whatever it held when it was passed in.
                songs.clear();
                List<Track> songs = response.body().getTracks();
                this.songs.addAll(TrackMapper.Companion.toTracks$default(TrackMapper.Companion, songs,
                        null, null, null, 14));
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
    public void onFailure(Call<ArtistTracksEntity> call, Throwable t) {

        t.getMessage();
        this.owner.showProgress.postValue(false);
        this.owner.errorData.setValue(AppUtils.buildErrorData(this.owner.connectivity.getValue(), t));
        // A failed request releases loadInitial's wait with the list as it stands
        TracksSpotifySource.deliverResults(this.owner, this.songs, this.argument, this.callback);
    }

    public ArtistTracksCallback(TracksSpotifySource owner, List songs, Object argument, ConditionWaiter callback) {

        this.owner = owner;
        this.songs = songs;
        this.argument = argument;
        this.callback = callback;
    }
}
