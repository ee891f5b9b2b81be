package com.tortavio.tv.module.vipzone.event;

/**
 * Asks the VIP zone list to scroll: "top", "top0", "topTab" and "back_top" go back to the first
 * row ("topTab" also hands focus to the tab bar), "vip_rights" scrolls to the rights row.
 */
public class RecyclerViewScrollerEvent {
    private final String scrollKey;

    public RecyclerViewScrollerEvent(String scrollKey) {
        this.scrollKey = scrollKey;
    }

    public String getScrollKey() {
        return scrollKey;
    }
}
