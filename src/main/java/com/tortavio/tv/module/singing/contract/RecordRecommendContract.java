package com.tortavio.tv.module.singing.contract;

import android.content.Context;

import com.tortavio.tv.widgets.lrc.LrcDisplayController;

/**
 * The recommendations over the singing screen: the end recommendation (add more songs when the
 * queue runs out) and the back-press recommendation (RecordRecommendPresenter).
 */
public interface RecordRecommendContract {

    interface View {
        Context getContext();

        /** The screen's content view, over which tips are laid. */
        android.view.View getWindowContent();

        boolean isRecording();

        boolean isFreeSong();

        /** Whether the song's controls work now (a song is playing or paused). */
        boolean isCanControl();

        /** true plays, false pauses. */
        void setPlayState(boolean isPlay);

        LrcDisplayController getLrcController();
    }
}
