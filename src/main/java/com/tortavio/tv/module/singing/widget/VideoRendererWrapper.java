package com.tortavio.tv.module.singing.widget;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The view a player draws video on, either a SurfaceView or a TextureView (GlobalConfig picks one),
 * so players attach and detach it without knowing which.
 */
public class VideoRendererWrapper {
    private final SurfaceView mSurfaceView;
    private final TextureView mTextureView;

    private VideoRendererWrapper(SurfaceView surfaceView, TextureView textureView) {
        mSurfaceView = surfaceView;
        mTextureView = textureView;
    }

    public static VideoRendererWrapper create(SurfaceView surfaceView) {
        return new VideoRendererWrapper(surfaceView, null);
    }

    public static VideoRendererWrapper create(TextureView textureView) {
        return new VideoRendererWrapper(null, textureView);
    }

    /** The wrapped view, or null when the layout had none. */
    public View obtain() {
        return mSurfaceView != null ? mSurfaceView : mTextureView;
    }

    public void setPlayerRenderer(SimpleExoPlayer player) {
        if (player == null) {
            return;
        }
        if (mSurfaceView != null) {
            player.setVideoSurfaceView(mSurfaceView);
        } else if (mTextureView != null) {
            player.setVideoTextureView(mTextureView);
        }
    }

    public void clearRenderer(SimpleExoPlayer player) {
        if (player == null) {
            return;
        }
        if (mSurfaceView != null) {
            player.clearVideoSurfaceView(mSurfaceView);
        } else if (mTextureView != null) {
            player.clearVideoTextureView(mTextureView);
        }
    }
}
