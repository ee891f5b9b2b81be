/*
 * Drives one recogniser EventManager per instance. init creates it once and registers this object
 * as its listener. checkConfig stores the server config, which start turns into session
 * parameters, and onEvent turns the recogniser's events into SpeechResultCallback calls. finalText
 * carries the last final text from the partial events to the finish event, where it decides
 * between onResult and a no-match error. destroy cancels the session and drops the manager and
 * callback, after which start creates a new manager.
 */
package com.tortavio.tv.speech

import android.content.Context
import android.text.TextUtils
import com.baidu.aip.asrwakeup3.core.util.AuthUtil
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.baidu.speech.asr.SpeechConstant
import com.tortavio.tv.common.log.TvLog
import com.tortavio.tv.speech.search.model.BaiduSPConfigModel
import org.json.JSONObject

/**
 * Runs speech sessions on the Baidu recogniser (an outside SDK; a stand-in in stubs/ here) and
 * reports them to the SpeechResultCallback: partial texts, then the final text or an error.
 */
class BaiduSpeechProcessor : EventListener {

    companion object {
        private const val TAG = "BaiduSpeechProcessor"
        /** The recogniser's error classes the speech dialog tells apart. */
        const val ERROR_NETWORK = 2
        const val ERROR_AUDIO = 3
        const val ERROR_NO_SPEECH = 6
        const val ERROR_NO_MATCH = 7
    }

    private var asr: EventManager? = null
    private var callback: SpeechResultCallback? = null
    private var config: BaiduSPConfigModel.SpeechConfig? = null
    /**
     * The last key handed to reInitAuth, so the same key arriving again does not redo the auth.
     */
    private var lastKey: String? = null
    private var finalText: String? = null

    fun init(context: Context) {
        if (asr == null) {
            asr = EventManagerFactory.create(context.applicationContext, "asr").also { it.registerListener(this) }
        }
    }

    fun setSpeechResultCallback(callback: SpeechResultCallback?) {
        this.callback = callback
    }

    /** Takes the server config; new credentials go to AuthUtil through SpeechManager.reInitAuth. */
    fun checkConfig(config: BaiduSPConfigModel.SpeechConfig?) {
        this.config = config
        val key = config?.key
        // A null or empty key is ignored and lastKey is kept, so a config without a key leaves the
        // credentials already given. isEmpty rules out null, which is why key!! cannot throw here.
        if (!TextUtils.isEmpty(key) && key != lastKey) {
            lastKey = key
            SpeechManager.reInitAuth(key!!)
        }
    }

    fun start(context: Context) {
        init(context)
        // Cleared so that a final text left over from an earlier session is never reported for
        // this one.
        finalText = null
        val params = JSONObject()
        for ((name, value) in AuthUtil.getParam()) {
            if (value != null) params.put(name, value)
        }
        // getPid gives DEFAULT_PID when pid is 0 or less, and the elvis covers a missing config.
        // For example, pid 0 from the server gives 1537.
        params.put(SpeechConstant.PID, config?.getPid() ?: BaiduSPConfigModel.SpeechConfig.DEFAULT_PID)
        params.put(SpeechConstant.ACCEPT_AUDIO_VOLUME, false)
        // A vad_timeout of 0 or less adds no endpoint timeout, so the recogniser keeps its own.
        config?.vad_timeout?.takeIf { it > 0 }?.let { params.put(SpeechConstant.VAD_ENDPOINT_TIMEOUT, it) }
        asr?.send(SpeechConstant.ASR_START, params.toString(), null, 0, 0)
    }

    /** Ends listening; what was heard so far is still recognised. */
    fun stop() {
        asr?.send(SpeechConstant.ASR_STOP, null, null, 0, 0)
    }

    /** Drops the session without a result. */
    fun cancel() {
        asr?.send(SpeechConstant.ASR_CANCEL, null, null, 0, 0)
    }

    fun destroy() {
        cancel()
        asr?.unregisterListener(this)
        asr = null
        callback = null
    }

    override fun onEvent(name: String?, params: String?, data: ByteArray?, offset: Int, length: Int) {
        // Events with missing or unparsable params read as an empty object. The lookups below then
        // give no text and error 0.
        val json = try {
            JSONObject(if (params.isNullOrEmpty()) "{}" else params)
        } catch (e: Exception) {
            JSONObject()
        }
        when (name) {
            SpeechConstant.CALLBACK_EVENT_ASR_READY -> callback?.onReady()
            SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL -> {
                val text = json.optJSONArray("results_recognition")?.optString(0)
                if (TextUtils.isEmpty(text)) return
                // Only a partial marked final_result is kept for the finish event; every non-empty
                // partial is still shown.
                if ("final_result" == json.optString("result_type")) {
                    finalText = text
                }
                callback?.onPartialResult(text!!)
            }
            SpeechConstant.CALLBACK_EVENT_ASR_FINISH -> {
                val error = json.optInt("error")
                val text = finalText
                // Reset before reporting, so a second finish event without a new final text
                // reports no match instead of repeating the text.
                finalText = null
                TvLog.d(TAG, "finish error=$error text=$text")
                // A recogniser error wins over any text. A finish with error 0 and no final text
                // is reported as ERROR_NO_MATCH.
                when {
                    error != 0 -> callback?.onError(error, json.optString("desc"))
                    TextUtils.isEmpty(text) -> callback?.onError(ERROR_NO_MATCH, "no result")
                    else -> callback?.onResult(text!!)
                }
            }
        }
    }
}
