package com.tortavio.tv.module.songlist.event;

/**
 * An action from the phone remote (websocket) or an external order. type is the message type
 * (see WrapDataHelper), object its parsed data, e.g. a Member for 100 to 102.
 */
public class SyncActionEvent {

    public final int type;
    public final Object object;

    public SyncActionEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }
}
