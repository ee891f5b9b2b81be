/*
 * Issues signed GET requests for the concert list and for one concert's details, building each URL
 * with the inherited makeTVUrl and passing the response to the caller's callback. Each request
 * gets its own tag, so the list and detail calls can be cancelled separately through the inherited
 * cancel.
 */
package com.tortavio.tv.api

import com.tortavio.http.okhttp.HttpUtils
import com.tortavio.http.okhttp.callback.Callback

class ConcertVideoApi : BaseAPI() {

    companion object {
        private const val CONCERT_VIDEO_API = "/app/concert/getconcertlist"
        private const val CONCERT_VIDEO_INFO_API = "/app/concert/getconcertinfo"
        private const val CONCERT_VIDEO_TAG = "concert_video_tag"
        private const val CONCERT_VIDEO_INFO_TAG = "concert_video_info_tag"
    }

    fun <T> getConcertVideoList(callback: Callback<T>) {
        val url = makeTVUrl(CONCERT_VIDEO_API)
        HttpUtils.get().url(url)
            .isSign(true)
            .tag(CONCERT_VIDEO_TAG)
            .build()
            .execute(callback)
    }

    /**
     * Sends id as the concert_id parameter of the signed request.
     */
    fun<T> getConcertInfo(id:String, callback: Callback<T>) {
        val url = makeTVUrl(CONCERT_VIDEO_INFO_API)
        HttpUtils.get().url(url)
            .isSign(true)
            .addParams("concert_id",id)
            .tag(CONCERT_VIDEO_INFO_TAG)
            .build()
            .execute(callback)
    }

    fun cancelListRequest(){
        cancel(CONCERT_VIDEO_TAG)
    }

    fun cancelInfoRequest(){
        cancel(CONCERT_VIDEO_INFO_TAG);
    }
}
