package com.tortavio.tv.module.choosesong.event;

/**
 * Asks the keyboard pages of one kind to clear their input: type 0 the song search keyboard
 * (KeyboardFragment.TYPE_SONG), 1 the singer search keyboard (TYPE_SINGER).
 */
public class KeyboardClearEvent {
    public final int type;

    public KeyboardClearEvent(int type) {
        this.type = type;
    }
}
