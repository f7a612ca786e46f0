/*
 * Holds the views of a screen whose root is a DrawerLayout: a bottom navigation bar, a side
 * navigation view, a frame for the navigation host and a progress bar. The caller finds these
 * views and hands them in through the constructor, which keeps them as public fields.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class DrawerHostBinding {
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final FrameLayout navhostFragment;

    @NonNull
    public final ProgressBar progressbar;

    public DrawerHostBinding(@NonNull DrawerLayout rootView,
                              @NonNull BottomNavigationView bottomNavView,
                              @NonNull ConstraintLayout constraintLayout,
                              @NonNull DrawerLayout drawerLayout,
                              @NonNull NavigationView navView,
                              @NonNull FrameLayout navhostFragment,
                              @NonNull ProgressBar progressbar) {
        // rootView and drawerLayout have the same type and are stored as separate references.
        // Nothing here checks whether the caller passed the same view for both.
        this.rootView = rootView;
        this.bottomNavView = bottomNavView;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.navhostFragment = navhostFragment;
        this.progressbar = progressbar;
    }
}
