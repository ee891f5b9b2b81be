package com.tortavio.tv.module.vipzone.event;

/**
 * Tells the VIP MV preview to play or stop; switchPage is true when the VIP zone page itself is
 * shown or left.
 */
public class VipMvPlayStateEvent {
    private final boolean play;
    private final boolean switchPage;

    public VipMvPlayStateEvent(boolean play, boolean switchPage) {
        this.play = play;
        this.switchPage = switchPage;
    }

    public boolean isPlay() {
        return play;
    }

    public boolean isSwitchPage() {
        return switchPage;
    }
}
