/*
 * Converts a Song into a PlayListItem that carries its video URI, PCM path, audio URI and the Song
 * itself. It also reads the Song back out of an item so that two items can be compared by record
 * id.
 */
package com.tortavio.tv.module.singing.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.module.player.model.PlayListItem;

public class PlayListItemUtil {

    /**
     * A null song gives an item whose three paths and extra are all null.
     */
    public static PlayListItem of(Song song) {
        return new PlayListItem(getUri(song), getPcmPath(song), getAudio(song), song);
    }

    private static String getUri(Song song){
        if (song != null && !TextUtils.isEmpty(song.getVideoPath())){
            return Uri.parse(song.getVideoPath()).toString();
        }
        return null;
    }
    /**
     * The PCM path is returned only when the video path is non-empty, so a song without video gets
     * no PCM path.
     */
    private static String getPcmPath(Song song){
        if (song != null && !TextUtils.isEmpty(song.getVideoPath())){
            return song.getPcmPath();
        }
        return null;
    }
    private static String getAudio(Song song){
        if (song != null && !TextUtils.isEmpty(song.getAudioPath())){
            return Uri.parse(song.getAudioPath()).toString();
        }
        return null;
    }
    public static Song parseSsong(PlayListItem item) {

        if (item != null && item.getExtra() instanceof Song) {
            return ((Song) item.getExtra());
        }
        return null;
    }

    /**
     * Two null items count as equal. Otherwise both must wrap a Song with matching record ids, so
     * a single null item or a non-Song extra gives false.
     */
    public static  boolean equals(PlayListItem t1, PlayListItem t2){

        if (t1 == null && t2 == null){
            return true;
        }

        Song song1 = parseSsong(t1);
        Song song2 = parseSsong(t2);

        return song1 != null && song2 != null && song1.getRecordId() == song2.getRecordId();
    }
}
