/*
 * inflate builds main_activity with no parent and looks each view up by id once. MainActivity then
 * reads the views from these final fields.
 */
package app.iris.main.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drareria.consumer.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Views of layout main_activity that MainActivity reaches through its binding.
 */
public final class MainActivityBinding {
    @NonNull
    public final DrawerLayout root;

    /**
     * This is the same object as root, kept under a second name.
     */
    @NonNull
    public final DrawerLayout sideDrawer;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final LinearLayout playerWidgetFragment;

    @NonNull
    public final ProgressBar progressbarMain;

    public MainActivityBinding(@NonNull DrawerLayout root,
                               @NonNull BottomNavigationView bottomNavigationView,
                               @NonNull NavigationView navigationView,
                               @NonNull LinearLayout playerWidgetFragment,
                               @NonNull ProgressBar progressbarMain) {
        this.root = root;
        this.sideDrawer = root;
        this.bottomNavigationView = bottomNavigationView;
        this.navigationView = navigationView;
        this.playerWidgetFragment = playerWidgetFragment;
        this.progressbarMain = progressbarMain;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout is not attached anywhere. The cast
        // requires the layout's root element to be a DrawerLayout.
        DrawerLayout root = (DrawerLayout) inflater.inflate(R.layout.main_activity, null, false);
        // findViewById searches only the inflated tree under root, so these ids must be in
        // main_activity.
        return new MainActivityBinding(root,
                root.findViewById(R.id.bottom_navigation_view),
                root.findViewById(R.id.navigation_view),
                root.findViewById(R.id.player_widget_fragment),
                root.findViewById(R.id.progressbar_main));
    }
}
