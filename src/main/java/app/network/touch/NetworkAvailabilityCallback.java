/*
 * Turns network availability callbacks into true and false values posted to a
 * ConnectivityLiveData. onAvailable posts true and onLost posts false.
 */
package app.network.touch;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityLiveData stateListener;

    @Override
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // postValue rather than setValue, since network callbacks are not delivered on the main
        // thread.
        stateListener.postValue(Boolean.TRUE);
    }

    @Override
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // Posts false for any lost network, even if another network is still up.
        stateListener.postValue(Boolean.FALSE);
    }

    public NetworkAvailabilityCallback(ConnectivityLiveData stateListener) {
        this.stateListener = stateListener;
    }
}
