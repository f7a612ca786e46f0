/*
 * Inflates the headphone selection screen, a FrameLayout holding a TabLayout and a ViewPager2, and
 * keeps both children. getHeadphonesSelectionTablayout and getHeadphonesSelectionViewpager return
 * them under their layout id names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.drareria.consumer.R;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager2;

    public TabPagerBinding(@NonNull FrameLayout rootView,
                            @NonNull TabLayout tabLayout,
                            @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public TabLayout getHeadphonesSelectionTablayout() {
        return tabLayout;
    }

    @NonNull
    public ViewPager2 getHeadphonesSelectionViewpager() {
        return viewPager2;
    }

    /** Inflates headphones_select_device_fragment and binds it. */
    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false, followed by a manual addView, keeps the parent's layout params while
        // attaching only on request. attachToParent true needs a non-null parent, or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.headphones_select_device_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a FrameLayout. Any other type throws ClassCastException here, after
        // inflation and after any attach has already happened.
        return new TabPagerBinding((FrameLayout) root,
                Bindings.require(root, R.id.headphones_selection_tablayout),
                Bindings.require(root, R.id.headphones_selection_viewpager));
    }
}
