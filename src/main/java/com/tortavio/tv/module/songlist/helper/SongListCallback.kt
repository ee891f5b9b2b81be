package com.tortavio.tv.module.songlist.helper

import com.tortavio.http.okhttp.callback.HttpCall
import com.tortavio.http.okhttp.callback.ObjectCallback
import com.tortavio.tv.module.songlist.model.SongListModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Bridges a song-list request ({"result": {"songs": [...]}}) to a suspended caller: resumes it
 * with the result. A failed request, or an answer without the five songs the empty search page
 * shows, cancels the caller instead, so nothing is filled.
 */
class SongListCallback(
    private val continuation: CancellableContinuation<SongListModel.SongListData>,
    clazz: Class<SongListModel>
) : ObjectCallback<SongListModel>(clazz) {

    override fun onResponse(response: SongListModel?, id: Int) {
        if (!continuation.isActive) return
        val data = response?.result
        if (data?.songs != null && data.songs.size >= MIN_SONGS) {
            continuation.resume(data)
        } else {
            continuation.cancel()
        }
    }

    override fun onError(call: HttpCall?, e: Exception?, id: Int): Boolean {
        if (continuation.isActive) continuation.cancel()
        return true
    }

    companion object {
        private const val MIN_SONGS = 5
    }
}
