/*
 * Declares the view and presenter interfaces for the video module, in pairs: a dance list view
 * with its presenter, and a video play view with its play presenter. Both views extend LceView
 * typed on Video and on their presenter interface. The play view hands the presenter the surface
 * holder, renderer and concert video, and takes callbacks for loading, buffering, progress, pause,
 * seek and state.
 */
package com.tortavio.tv.module.video.contract;

import android.view.SurfaceHolder;

import com.tortavio.tv.app.models.ConcertVideo;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.common.base.view.LceView;
import com.tortavio.tv.module.choosesong.adapter.SingerCategoryAdapter;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.widget.VideoRendererWrapper;

public class VideoContract {

    public interface IDanceListView extends LceView<Video, IVideoDanceListPresenter> {
        /**
         * The view takes a SingerCategoryAdapter from outside instead of building its own list
         * adapter.
         */
        void setAdapter(SingerCategoryAdapter adapter);
    }

    public interface IVideoDanceListPresenter extends BasePresenter {

    }

    public interface IVideoPlayPresenter extends BasePresenter {
        void setVideo(Video data);

        void setSourceFrom(int from);

        void setSourceCategory(int index);

        boolean isCanControl();

        void forward();

        void rewind();

        void togglePlay();

        void initPlayer();
    }

    public interface IVideoPlayView extends LceView<Video, IVideoPlayPresenter> {
        ConcertVideo getConcertVideo();

        SurfaceHolder getSurfaceHolder();

        VideoRendererWrapper getVideoRender();

        void renderLoading();

        /**
         * Takes the current position together with the buffering duration, so the view can show
         * both at once.
         */
        void renderBuffering(long currentPos, long bufferingDuration);

        void renderProgress(PlayProgress playProgress);

        void renderPaused(boolean paused);

        void updateVideo(Video video);

        void jumpToConcert();

        void finish();

        void setAndProvedVisible(int visible);

        void onSeek(long millis);

        void hidePlayView();

        void dismissLoading();

        /**
         * Has the same play-when-ready flag and playback state pair that VideoExoplayer passes to
         * its listeners' onStateChanged.
         */
        void onStateChanged(boolean playWhenReady, int playbackState);
    }
}
