package com.tortavio.tv.module.songlist.helper

import com.tortavio.http.okhttp.callback.HttpCall
import com.tortavio.http.okhttp.callback.ObjectCallback
import com.tortavio.tv.speech.search.model.HotArtistModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Bridges the hot-singer request (/app/artist/hotlist, {"result": [artists]}) to a suspended
 * caller: resumes it with the parsed model; a failed request cancels the caller.
 */
class SingerListCallback(
    private val continuation: CancellableContinuation<HotArtistModel>,
    clazz: Class<HotArtistModel>
) : ObjectCallback<HotArtistModel>(clazz) {

    override fun onResponse(response: HotArtistModel?, id: Int) {
        if (!continuation.isActive) return
        if (response != null) continuation.resume(response) else continuation.cancel()
    }

    override fun onError(call: HttpCall?, e: Exception?, id: Int): Boolean {
        if (continuation.isActive) continuation.cancel()
        return true
    }
}
