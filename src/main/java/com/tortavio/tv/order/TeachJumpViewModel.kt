/*
 * Loads one teach-sing video for a jump screen. loadData starts the request and its callback
 * writes the video, or null on failure, to funPlayLiveData. onCleared asks teachingApi to cancel
 * requests still pending when the model goes away.
 */
package com.tortavio.tv.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tortavio.http.okhttp.callback.HttpCall
import com.tortavio.http.okhttp.callback.ObjectCallback
import com.tortavio.tv.api.API
import com.tortavio.tv.app.models.Video

/**
 * Loads one teach-sing video by id (/app/other/teachsingvideo): funPlayLiveData gets the video,
 * or null when the load failed.
 */
class TeachJumpViewModel : ViewModel() {

    val funPlayLiveData = MutableLiveData<Video?>()

    fun loadData(id: String) {
        // Inside the callbacks, the id parameter is the callback's own request id and shadows the
        // video id passed to loadData.
        API.getInstance().teachingApi.getSongInfo(id, object : ObjectCallback<Video>("result", Video::class.java) {
            override fun onResponse(response: Video?, id: Int) {
                funPlayLiveData.value = response
            }

            override fun onError(call: HttpCall?, e: Exception?, id: Int): Boolean {
                funPlayLiveData.value = null
                return true
            }
        })
    }

    override fun onCleared() {
        API.getInstance().teachingApi.cancelRequest()
    }
}
