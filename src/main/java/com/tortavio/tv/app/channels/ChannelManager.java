package com.tortavio.tv.app.channels;

import com.tortavio.tv.app.Channel;

/**
 * Channel questions that depend on the device's channel.
 */
public class ChannelManager {

    private static final ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /** Whether the app runs as the DalsaRia OS box build. */
    public boolean isDalsaRiaOSChannel() {
        return Channel.getChannelId() == Channel.DALSARIA_BOX_ID;
    }
}
