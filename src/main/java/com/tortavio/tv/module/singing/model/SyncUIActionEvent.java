package com.tortavio.tv.module.singing.model;

/**
 * Tells the singing screen's boards (console, menu) that a control changed elsewhere, e.g. from
 * the phone remote: type is the SyncActionEvent type it follows (5 track, 7 play state, 14
 * scoring ...), object its value.
 */
public class SyncUIActionEvent {
    public final int type;
    public final Object object;

    public SyncUIActionEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }
}
