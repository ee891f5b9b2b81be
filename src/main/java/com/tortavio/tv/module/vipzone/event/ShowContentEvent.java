package com.tortavio.tv.module.vipzone.event;

/** Posted when the VIP MV header has content to show. */
public class ShowContentEvent {
    private final boolean show;

    public ShowContentEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
