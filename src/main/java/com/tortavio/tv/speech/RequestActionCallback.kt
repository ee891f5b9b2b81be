package com.tortavio.tv.speech

import com.tortavio.http.okhttp.callback.HttpCall
import com.tortavio.http.okhttp.callback.ObjectCallback
import com.tortavio.tv.speech.search.model.BaiduSPConfigModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Bridges the speech-config request (/app/common/baiduvoiceconfig) to SpeechManager.requestAction:
 * resumes the continuation with the parsed config, or with an empty config (the defaults) when
 * the request fails or the answer holds none, so a session can start without the server.
 */
fun requestActionCallback(continuation: CancellableContinuation<BaiduSPConfigModel.SpeechConfig>,
                          clazz: Class<BaiduSPConfigModel>): ObjectCallback<BaiduSPConfigModel> =
    object : ObjectCallback<BaiduSPConfigModel>(clazz) {
        override fun onResponse(response: BaiduSPConfigModel?, id: Int) {
            if (continuation.isActive) {
                continuation.resume(response?.result ?: BaiduSPConfigModel.SpeechConfig())
            }
        }

        override fun onError(call: HttpCall?, e: Exception?, id: Int): Boolean {
            if (continuation.isActive) {
                continuation.resume(BaiduSPConfigModel.SpeechConfig())
            }
            return true
        }
    }
