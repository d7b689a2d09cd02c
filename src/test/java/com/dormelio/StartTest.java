/*
 * Checks the app's start: the splash reads the product from the service and decides whether to
 * open home, and home's buttons open the three top screens. IsPublish is reset before each test
 * because GetProduct leaves it unchanged when it fails. Without the reset, a value from an earlier
 * test would carry into one where the splash cannot read the product. With the shipped data the
 * product is published with ads, so home opens only after the splash has settled. Without ads it
 * opens straight away.
 */
package com.dormelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dormelio.helper.iCMSWebservice;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        StandInService.reset();
        iCMSWebservice.IsPublish = false;
    }

    @Test
    public void publishedProductWithAdsOpensHomeOnceTheInterstitialFails() throws Exception {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        assertEquals(3, iCMSWebservice.AppLevel);
        // Settling runs the main thread until the progress dialog closes, which gives the
        // interstitial time to fail before home is expected.
        Screens.settle(splash);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void publishedProductWithoutAdsOpensHomeDirectly() throws Exception {
        // The edited product row turns ads off and sets the level to 2, so home must already be
        // started without settling.
        StandInService.replace("product\t1\t", "product\t1\t-\ttrue\tfalse\tfalse\t2");
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        assertEquals(2, iCMSWebservice.AppLevel);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpublishedProductStaysOnTheSplash() throws Exception {
        // The product is unpublished with ads and video on, so the splash should start nothing
        // even after settling.
        StandInService.replace("product\t1\t", "product\t1\t-\tfalse\ttrue\ttrue\t3");
        splashActivity splash = Screens.settle(Robolectric.buildActivity(splashActivity.class).setup().get());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noNetworkOnlyToasts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the splash is expected to toast and start nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splashActivity splash = Screens.settle(Robolectric.buildActivity(splashActivity.class).setup().get());
        assertEquals("No Network Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeLeadsToClassesNewsEventsAndApps() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] buttons = {"Classes", "News & Events", "Recommended Apps"};
        Class<?>[] screens = {ClassListActivity.class, NewsEventActivity.class, FavorAppsListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Buttons are found by their visible text, so this depends on the layout's English
            // strings.
            Screens.button(home.getWindow().getDecorView(), buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
