package com.tortavio.tv.module.songlist.event;

/**
 * Song list change, posted on EventBus. type tells what changed (1 to 3 are song list updates;
 * 3 also follows a login or a collect change).
 */
public class SongListActionEvent {

    public final int type;

    public SongListActionEvent(int type) {
        this.type = type;
    }
}
