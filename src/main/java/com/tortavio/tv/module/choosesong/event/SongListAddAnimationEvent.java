package com.tortavio.tv.module.choosesong.event;

/**
 * Posted when a song joins the selected-songs queue, so the lists can show it flying there.
 */
public class SongListAddAnimationEvent {
}
