/*
 * Adjusts the main activity's chrome whenever navigation reaches a new destination: drawer lock,
 * player overlay, search level, toolbar theme, and the visibility of the search view and header
 * buttons. Each case sets only the properties it names and then returns, so anything it leaves
 * untouched keeps the value set for the previous destination. Unlisted destinations change
 * nothing. All UI calls go through the MainActivity held by the InitialisationCoroutine that
 * registered this listener.
 */
package app.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.NavController;

import com.drareria.consumer.MainActivity;
import com.drareria.consumer.R;


import kotlin.jvm.internal.Intrinsics;

public final class DestinationChangedListener implements NavController.OnDestinationChangedListener {

    public final InitialisationCoroutine coroutine;

    public DestinationChangedListener(InitialisationCoroutine coroutine) {
        this.coroutine = coroutine;
    }

    @Override
    public final void onDestinationChanged(NavController navController, androidx.navigation.NavDestination navDestination, Bundle bundle) {
        // These Kotlin null checks throw NullPointerException on a null argument; the controller
        // itself is never used.
        Intrinsics.checkNotNullParameter(navController, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(navDestination, "navDestination");
        switch (navDestination.getId()) {
            // Library screen: overlay collapsed, drawer unlocked, setSearchLevel(true),
            // applyToolbarTheme(false), search view shown and settings button hidden.
            case R.id.actionLibrary:
                coroutine.activity.setPlayerOverlayExpanded(false);
                coroutine.activity.setDrawerLocked(false);
                coroutine.activity.setSearchLevel(true);
                coroutine.activity.applyToolbarTheme(false);
                SearchView librarySearchView = (SearchView) coroutine.activity.findCachedView(R.id.search_view);
                // If findCachedView returns null, this throws rather than skipping the visibility
                // change.
                Intrinsics.checkNotNullExpressionValue(librarySearchView, "search_view");
                librarySearchView.setVisibility(View.VISIBLE);
                ImageButton settingsBtn = (ImageButton) coroutine.activity.findCachedView(R.id.settingsBtn);
                Intrinsics.checkNotNullExpressionValue(settingsBtn, "settingsBtn");
                settingsBtn.setVisibility(View.GONE);
                return;
            // These screens only lock the drawer; overlay and search state carry over from the
            // previous destination.
            case R.id.actionWellness:
            case R.id.headphonesTutorial:
                coroutine.activity.setDrawerLocked(true);
                return;
            case R.id.albumsFragment:
            case R.id.artistsFragment:
            case R.id.editablePlaylistFragment:
            case R.id.playlistsFragment:
            case R.id.songsFragment:
                coroutine.activity.setPlayerOverlayExpanded(false);
                coroutine.activity.setDrawerLocked(false);
                coroutine.activity.setSearchLevel(false);
                return;
            // Only showProgress is called for these screens, so the drawer state stays as it was.
            case R.id.headphoneConnections:
            case R.id.headphonesStandby:
            case R.id.hpSettingsFragment:
            case R.id.userManualListFragment:
                coroutine.activity.showProgress();
                return;
            // Besides unlocking the drawer, this passes false to updateHeaderButtons and hides the
            // settings button.
            case R.id.headphones:
                MainActivity mainActivity = coroutine.activity;
                mainActivity.setDrawerLocked(false);
                mainActivity.updateHeaderButtons(false);
                mainActivity.setSettingsButtonHidden(true);
                return;
            case R.id.headphonesFragment:
                MainActivity permissionHost = coroutine.activity;
                // Any result other than 0 (PERMISSION_GRANTED) requests both coarse and fine
                // location with request code 100. The rest of the setup runs whether or not the
                // request is made.
                if (androidx.core.content.ContextCompat.checkSelfPermission(permissionHost, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                    permissionHost.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 100);
                }

                coroutine.activity.setPlayerOverlayExpanded(false);
                coroutine.activity.setDrawerLocked(false);
                coroutine.activity.applyToolbarTheme(true);
                MainActivity.showSearchBar(coroutine.activity);
                return;
            // Content browsers show both the search view and the back button, but leave search
            // level and toolbar theme unchanged.
            case R.id.irisLibraryFragment:
            case R.id.musicLibraryFragment:
            case R.id.searchFragment:
            case R.id.spotifyFragment:
                coroutine.activity.setPlayerOverlayExpanded(false);
                coroutine.activity.setDrawerLocked(false);
                SearchView search_view = (SearchView) coroutine.activity.findCachedView(R.id.search_view);
                Intrinsics.checkNotNullExpressionValue(search_view, "search_view");
                search_view.setVisibility(View.VISIBLE);
                ImageButton backBtn = (ImageButton) coroutine.activity.findCachedView(R.id.backBtn);
                Intrinsics.checkNotNullExpressionValue(backBtn, "backBtn");
                backBtn.setVisibility(View.VISIBLE);
                return;
            // This is the only destination that passes true to setPlayerOverlayExpanded.
            case R.id.learnFragment:
                coroutine.activity.setPlayerOverlayExpanded(true);
                coroutine.activity.setDrawerLocked(false);
                return;
            case R.id.playerFragment:
                coroutine.activity.setPlayerOverlayExpanded(false);
                coroutine.activity.setDrawerLocked(false);
                MainActivity playerHost = coroutine.activity;
                playerHost.setSearchLevel(true);
                playerHost.applyToolbarTheme(false);
                return;
            // Any other destination leaves the activity's chrome exactly as it was.
            default:
        }
    }
}
