package com.tortavio.tv.module.songlist.helper

import com.tortavio.tv.config.ConfigManager
import com.tortavio.tv.config.model.CollectModel
import com.tortavio.tv.config.model.CollectSongValue

/**
 * Local state of the user's collected songs: which song is in which of the user's song lists,
 * with the collect id (csid) needed to remove it. The state lives in ConfigManager's
 * CollectSongValue, which is filled from /app/collection/allsongs and dropped on logout.
 * Song list ids may come as numbers or text; they are compared as text.
 */
object CollectHelper {

    private fun value(): CollectSongValue? = ConfigManager.getInsatanceNoGet().collectSongValue

    /** Replaces the state with the server's list of collected songs. */
    fun handleCollect(model: CollectModel?) {
        ConfigManager.getInsatanceNoGet().collectSongValue = CollectSongValue(model)
    }

    fun isCollectedByMenu(songId: String?, menuId: Any?): Boolean {
        if (songId == null || menuId == null) {
            return false
        }
        return value()?.contains(songId, menuId.toString()) ?: false
    }

    /** The collect id of the song in that list, or null when it is not collected there. */
    fun getCollectId(songId: String?, menuId: Any?): String? {
        if (songId == null || menuId == null) {
            return null
        }
        return value()?.getCollectId(songId, menuId.toString())
    }

    /**
     * Records a song just collected into a list. Without a state yet (the full list was not
     * loaded), a new one is started and the full list is requested, which then replaces it.
     */
    fun addCollectedSong(songId: String?, menuId: Any?, csid: String?) {
        if (songId == null || menuId == null) {
            return
        }
        val manager = ConfigManager.getInsatanceNoGet()
        var current = manager.collectSongValue
        if (current == null) {
            current = CollectSongValue()
            manager.collectSongValue = current
            manager.getCollectData()
        }
        current.add(songId, menuId.toString(), csid)
    }

    /** Forgets the collect entry with that id. */
    fun deleteCollectedSong(songId: String?, collectId: String?) {
        if (songId == null || collectId == null) {
            return
        }
        value()?.remove(songId, collectId)
    }
}
