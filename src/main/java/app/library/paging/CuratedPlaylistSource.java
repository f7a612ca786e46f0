package app.library.paging;

import android.util.Log;

import com.drareria.consumer.model.ErrorData;
import com.drareria.consumer.model.Playlists;
import com.drareria.spotifyapi.model.Image;
import com.drareria.spotifyapi.model.PlaylistItem;

import f0.q.h0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import l0.a0;

import app.common.popup.AppUtils;
import app.network.touch.ConnectivityLiveData;
import app.utils.PreferencesKt;
import spotify.api.SpotifyApiService;

/**
 * Lists the playlists of one fixed user, curatedPlaylistId. Whenever a list reaches the callback,
 * embeddedPlaylist is at index 0.
 */
public final class CuratedPlaylistSource extends f0.v.m<Playlists> {
    public final h0_2<Boolean> showProgress;
    public final ConnectivityLiveData connectivityLiveData;
    public final h0_2<ErrorData> errorLiveData;
    public final Playlists embeddedPlaylist;
    public final String logTag = "CuratedPlSpotifySource";
    public final String  curatedPlaylistId = "ol01a5b2f8r5rsgxlra1f2ml0";

    public CuratedPlaylistSource(String[]  playlistIds, h0_2<Boolean> showProgress, ConnectivityLiveData connectivityLiveData, h0_2<ErrorData> errorLiveData, int embeddedPlaylistId, String embeddedPlaylistImageUri) {
        this.showProgress = showProgress;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        // The embedded entry has an empty track array and a null tracks href. Only its id and
        // image URI come from the caller.
        embeddedPlaylist = new Playlists(String.valueOf(embeddedPlaylistId), "Acme Playlist", new String[0], null, embeddedPlaylistImageUri);
    }

    @Override
    public void h(f0.v.m.d params, f0.v.m.b_2<Playlists> callback) {
        final List<Playlists> result = new ArrayList<>();
        String accessToken = PreferencesKt.getSpotifyToken();
        // With no stored token no request is made, and the delivered list holds only the embedded
        // entry.
        if (!(accessToken.length()==0)) {
            showProgress.i(true);
            // Asks for at most 50 playlists. result is filled in by the handler below, not in this
            // method.
            SpotifyApiService.Companion.withAccessToken(PreferencesKt.getSpotifyToken()).getPlaylistsOfUser(curatedPlaylistId, "50").V(new l0.f<com.drareria.spotifyapi.model.Playlists>() {
                @Override
                public void a(l0.d<com.drareria.spotifyapi.model.Playlists> call, a0<com.drareria.spotifyapi.model.Playlists> response) {
                    try {
                        if (response.a()) {
                            Log.d(logTag, "getUserPlaylists onResponse: " + (response.b != null && response.b.getItems() != null ? response.b.getItems().size() : null));
                            // Cleared first so result holds only this response's items.
                            result.clear();
                            List<PlaylistItem> spotifyPlaylists = response.b.getItems();
                            List<Playlists> converted = new ArrayList<>();
                            for (PlaylistItem item : spotifyPlaylists) {
                                // An item without an id throws here. The catch then reports an
                                // error, and items converted earlier are dropped, because
                                // converted is added to result only after the loop ends.
                                String id = Objects.requireNonNull(item.getId());
                                String name = item.getName();
                                String tracksHref = item.getTracks().getHref();
                                List<Image> images = item.getImages();
                                // Uses the first image, or null when the list is null or empty.
                                String imageUrl = images != null && !images.isEmpty() ? images.get(0).getUrl() : null;
                                converted.add(new Playlists(id, name, new String[0], tracksHref, imageUrl));
                            }
                            result.addAll(converted);
                        } else {
                            errorLiveData.k(AppUtils.createErrorData(Objects.requireNonNull(connectivityLiveData.d()), null));
                        }
                    } catch (Exception ex) {
                        errorLiveData.k(AppUtils.createErrorData(Objects.requireNonNull(connectivityLiveData.d()), ex));
                    }
                    showProgress.i(false);
                    // Inserted after the success, error and exception paths, so the embedded
                    // playlist leads the list in all three.
                    result.add(0, embeddedPlaylist);
                    if (callback != null) {
                        callback.a(result, 0);
                    }
                }

                @Override
                public void b(l0.d<com.drareria.spotifyapi.model.Playlists> call, Throwable t) {
                    showProgress.i(false);
                    errorLiveData.k(AppUtils.createErrorData(Objects.requireNonNull(connectivityLiveData.d()), t));
                }
            });
        }else{
            showProgress.i(false);
            result.add(0, embeddedPlaylist);
            callback.a(result, 0);
        }
    }

    @Override
    public void i(f0.v.m.g params, f0.v.m.e_2<Playlists> callback) {
    }

}
