package com.tortavio.tv.app.channels;

/**
 * The processing of the test channel.
 */
public class ChangHe implements IChannel {
}
