package com.tortavio.tv.app

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import com.tortavio.http.okhttp.callback.HttpCall
import com.tortavio.http.okhttp.callback.ObjectCallback
import com.tortavio.tv.api.API
import com.tortavio.tv.common.log.TvLog
import com.tortavio.tv.module.songlist.model.SongItemData
import com.tortavio.tv.utils.AQUtility

/**
 * Plays a short preview of a song's accompaniment while its row keeps focus. startCountDown waits
 * COUNT_DOWN_MS after a row gains focus, loads the song's info through SongApi.getGetSongInfo and
 * plays its mp3 from the refrain (mp3HighModelStart, in seconds) for at most PREVIEW_MS; the row
 * is marked activated while the preview plays. dealWithView(false, false) stops everything.
 */
class PreviewMp3Manager private constructor() {

    companion object {
        private const val TAG = "PreviewMp3Manager"
        private const val COUNT_DOWN_MS = 3000L
        private const val PREVIEW_MS = 15000L

        /** Rows showing songs. */
        val TYPE_SONG = 1

        /** The one manager (Java: PreviewMp3Manager.Companion.getInstance()). */
        val instance: PreviewMp3Manager by lazy { PreviewMp3Manager() }
    }

    private var currentView: View? = null
    private var currentSongId: String? = null
    private var player: MediaPlayer? = null
    private var pendingStart: Runnable? = null
    private val stopRunnable = Runnable { dealWithView(false, false) }

    /**
     * Starts the countdown for songId shown in view (a row of kind type, e.g. TYPE_SONG). A song
     * without a preview (isPreview false) only stops what was playing.
     */
    fun startCountDown(songId: String, isPreview: Boolean, type: Int, view: View) {
        dealWithView(false, false)
        if (!isPreview || TextUtils.isEmpty(songId)) return
        currentView = view
        currentSongId = songId
        val start = Runnable { loadAndPlay(songId, view) }
        pendingStart = start
        AQUtility.postDelayed(start, COUNT_DOWN_MS)
    }

    /**
     * show marks the current row as previewing; playing keeps the preview running. With both false
     * the countdown is cancelled, playback stops and the row's mark is cleared.
     */
    fun dealWithView(show: Boolean, playing: Boolean) {
        currentView?.isActivated = show
        if (!playing) {
            pendingStart?.let { AQUtility.removePost(it) }
            pendingStart = null
            AQUtility.removePost(stopRunnable)
            releasePlayer()
            if (!show) {
                currentView = null
                currentSongId = null
            }
        }
    }

    private fun loadAndPlay(songId: String, view: View) {
        pendingStart = null
        API.getInstance().songApi.getGetSongInfo(songId, false,
            object : ObjectCallback<SongItemData>("result", SongItemData::class.java) {
                override fun onResponse(response: SongItemData?, id: Int) {
                    // Focus may have moved on while the info was loading.
                    if (songId != currentSongId || !view.hasFocus()) return
                    val mp3 = response?.getMp3()
                    if (TextUtils.isEmpty(mp3)) return
                    play(mp3!!, response!!.mp3HighModelStart)
                }

                override fun onError(call: HttpCall?, e: Exception?, id: Int): Boolean {
                    TvLog.e(TAG, "song info of $songId failed: ${e?.message}")
                    return true
                }
            })
    }

    private fun play(url: String, startSeconds: Int) {
        releasePlayer()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener {
                if (player !== it) return@setOnPreparedListener
                if (startSeconds > 0) it.seekTo(startSeconds * 1000)
                it.start()
                dealWithView(true, true)
                AQUtility.postDelayed(stopRunnable, PREVIEW_MS)
            }
            mediaPlayer.setOnCompletionListener { dealWithView(false, false) }
            mediaPlayer.setOnErrorListener { _, what, extra ->
                TvLog.e(TAG, "preview error $what/$extra")
                dealWithView(false, false)
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            TvLog.e(TAG, "preview failed: ${e.message}")
            releasePlayer()
        }
    }

    private fun releasePlayer() {
        player?.let {
            player = null
            try {
                it.release()
            } catch (e: Exception) {
                TvLog.e(TAG, "release failed: ${e.message}")
            }
        }
    }
}
