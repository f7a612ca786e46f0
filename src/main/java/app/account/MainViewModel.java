package app.account;

import app.common.popup.AppUtils;
import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

import f0.q.s0;

/**
 * Each holder is built on the first getValue() by its provider. The three flags start at
 * Boolean.FALSE, and the error data starts as a non-null ErrorData.
 */
public final class MainViewModel extends s0 {

    public final j.g connectedFlag = AppUtils.lazy(FalseLiveDataProvider.CONNECTED_FLAG);

    public final j.g errorData = AppUtils.lazy(ErrorDataProvider.INSTANCE);

    public final j.g playerReadyFlag = AppUtils.lazy(FalseLiveDataProvider.PLAYER_FLAG);

    public final j.g repositoryHolder = AppUtils.lazy(ClientProvider.INSTANCE);

    /**
     * IDLE_FLAG builds the same false-valued holder as the other two flags.
     */
    public final j.g spotifyLoggedInFlag = AppUtils.lazy(FalseLiveDataProvider.IDLE_FLAG);

    /**
     * Returns the ConnectivityLiveData that ClientProvider builds on the first call and reuses
     * afterwards.
     */
    public final ConnectivityLiveData getRepository() {
        return (ConnectivityLiveData) this.repositoryHolder.getValue();
    }

    public final f0.q.h0_2<ErrorData> getErrorData() {
        return (f0.q.h0_2) this.errorData.getValue();
    }

    public final f0.q.h0_2<Boolean> getConnectedState() {
        return (f0.q.h0_2) this.connectedFlag.getValue();
    }

    public final f0.q.h0_2<Boolean> getPlayerReadyState() {
        return (f0.q.h0_2) this.playerReadyFlag.getValue();
    }

    public final f0.q.h0_2<Boolean> getSpotifyLoggedInState() {
        return (f0.q.h0_2) this.spotifyLoggedInFlag.getValue();
    }
}
