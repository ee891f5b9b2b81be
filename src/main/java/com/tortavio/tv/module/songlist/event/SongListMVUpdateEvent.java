package com.tortavio.tv.module.songlist.event;

/**
 * Posted when the MV information of songs changed, so lists that mark MV songs redraw.
 */
public class SongListMVUpdateEvent {
}
