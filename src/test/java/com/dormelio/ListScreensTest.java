/*
 * Checks each list screen against the shipped service data: row counts, bound texts and images,
 * and the intent that a row tap starts, with its extras. The screens depend on the static product
 * flags, so setUp restores the data and rereads the flags through GetProduct. Individual tests
 * then overwrite AppLevel, ShowVideo or ShowAds. The level changes both what a group list shows
 * and what a tap does: at 3 group rows open their news, at 2 they play the group's video, and at
 * 21 the list shows the class's news instead.
 */
package com.dormelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dormelio.helper.iCMSWebservice;
import com.renlevia.hack1.R;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInService.reset();
        new iCMSWebservice(app).GetProduct();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A null id and name give the top-level screens no parent.
     */
    Activity start(Class<?> screen, String id, String name) throws Exception {
        return Screens.start(new Intent(app, screen).putExtra("id", id).putExtra("name", name));
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // Compares by class name because the started intent is only recorded, not launched.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void classListShowsTheProductsClassesAndOpensTheirGroups() throws Exception {
        Activity classes = start(ClassListActivity.class, null, null);
        assertEquals(2, Screens.rowCount(classes));
        View row = Screens.row(classes, 1);
        assertEquals("Advanced", text(row, R.id.item_name));
        assertEquals("Going further", text(row, R.id.item_desc));
        // The last row's image URL must not keep the first row from its icon.
        ImageView image = (ImageView) Screens.row(classes, 0).findViewById(R.id.item_img);
        // The first row must show the packaged appicon45 drawable, checked through the resource it
        // was created from.
        assertEquals(R.drawable.appicon45, shadowOf(image.getDrawable()).getCreatedFromResId());
        Intent next = Screens.tapRow(classes, 1);
        assertOpens(GroupListActivity.class, next);
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("Advanced", next.getStringExtra("name"));
    }

    @Test
    public void groupListAtLevel3OpensTheGroupsNews() throws Exception {
        Activity groups = start(GroupListActivity.class, "1", "Beginners");
        assertEquals(2, Screens.rowCount(groups));
        // The first group row is expected to bind no image drawable.
        assertNull(((ImageView) Screens.row(groups, 0).findViewById(R.id.item_img)).getDrawable());
        Intent next = Screens.tapRow(groups, 1);
        assertOpens(NewsListActivity.class, next);
        assertEquals("12", next.getStringExtra("id"));
        assertEquals("First project", next.getStringExtra("name"));
    }

    @Test
    public void groupListAtLevel2PlaysTheGroupsVideo() throws Exception {
        iCMSWebservice.AppLevel = 2;
        Activity groups = start(GroupListActivity.class, "1", "Beginners");
        assertEquals("Getting started", text(Screens.row(groups, 0), R.id.item_name));
        Intent next = Screens.tapRow(groups, 0);
        assertOpens(VideoActivity.class, next);
        assertEquals("https://example.org/video/11.mp4", next.getStringExtra("Path"));
        // At level 2, tapping the second group is expected to start nothing.
        assertNull(Screens.tapRow(groups, 1));
    }

    @Test
    public void groupListAtLevel21ListsTheClassNewsAndPlaysOrOpensThem() throws Exception {
        iCMSWebservice.AppLevel = 21;
        Activity news = start(GroupListActivity.class, "1", "Beginners");
        assertEquals(2, Screens.rowCount(news));
        Intent next = Screens.tapRow(news, 0);
        assertOpens(NewsActivity.class, next);
        assertEquals("111", next.getStringExtra("id"));
        assertEquals("https://example.org/news/111", next.getStringExtra("newsourl"));
        // With ShowVideo on, the second news row plays its video.
        assertOpens(VideoActivity.class, Screens.tapRow(news, 1));
        iCMSWebservice.ShowVideo = false;
        // Turning the flag off without reloading makes the same tap open the news page, so the
        // flag is read at tap time.
        assertOpens(NewsActivity.class, Screens.tapRow(news, 1));
    }

    @Test
    public void newsListShowsTheGroupsNewsAndOpensThem() throws Exception {
        Activity news = start(NewsListActivity.class, "11", "Getting started");
        assertEquals(2, Screens.rowCount(news));
        Intent next = Screens.tapRow(news, 0);
        assertOpens(NewsActivity.class, next);
        assertEquals("101", next.getStringExtra("id"));
        assertEquals("Installing tools", next.getStringExtra("name"));
        assertEquals("https://example.org/news/101", next.getStringExtra("newsourl"));
        assertEquals("https://example.org/video/101.mp4", next.getStringExtra("videourl"));
    }

    @Test
    public void newsEventsShowFiveOfTheProductsNews() throws Exception {
        Activity events = start(NewsEventActivity.class, null, null);
        // Five rows are expected, and the data's "Elsewhere" item must not be among them.
        assertEquals(5, Screens.rowCount(events));
        for (int i = 0; i < 5; i++)
            assertFalse(text(Screens.row(events, i), R.id.item_name).equals("Elsewhere"));
        assertOpens(NewsActivity.class, Screens.tapRow(events, 0));
    }

    @Test
    public void newsEventsAtLevel2ShowTheProductsGroupsAndPlayTheirVideos() throws Exception {
        iCMSWebservice.AppLevel = 2;
        Activity events = start(NewsEventActivity.class, null, null);
        assertEquals(3, Screens.rowCount(events));
        for (int i = 0; i < 3; i++) {
            Intent next = Screens.tapRow(events, i);
            // Rows whose video url contains "anyType" are expected to start nothing, and the
            // others play their video.
            if (text(Screens.row(events, i), R.id.item_videourl).contains("anyType"))
                assertNull(next);
            else
                assertOpens(VideoActivity.class, next);
        }
    }

    @Test
    public void favorAppsOpenTheAppsLink() throws Exception {
        Activity apps = start(FavorAppsListActivity.class, null, null);
        assertEquals(2, Screens.rowCount(apps));
        assertEquals("Timer", text(Screens.row(apps, 1), R.id.item_name));
        Intent next = Screens.tapRow(apps, 1);
        // Apps open through an ACTION_VIEW intent on the app's link, with no component. Launch
        // treats such an intent as leaving the app.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/apps/timer", next.getDataString());
    }

    @Test
    public void adBannersLoadOnlyWhenAdsAreOn() throws Exception {
        for (boolean ads : new boolean[] {true, false}) {
            iCMSWebservice.ShowAds = ads;
            for (Class<?> screen : Screens.LISTS) {
                View banner = start(screen, "1", "Beginners").findViewById(R.id.adView);
                // Each screen's banner must be visible and enabled with ads on, and gone and
                // disabled with ads off.
                assertEquals(screen + " ads " + ads, ads ? View.VISIBLE : View.GONE, banner.getVisibility());
                assertEquals(ads, banner.isEnabled());
            }
        }
    }
}
