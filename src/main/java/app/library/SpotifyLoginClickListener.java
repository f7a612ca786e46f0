/*
 * Starts Spotify login when clicked. It passes the fragment's activity, and the login request
 * taken from the fragment's MainViewModel, to SpotifyLoginHelper.
 */
package app.library;

import android.view.View;

import app.account.MainViewModel;
import app.account.SpotifyLoginHelper;
import com.drareria.consumer.ui.library.SpotifyFragment;

public final class SpotifyLoginClickListener implements View.OnClickListener {
    public final SpotifyFragment fragment;

    @Override
    public final void onClick(View view) {
        SpotifyLoginHelper.Companion companion = SpotifyLoginHelper.Companion;
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
        MainViewModel mainViewModel = fragment.mainViewModel;
        companion.startSpotifyLogin(activity, mainViewModel.getSpotifyLoginRequest());
    }

    public SpotifyLoginClickListener(SpotifyFragment fragment) {
        this.fragment = fragment;
    }
}
