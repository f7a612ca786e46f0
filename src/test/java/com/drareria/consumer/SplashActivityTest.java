package com.drareria.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherRoutesANewUserToOnboarding() throws ClassNotFoundException {
        Activity reached = AppStart.launch(AppStart.launcherIntent());

        assertEquals(SplashActivity.class, reached.getClass());
        assertTrue(AppStart.screen(reached), AppStart.screen(reached).endsWith("OnboardingFragment"));
    }
}
