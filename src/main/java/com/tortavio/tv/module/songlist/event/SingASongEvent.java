package com.tortavio.tv.module.songlist.event;

import com.tortavio.tv.module.songlist.model.SongItemData;

/**
 * Posted by the singing side on EventBus. type 3: sing the song in object now (the next one of
 * the selected list); type 5: the player failed, object is the error text.
 */
public class SingASongEvent {

    public final int type;
    public final Object object;
    /** True when the song takes the place of the one now singing. */
    public final boolean replace;

    public SingASongEvent(int type, Object object) {
        this(type, object, false);
    }

    public SingASongEvent(int type, SongItemData song, boolean replace) {
        this(type, (Object) song, replace);
    }

    private SingASongEvent(int type, Object object, boolean replace) {
        this.type = type;
        this.object = object;
        this.replace = replace;
    }
}
