package app.account;

import com.drareria.consumer.CoroutineScopeFactory;

/**
 * Recomputes the ready flag whenever the refresh-token source or the service-bound source changes.
 */
public final class PlayerReadyLiveData extends f0.q.f0_2<Boolean> {
    public final CoroutineScopeFactory playerViewModelRef;

    // ready once a refresh token is present and the player service is bound
    public static final void updateReadyState(PlayerReadyLiveData liveData) {
        String tag = liveData.playerViewModelRef.this$1.this$0.TAG;
        b.b.a.a.a.D("playerReadyForSpotify update() spotifyRefreshToken.value: ")
                .append((String) liveData.playerViewModelRef.this$1.this$0.getSpotifyRefreshToken().d()).append("  isPlayerServiceBound.value: ")
                .append((Boolean) liveData.playerViewModelRef.this$1.this$0.isPlayerServiceBound().d()).toString();
        CharSequence token = (CharSequence) liveData.playerViewModelRef.this$1.this$0.getSpotifyRefreshToken().d();
        // A null or empty token short-circuits to false, so the second lookup runs only when a
        // token is present. Its Boolean result is unboxed and must not be null.
        liveData.i(!(token == null || token.length() == 0) && (Boolean) b.b.a.a.a.S(liveData.playerViewModelRef.this$1.this$0));
    }

    public PlayerReadyLiveData(CoroutineScopeFactory playerViewModelRef) {
        super();
        this.playerViewModelRef = playerViewModelRef;
        k(Boolean.FALSE);
        // Both sources route to the same recompute, so the value always reflects the latest state
        // of both.
        l(playerViewModelRef.this$1.this$0.getSpotifyRefreshToken(), new f0.q.i0_2() {
            @Override
            public void a(Object o) {
                PlayerReadyLiveData.updateReadyState(PlayerReadyLiveData.this);
            }
        });
        l(playerViewModelRef.this$1.this$0.isPlayerServiceBound(), new f0.q.i0_2() {
            @Override
            public void a(Object o) {
                PlayerReadyLiveData.updateReadyState(PlayerReadyLiveData.this);
            }
        });
    }
}
