package com.tortavio.tv.app.channels;

/**
 * The processing of every channel without its own.
 */
public class DefaultChannel implements IChannel {
}
