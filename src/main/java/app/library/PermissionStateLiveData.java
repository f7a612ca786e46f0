/*
 * Combines the main view model's Spotify login state and player-ready state into one Integer code.
 * The code is recomputed through PermissionObserver whenever either source changes.
 */
package app.library;

import java.util.Objects;

public final class PermissionStateLiveData extends androidx.lifecycle.MediatorLiveData<Integer> {

    // 3: both enabled, 1: only Spotify, 2: only storage, 0: neither
    public static final void updateState(PermissionStateLiveData liveData) {
        // Both values are always read, so a null in either one throws a NullPointerException.
        // Example: logged in true and player ready false give 1.
        Object value = liveData.owner.parent.mainViewModel.getSpotifyLoggedInState().getValue();
        Objects.requireNonNull(value);
        boolean spotifyEnabled = (Boolean) value;
        Object storageValue = liveData.owner.parent.mainViewModel.getPlayerReadyState().getValue();
        Objects.requireNonNull(storageValue);
        boolean storagePermitted = (Boolean) storageValue;
        int state = spotifyEnabled && storagePermitted ? 3 : (spotifyEnabled && !storagePermitted ? 1 : (!spotifyEnabled && storagePermitted ? 2 : 0));
        liveData.setValue(state);
    }

    public final MainScopedViewModelLazyInit owner;

    public PermissionStateLiveData(MainScopedViewModelLazyInit mainScopedViewModelLazyInit) {
        super();
        // No initial value is set, so the result stays null until a source first emits.
        this.owner = mainScopedViewModelLazyInit;
        this.addSource(mainScopedViewModelLazyInit.parent.mainViewModel.getSpotifyLoggedInState(), new PermissionObserver(0, this));
        this.addSource(mainScopedViewModelLazyInit.parent.mainViewModel.getPlayerReadyState(), new PermissionObserver(1, this));
    }
}
