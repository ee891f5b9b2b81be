/*
 * Callback contract through which a media player reports state changes, errors, video size,
 * drawing to a surface and dropped frames; the buffering and seek callbacks default to no-ops, so
 * implementers may leave them out.
 */
package com.tortavio.tv.module.player.contract;

import android.view.Surface;

public interface IMediaPlayerListener {

    void onStateChanged(boolean playWhenReady, int state);

    void onError(Exception error);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onDrawnToSurface(Surface surface);

    /**
     * @param count   掉帧数
     * @param elapsed 统计的时间长度
     */
    void onDroppedFrames(int count, long elapsed);

    /**
     * 视频缓冲进度的监听
     */
    default void onBuffering(int currentBufferTime) {
    }

    /**
     * 跳转位置监听
     */
    default void onSeek(long positionMs) {
    }
}
