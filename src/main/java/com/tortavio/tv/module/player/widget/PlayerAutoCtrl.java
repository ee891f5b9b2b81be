package com.tortavio.tv.module.player.widget;

import com.google.android.exoplayer2.Player;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.model.PlayerData;

/**
 * Drives the app-wide work player on its own: takes audio focus for it and, when a work ends,
 * plays the next work of PlayerData's list.
 */
public class PlayerAutoCtrl extends DefaultTortavioPlayerView {
    private final Contract.TortavioPlayer mPlayer;

    private PlayerAutoCtrl(Contract.TortavioPlayer player) {
        super(null);
        mPlayer = player;
    }

    public static void init(Contract.TortavioPlayer player) {
        player.attachView(new PlayerAutoCtrl(player));
        AudioFocusManager.request(player);
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
        if (state != Player.STATE_ENDED) {
            return;
        }
        if (PlayerData.getInstance().forward()) {
            mPlayer.updatePlayListProvider(PlayerData.getInstance().getPlayListProvider(), true);
        }
    }
}
