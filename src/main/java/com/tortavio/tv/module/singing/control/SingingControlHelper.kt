package com.tortavio.tv.module.singing.control

import android.text.TextUtils
import com.tortavio.tv.app.GlobalConfig
import com.tortavio.tv.module.songlist.model.SongItemData

/**
 * Rules of the singing controls that depend only on the song and the settings.
 */
object SingingControlHelper {

    /**
     * Whether the song is sung over its MV: songs of type 1 to 3 carry their video in mp3 and
     * always play it; a plain song plays its MV when the MV setting is on and it has an MV url.
     */
    fun playInit(song: SongItemData): Boolean {
        if (song.songtype == 1 || song.songtype == 2 || song.songtype == 3) {
            return true
        }
        return GlobalConfig.isPlayMV() && (song.isHasMvForNew() || !TextUtils.isEmpty(song.getMVUrlByType("sd")))
    }

    /** Whether scoring can be offered for the song: it needs lyrics and a pitch file. */
    fun isSupportScore(song: SongItemData): Boolean {
        if (song.songtype == 1 || song.songtype == 2) {
            return false
        }
        return !TextUtils.isEmpty(song.zrc) && !TextUtils.isEmpty(song.mel)
    }
}
