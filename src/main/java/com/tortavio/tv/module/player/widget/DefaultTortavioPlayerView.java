package com.tortavio.tv.module.player.widget;

import com.tortavio.tv.module.player.contract.Contract;

/** The pass-through player view of contract.impl, under the name the player widgets use. */
public class DefaultTortavioPlayerView extends com.tortavio.tv.module.player.contract.impl.DefaultTortavioPlayerView {

    public DefaultTortavioPlayerView(Contract.View view) {
        super(view);
    }
}
