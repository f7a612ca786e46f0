package app.account;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.drareria.consumer.PlayerViewModel;

/**
 * Recomputes the ready flag whenever the refresh-token source or the service-bound source changes.
 */
public final class PlayerReadyLiveData extends MediatorLiveData<Boolean> {
    public final PlayerViewModel.PlayerState playerViewModelRef;

    // ready once a refresh token is present and the player service is bound
    public static final void updateReadyState(PlayerReadyLiveData liveData) {
        String tag = liveData.playerViewModelRef.getViewModel().getTAG();
        new StringBuilder("playerReadyForSpotify update() spotifyRefreshToken.value: ")
                .append((String) liveData.playerViewModelRef.getViewModel().getSpotifyRefreshToken().getValue()).append("  isPlayerServiceBound.value: ")
                .append((Boolean) liveData.playerViewModelRef.getViewModel().isPlayerServiceBound().getValue()).toString();
        CharSequence token = (CharSequence) liveData.playerViewModelRef.getViewModel().getSpotifyRefreshToken().getValue();
        // A null or empty token short-circuits to false, so the second lookup runs only when a
        // token is present. Its Boolean result is unboxed and must not be null.
        liveData.setValue(!(token == null || token.length() == 0) && (Boolean) liveData.playerViewModelRef.getViewModel().isPlayerServiceBound().getValue());
    }

    public PlayerReadyLiveData(PlayerViewModel.PlayerState playerViewModelRef) {
        super();
        this.playerViewModelRef = playerViewModelRef;
        setValue(Boolean.FALSE);
        // Both sources route to the same recompute, so the value always reflects the latest state
        // of both.
        addSource(playerViewModelRef.getViewModel().getSpotifyRefreshToken(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                PlayerReadyLiveData.updateReadyState(PlayerReadyLiveData.this);
            }
        });
        addSource(playerViewModelRef.getViewModel().isPlayerServiceBound(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                PlayerReadyLiveData.updateReadyState(PlayerReadyLiveData.this);
            }
        });
    }
}
