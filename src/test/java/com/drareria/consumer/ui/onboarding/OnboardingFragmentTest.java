/*
 * Checks the onboarding pager inside the splash layout. It covers the forward and back arrows, the
 * skip label that reads start on the last page, and the skip callback reaching the activity. Tests
 * build Host and click the arrows or select tabs. They idle the main looper so posted page work
 * runs, then read the pager's page and the arrows' visibility.
 */
package com.drareria.consumer.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.drareria.consumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFragmentTest {

    /** Shows onboarding the way the splash screen does: layout activity_splash, listener on the activity. */
    public static class Host extends AppCompatActivity implements OnboardingFragment.OnFragmentInteractionListener {
        /**
         * Counts onSkip calls.
         */
        int skips;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // A no-action-bar theme is set before super.onCreate, so the layout inflates under it.
            setTheme(R.style.Theme_MaterialComponents_DayNight_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
        }

        @Override
        public void onSkip() {
            skips++;
        }
    }

    private static String skipLabel(Host host) {
        // The switcher holds two text views and swaps between them, so the label is read from the
        // current one.
        TextSwitcher switcher = host.findViewById(R.id.textSwitcher_skip);
        return ((TextView) switcher.getCurrentView()).getText().toString();
    }

    @Test
    public void pagesThroughToStartAndBackThenSkips() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ViewPager2 pager = host.findViewById(R.id.viewpager_onboarding);
        View fwd = host.findViewById(R.id.fwd_arrow);
        View back = host.findViewById(R.id.back_arrow);
        // Four pages, at indices 0 to 3.
        assertEquals(4, pager.getAdapter().getItemCount());

        for (int i = 0; i < 5; i++) {          // one more than there are pages: stays on the last
            fwd.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals(host.getString(R.string.start), skipLabel(host));
        // On the last page, the forward arrow hides and the label reads start.
        assertEquals(View.INVISIBLE, fwd.getVisibility());

        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One back from 3 lands on 2, restoring the skip label and the forward arrow.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(host.getString(R.string.skip), skipLabel(host));
        assertEquals(View.VISIBLE, fwd.getVisibility());

        back.performClick();
        back.performClick();
        back.performClick();                    // already on the first page: stays
        shadowOf(Looper.getMainLooper()).idle();
        // From 2, the first two backs reach 0 and the third is ignored. The back arrow hides
        // there.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, back.getVisibility());

        host.findViewById(R.id.textSwitcher_skip).performClick();
        // Tapping the label calls onSkip on the activity exactly once.
        assertEquals(1, host.skips);
    }

    @Test
    public void jumpingByTabBetweenTheFirstAndLastPagesShowsTheArrowsThatLeadOn() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TabLayout tabs = host.findViewById(R.id.viewpager_onboarding_tablayout);
        View fwd = host.findViewById(R.id.fwd_arrow);
        View back = host.findViewById(R.id.back_arrow);

        // Selecting the last tab straight from the first page must show the back arrow.
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, back.getVisibility());

        // Jumping back to the first tab must show the forward arrow.
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fwd.getVisibility());
    }
}
