/*
 * Plays one effect video. The URL and title come from the intent extras that BaseActivity puts in.
 */
package com.pelbeno.partical.particalActivity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.pelbeno.partical.particalUtils.BaseActivity;
import com.example.videostatusmaker.R;

/**
 * Plays the "video_url" extra, titled with the "name" extra.
 */
public class VideoPlayerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        setTitle(getIntent().getStringExtra("name"));
        VideoView videoView = findViewById(R.id.video_view);
        // Playback starts as soon as the screen is created.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
        videoView.start();
    }
}
