/*
 * Wraps another Contract.View and forwards every callback to it unchanged, doing nothing when the
 * wrapped view is null. Each method repeats the same null check on every call, so a null delegate
 * turns the whole class into a silent no-op view. Because the class is not final, a subclass can
 * override single callbacks and leave the rest forwarded.
 */
package com.tortavio.tv.module.player.contract.impl;

import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.model.PlayListItem;
import com.tortavio.tv.module.player.model.PlayProgress;

public class DefaultTortavioPlayerView implements Contract.View {
    /**
     * Set only by the constructor in this class and may be null; it is never cleared here, so the
     * wrapper keeps the delegate reachable as long as the wrapper lives.
     */
    private Contract.View mDelegate;

    /**
     * Accepts null without complaint; the check happens on each forwarded call instead of here.
     */
    public DefaultTortavioPlayerView(Contract.View view) {
        mDelegate = view;
    }

    @Override
    public void renderPlayListItem(PlayListItem playListItem) {
        if (mDelegate != null) mDelegate.renderPlayListItem(playListItem);
    }

    @Override
    public void renderProgress(PlayProgress playProgress) {
        if (mDelegate != null) mDelegate.renderProgress(playProgress);
    }

    @Override
    public void renderPaused(boolean pause) {
        if (mDelegate != null) mDelegate.renderPaused(pause);
    }

    @Override
    public void renderLoading() {
        if (mDelegate != null) mDelegate.renderLoading();
    }

    @Override
    public void dismissLoading() {
        if (mDelegate != null) mDelegate.dismissLoading();
    }

    @Override
    public void startFetchPlayListItem() {
        if (mDelegate != null) mDelegate.startFetchPlayListItem();
    }

    @Override
    public void onFetchedPlayListItem(PlayListItem playListItem) {
        if (mDelegate != null) mDelegate.onFetchedPlayListItem(playListItem);
    }

    @Override
    public void onFetchPlayListItemFailed(Throwable t) {
        if (mDelegate != null) mDelegate.onFetchPlayListItemFailed(t);
    }

    @Override
    public void renderLyrics(String lastLine, String currentLine) {
        if (mDelegate != null) mDelegate.renderLyrics(lastLine, currentLine);
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
        if (mDelegate != null) mDelegate.onStateChanged(playWhenReady, state);
    }

    @Override
    public void onPlayerError(Exception e) {
        if (mDelegate != null) mDelegate.onPlayerError(e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (mDelegate != null)
            mDelegate.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
        if (mDelegate != null) mDelegate.onDroppedFrames(count, elapsed);
    }
}
