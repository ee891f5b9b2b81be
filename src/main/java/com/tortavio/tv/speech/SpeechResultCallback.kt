package com.tortavio.tv.speech

/**
 * What a speech session reports, on the main thread: partial texts while the user speaks, then
 * either the final text or an error (a code of BaiduSpeechProcessor's ERROR_* or the recogniser's).
 */
interface SpeechResultCallback {
    fun onReady() {}
    fun onPartialResult(text: String)
    fun onResult(text: String)
    fun onError(code: Int, message: String?)
}
