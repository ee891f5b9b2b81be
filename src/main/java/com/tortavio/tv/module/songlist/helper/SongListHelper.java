package com.tortavio.tv.module.songlist.helper;

import android.os.Bundle;

import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.account.manager.SignActivityMamager;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.utils.JumpUtils;

/**
 * Starts singing a song picked from a list (a favourite, a suggestion in the exit dialog, a VIP
 * zone song). The singing screen itself checks the song's rights with the server (VIP, trial,
 * licence) and sends the user to the subscribe page when needed.
 */
public final class SongListHelper {
    /** The singing screen was opened. */
    public static final int RESULT_JUMP_RECORD = 1;
    /** The subscribe page was opened instead of singing. */
    public static final int RESULT_JUMP_SUBSCRIBE = 2;

    private static final String TAG = "SongListHelper";

    /** Told how a {@link #jumpSing} call ended, when it ended in a jump. */
    public interface CallBack {
        /** @param type {@link #RESULT_JUMP_RECORD} or {@link #RESULT_JUMP_SUBSCRIBE} */
        void onResult(int type);
    }

    private SongListHelper() {
    }

    public static boolean jumpSing(BaseActivity activity, SongItemData song, int position) {
        return jumpSing(activity, song, position, null);
    }

    /**
     * Opens the singing screen (RecordActivity with the song as key_song) and reports
     * {@link #RESULT_JUMP_RECORD} to the callback.
     *
     * @param position the song's place in the caller's list, or -1
     * @return true when the screen was opened at once, so the caller may close its own prompt;
     * false when nothing was opened (no activity or song, or a second tap within a second)
     */
    public static boolean jumpSing(BaseActivity activity, SongItemData song, int position, CallBack callBack) {
        if (activity == null || activity.isFinishing() || song == null) {
            return false;
        }
        if (JumpUtils.isFastDoubleClick()) {
            return false;
        }
        TvLog.d(TAG, "jumpSing " + song.id + " at " + position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_song", song);
        JumpUtils.jumpActivity(activity, RecordActivity.class, bundle);
        if (callBack != null) {
            callBack.onResult(RESULT_JUMP_RECORD);
        }
        return true;
    }

    /**
     * Offers to exchange sign-in notes for the VIP song (SignActivityMamager). When the exchange
     * succeeds the song is sung (or listener is told); when it fails and isFinish is set, the
     * activity closes.
     *
     * @return false when no exchange could be offered (logged out or no notes)
     */
    public static boolean checkExchangeDialog(final BaseActivity activity, final SongItemData song, final int position,
                                              final SignActivityMamager.OnExchangeSignNoteListener listener, final boolean isFinish) {
        if (activity == null || song == null) {
            return false;
        }
        return SignActivityMamager.getInstance().checkExchangeDialog(activity, 1, song.id,
                new SignActivityMamager.OnExchangeSignNoteListener() {
                    @Override
                    public void onFail() {
                        if (listener != null) {
                            listener.onFail();
                        } else if (isFinish) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onSuccess();
                        } else {
                            jumpSing(activity, song, position);
                        }
                    }
                });
    }

    /**
     * Closes any prompt a jumpSing call left open; callers call it when their own dialog goes
     * away. jumpSing opens none in this version, so there is nothing to close.
     */
    public static void dismissDialog() {
    }
}
