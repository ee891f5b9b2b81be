package com.tortavio.tv.app.channels;

/**
 * A channel's own processing, chosen by Channel.getChannelProcessor.
 */
public interface IChannel {
}
