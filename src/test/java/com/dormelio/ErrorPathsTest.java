/*
 * Drives every list screen through failure cases and checks what the user sees: the toast, whether
 * a progress dialog is left open, and how many rows are bound. Each test starts from the shipped
 * data and product flags, restored through StandInService and GetProduct. It then breaks one
 * thing: the network, the data file or single rows, or it pauses loads so it can destroy a screen
 * mid-load. Screens.start runs the main thread until the screen's dialog closes, so row counts are
 * read after the load has ended.
 */
package com.dormelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.dormelio.helper.iCMSWebservice;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {
    /**
     * The text that screens toast when a load throws. The tests compare it exactly.
     */
    static final String CONNECTIVITY = "Please make sure that your device has network connectivity.";
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInService.reset();
        new iCMSWebservice(app).GetProduct();
    }

    Intent intent(Class<?> screen) {
        // Every screen gets the same extras so that one loop can start all five.
        return new Intent(app, screen).putExtra("id", "1").putExtra("name", "Beginners");
    }

    Activity start(Class<?> screen) throws Exception {
        return Screens.start(intent(screen));
    }

    @Test
    public void withoutANetworkNothingLoads() throws Exception {
        // Clearing the active network makes isNetworkAvailable return false, so each screen should
        // toast and show no progress dialog at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<?> screen : Screens.LISTS) {
            Activity activity = start(screen);
            assertEquals("No Network Available", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(0, Screens.rowCount(activity));
        }
    }

    @Test
    public void closingAScreenWhileItLoadsClosesItsDialog() {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued instead of run, so each screen is destroyed while its dialog is
        // still showing.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        for (Class<?> screen : Screens.LISTS) {
            Robolectric.buildActivity(screen.asSubclass(Activity.class), intent(screen)).setup().destroy();
            assertFalse(screen.getName(), ShadowDialog.getLatestDialog().isShowing());
        }
        // The queued loads then run after their screens are gone, and idling delivers their
        // results. Finishing that work on a destroyed screen must not throw.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedLoadToastsClosesTheDialogAndBindsNothing() throws Exception {
        // Deleting the data file makes every service call fail.
        StandInService.down();
        for (Class<?> screen : Screens.LISTS) {
            ShadowToast.reset();
            Activity activity = start(screen);
            assertEquals(screen.getName(), CONNECTIVITY, ShadowToast.getTextOfLatestToast());
            assertEquals(0, Screens.rowCount(activity));
        }
    }

    @Test
    public void aShortRowToastsAndKeepsTheRowsBeforeIt() throws Exception {
        // Each edit cuts the named row short. Each screen must then toast and still show the
        // single row that came before it.
        StandInService.replace("class\t1\t-\t2", "class\t1\t-\t2\tAdvanced");
        StandInService.replace("group\t1\t1\t12", "group\t1\t1\t12\tFirst project");
        StandInService.replace("news\t1\t1\t112", "news\t1\t1\t112\tTrailer");
        StandInService.replace("app\t1\t-\t2", "app\t1\t-\t2\tTimer");
        for (Class<?> screen : new Class<?>[] {ClassListActivity.class, GroupListActivity.class,
                NewsListActivity.class, FavorAppsListActivity.class}) {
            ShadowToast.reset();
            Activity activity = start(screen);
            assertEquals(screen.getName(), CONNECTIVITY, ShadowToast.getTextOfLatestToast());
            assertEquals(screen.getName(), 1, Screens.rowCount(activity));
        }
    }
}
