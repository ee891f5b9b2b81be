/*
 * Answers isPlaying from the wrapped player's cached state. The name is only written to the log.
 */
package com.tortavio.tv.module.player.widget;

import com.tortavio.tv.module.player.PlayerLog;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.contract.IMediaPlayer;

/** IMediaPlayer over a TortavioPlayer, for the callers of the old player interface. */
public class PlayerCtrlImpl implements IMediaPlayer {
    private final Contract.TortavioPlayer mPlayer;
    private final String mName;

    public PlayerCtrlImpl(Contract.TortavioPlayer player, String name) {
        mPlayer = player;
        mName = name;
        PlayerLog.d("PlayerCtrlImpl", "created over " + name);
    }

    @Override
    public boolean isPlaying() {
        // True only when the engine is ready with playWhenReady set, so buffering reports false.
        return mPlayer.getPlayerState().isPlaying();
    }
}
