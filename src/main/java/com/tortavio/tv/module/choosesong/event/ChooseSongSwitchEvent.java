package com.tortavio.tv.module.choosesong.event;

/**
 * Asks the choose-song screen to show one of its pages: 0 pinyin, 1 singers, 2 categories,
 * 3 rankings.
 */
public class ChooseSongSwitchEvent {
    public final int index;

    public ChooseSongSwitchEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
