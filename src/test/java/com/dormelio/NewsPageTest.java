/*
 * Checks the single news page and the video player without the service, building intents by hand
 * with the extras the list screens pass. The news page should title its toolbar with "name" and
 * load "newsourl" in its WebView. When ShowVideo is on and the video url is usable, it should also
 * offer a button that starts VideoActivity with that url as "Path". ShowVideo is static and not
 * restored here, so each test that depends on it sets it first.
 */
package com.dormelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import com.dormelio.helper.iCMSWebservice;
import com.renlevia.hack1.R;

@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {
    Context app = RuntimeEnvironment.getApplication();

    NewsActivity open(String videourl) {
        Intent intent = new Intent(app, NewsActivity.class).putExtra("id", "101").putExtra("name", "Installing tools")
                .putExtra("newsourl", "https://example.org/news/101").putExtra("videourl", videourl);
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    @Test
    public void newsPageShowsThePageAndPlaysItsVideo() {
        iCMSWebservice.ShowVideo = true;
        NewsActivity page = open("https://example.org/video/101.mp4");
        assertEquals("Installing tools", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        assertEquals("https://example.org/news/101", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.btn_video).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/video/101.mp4", next.getStringExtra("Path"));
    }

    @Test
    public void newsPageOffersNoVideoWithoutOne() {
        iCMSWebservice.ShowVideo = true;
        // Either a video url containing "anyType" or ShowVideo turned off leaves the button at its
        // layout default, GONE.
        assertEquals(View.GONE, open("anyType{}").findViewById(R.id.btn_video).getVisibility());
        iCMSWebservice.ShowVideo = false;
        assertEquals(View.GONE, open("https://example.org/video/101.mp4").findViewById(R.id.btn_video).getVisibility());
    }

    @Test
    public void videoPlaysThePath() {
        Intent intent = new Intent(app, VideoActivity.class).putExtra("Path", "https://example.org/video/101.mp4");
        VideoView video = (VideoView) Robolectric.buildActivity(VideoActivity.class, intent).setup().get().findViewById(R.id.videoview);
        assertEquals("https://example.org/video/101.mp4", shadowOf(video).getVideoURIString());
        // START shows that start was called on the VideoView after its URI was set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
