/*
 * Holds the main screen's shared LiveData state. The flags, the error data and the connectivity
 * source are each created on first read by their provider objects, so state that no screen reads
 * is never built. Many getters are aliases: seven names return the same showProgress object, and
 * others forward to the player-ready, logged-in, error or connectivity getters. A write through
 * one name is therefore seen through all of its aliases.
 */
package app.account;

import app.common.popup.AppUtils;
import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MainViewModel extends ViewModel {

    /**
     * LazyKt.lazy with only an initializer uses synchronized initialization, so concurrent first
     * reads still get one object.
     */
    public final Lazy connectedFlag = LazyKt.lazy(FalseLiveDataProvider.CONNECTED_FLAG);

    private final Lazy errorData = LazyKt.lazy(ErrorDataProvider.INSTANCE);

    public final Lazy playerReadyFlag = LazyKt.lazy(FalseLiveDataProvider.PLAYER_FLAG);

    public final Lazy repositoryHolder = LazyKt.lazy(ClientProvider.INSTANCE);

    public final Lazy spotifyLoggedInFlag = LazyKt.lazy(FalseLiveDataProvider.IDLE_FLAG);

    public final ConnectivityLiveData getRepository() {
        // The cast relies on ClientProvider being the initializer, since it always builds a
        // ConnectivityLiveData.
        return (ConnectivityLiveData) this.repositoryHolder.getValue();
    }

    public final MutableLiveData<ErrorData> getErrorData() {
        return (MutableLiveData) this.errorData.getValue();
    }

    public final MutableLiveData<Boolean> getConnectedState() {
        return (MutableLiveData) this.connectedFlag.getValue();
    }

    public final MutableLiveData<Boolean> getPlayerReadyState() {
        return (MutableLiveData) this.playerReadyFlag.getValue();
    }

    public final MutableLiveData<Boolean> getSpotifyLoggedInState() {
        return (MutableLiveData) this.spotifyLoggedInFlag.getValue();
    }

    /** Whether a screen's work is in progress; the screens read it under the names below. */
    private final MutableLiveData<Boolean> showProgress = new MutableLiveData<>(Boolean.FALSE);

    public final MutableLiveData<Boolean> getShowProgress() {
        return showProgress;
    }

    public final MutableLiveData<Boolean> getLoadingData() {
        return showProgress;
    }

    public final MutableLiveData<Boolean> getLoadingLiveData() {
        return showProgress;
    }

    public final MutableLiveData<Boolean> getProgressState() {
        return showProgress;
    }

    public final MutableLiveData<Boolean> getShowProgressLiveData() {
        return showProgress;
    }

    public final MutableLiveData<Boolean> getSpotifyLogin() {
        return showProgress;
    }

    public final MutableLiveData<Boolean> getSpotifyLoginRequest() {
        return showProgress;
    }

    /**
     * Both connectivity getters return the one lazily built ConnectivityLiveData.
     */
    public final ConnectivityLiveData getConnectivityState() {
        return getRepository();
    }

    public final ConnectivityLiveData getConnectivityLiveData() {
        return getRepository();
    }

    public final MutableLiveData<ErrorData> getErrorLiveData() {
        return getErrorData();
    }

    /**
     * Returns the player-ready flag itself, so it starts false and changes whenever that flag
     * changes.
     */
    public final MutableLiveData<Boolean> getStoragePermission() {
        return getPlayerReadyState();
    }

    public final MutableLiveData<Boolean> getIsPlayerReady() {
        return getPlayerReadyState();
    }

    /** The Spotify logged-in flag under the name TokenSaver sets it by, once an access token is stored. */
    public final MutableLiveData<Boolean> getSpotifyMode() {
        return getSpotifyLoggedInState();
    }
}
