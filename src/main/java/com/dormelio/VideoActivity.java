/*
 * Plays one video. The URI from the "Path" extra goes to a VideoView that has a media controller,
 * and playback starts as soon as the screen is created.
 */
package com.dormelio;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renlevia.hack1.R;

/**
 * Plays the video at the "Path" extra.
 */
public class VideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        VideoView videoView = findViewById(R.id.videoview);
        MediaController controller = new MediaController(this);
        // Anchoring the controller to the VideoView places its play, pause and seek controls over
        // the video.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("Path")));
        videoView.start();
    }
}
