package com.tortavio.tv.module.player.widget;

import com.tortavio.tv.module.player.contract.Contract;

/** Knows the app-wide work player (PlayerManager's), so other players can pause it before they play. */
public class GlobalPlayerManager {
    private static final GlobalPlayerManager INST = new GlobalPlayerManager();

    private Contract.TortavioPlayer mTortavioPlayer;

    public static GlobalPlayerManager getInst() {
        return INST;
    }

    public synchronized void updateTortavioPlayer(Contract.TortavioPlayer player) {
        mTortavioPlayer = player;
    }

    public synchronized Contract.TortavioPlayer getTortavioPlayer() {
        return mTortavioPlayer;
    }

    /** Pauses the app-wide player if it is playing. */
    public synchronized void pauseGlobalPlayer() {
        if (mTortavioPlayer != null && mTortavioPlayer.getPlayerState().isPlaying()) {
            mTortavioPlayer.pause();
        }
    }
}
