package com.tortavio.tv.module.video.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.tortavio.tv.R;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.base.BaseActivity;

/**
 * Plays the video given as the Parcelable extra "key_video" (its url), full screen, with its name
 * on top; "sourceFrom" says where it was opened from. A video without a url shows its name only.
 */
public class VideoPlayActivity extends BaseActivity {
    public static final String KEY_VIDEO = "key_video";

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        mVideoView = findViewById(R.id.video_view);
        TextView nameView = findViewById(R.id.video_name_tv);
        Video video = getIntent().getParcelableExtra(KEY_VIDEO);
        if (video == null) {
            nameView.setText(R.string.page_video_title);
            return;
        }
        nameView.setText(TextUtils.isEmpty(video.name) ? getString(R.string.page_video_title) : video.name);
        if (!TextUtils.isEmpty(video.url)) {
            mVideoView.setVideoURI(Uri.parse(video.url));
            mVideoView.setOnPreparedListener(mp -> mVideoView.start());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
