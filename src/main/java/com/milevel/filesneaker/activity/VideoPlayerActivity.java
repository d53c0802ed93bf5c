/*
 * Fills the screen with a VideoView that plays the file path from the launching intent, with a
 * MediaController anchored to the view for play, pause and seeking.
 */
package com.milevel.filesneaker.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import app.ui.BaseLocaleActivity;

/**
 * Plays the video whose absolute path comes in the "VIDEO_FILE" extra, with media controls.
 */
public class VideoPlayerActivity extends BaseLocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(getIntent().getStringExtra("VIDEO_FILE"));
        // Calling start() before preparation only records that playback is wanted; playback begins
        // once the file is prepared.
        videoView.start();
    }
}
