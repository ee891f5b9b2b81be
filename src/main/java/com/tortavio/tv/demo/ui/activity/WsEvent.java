package com.tortavio.tv.demo.ui.activity;

/**
 * The raw text of a websocket message from the phone, posted on EventBus before it is parsed.
 */
public class WsEvent {

    public final String message;

    public WsEvent(String message) {
        this.message = message;
    }
}
