/*
 * Broadcasts player view callbacks to every registered Contract.View. As a media player listener,
 * it also passes player state, size, dropped-frame and error events to the same views. Each
 * callback builds a Perform that notifyViews applies to each view in the set. A shared LrcManager
 * links renderPlayListItem, which loads a UserWork's song, with renderProgress, which reads lyric
 * lines for the current position.
 */
package com.tortavio.tv.module.player.contract.impl;

import android.util.Pair;
import android.view.Surface;

import com.tortavio.tv.app.models.UserWork;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.contract.IMediaPlayerListener;
import com.tortavio.tv.module.player.model.PlayListItem;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.widgets.lrc.LrcManager;

import java.util.HashSet;
import java.util.Set;

public class TortavioViewHub implements Contract.View, IMediaPlayerListener {

    /**
     * One action to apply to a single view; notifyViews runs it once for each registered view.
     */
    interface Perform {
        void perform(Contract.View view);
    }

    /**
     * A HashSet, so adding the same view twice keeps one entry, and the order in which views are
     * notified is not fixed.
     */
    private Set<Contract.View> mViews = new HashSet<>();
    private LrcManager mLrcManager = new LrcManager();

    public TortavioViewHub() {

    }

    public void addView(Contract.View view) {
        if (view != null) {
            mViews.add(view);
        }
    }

    public void removeView(Contract.View view) {
        if (view != null) {
            mViews.remove(view);
        }
    }

    @Override
    public void renderPlayListItem(final PlayListItem playListItem) {
        // Throws if playListItem is null, outside the catch in notifyViews; an extra that is null
        // or not a UserWork leaves the previously loaded song in the lyric manager.
        if (playListItem.getExtra() instanceof UserWork) {
            UserWork userWork = (UserWork) playListItem.getExtra();
            mLrcManager.updateSong(userWork.getSong());
        }
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.renderPlayListItem(playListItem);
            }
        });
    }

    @Override
    public void renderProgress(final PlayProgress playProgress) {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                // Views only receive progress with a positive total, but the lyric lookup below
                // runs either way; the same PlayProgress object gets its sing start set and is
                // handed to every view.
                if (playProgress.getTotal() > 0) {
                    long startTime = mLrcManager.getStartTime();
                    playProgress.setSingStart(startTime);
                    view.renderProgress(playProgress);
                }
                Pair<String, String> lyrics = mLrcManager.get((int) playProgress.getCurrent());
                // renderLyrics notifies every view by itself, and this line runs once per
                // registered view, so with two views each view gets the lyric pair twice per
                // progress update.
                renderLyrics(lyrics.first, lyrics.second);
            }
        });
    }

    @Override
    public void renderPaused(final boolean paused) {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.renderPaused(paused);
            }
        });
    }

    @Override
    public void renderLoading() {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.renderLoading();
            }
        });
    }

    @Override
    public void dismissLoading() {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.dismissLoading();
            }
        });
    }

    @Override
    public void startFetchPlayListItem() {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.startFetchPlayListItem();
            }
        });
    }

    @Override
    public void onFetchedPlayListItem(final PlayListItem item) {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.onFetchedPlayListItem(item);
            }
        });
    }

    @Override
    public void onFetchPlayListItemFailed(final Throwable throwable) {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.onFetchPlayListItemFailed(throwable);
            }
        });
    }

    @Override
    public void renderLyrics(final String currentLyrics, final String nextLyrics) {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.renderLyrics(currentLyrics, nextLyrics);
            }
        });
    }

    @Override
    public void onStateChanged(final boolean playWhenReady, final int state) {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.onStateChanged(playWhenReady, state);
            }
        });
    }

    @Override
    public void onPlayerError(final Exception e) {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                // Each view's error callback is handed to AQUtility.post instead of being called
                // directly inside the loop.
                AQUtility.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onPlayerError(e);
                    }
                });
            }
        });
    }

    @Override
    public void onError(Exception error) {
        // Listener errors take the same path as onPlayerError, so both kinds reach views alike.
        onPlayerError(error);
    }

    @Override
    public void onVideoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        });
    }

    /**
     * Surface draw events are dropped and not forwarded to any view.
     */
    @Override
    public void onDrawnToSurface(Surface surface) {

    }

    @Override
    public void onDroppedFrames(final int count, final long elapsed) {
        notifyViews(new Perform() {
            @Override
            public void perform(Contract.View view) {
                view.onDroppedFrames(count, elapsed);
            }
        });
    }

    private void notifyViews(Perform perform) {
        // The try wraps the whole loop, so an exception from one view stops delivery to the views
        // after it and is only printed. A view that adds or removes views from inside a callback
        // makes the set's iterator throw, which also lands here.
        try {
            for (Contract.View view : mViews) {
                perform.perform(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private; it drops all registered views but leaves the lyric manager and its loaded
     * song as they are.
     */
    void clear() {
        mViews.clear();
    }
}
