package com.tortavio.tv.speech

/**
 * The server sends the speech service credentials (appid, appkey, secretkey) encoded in
 * BaiduSPConfigModel.SpeechConfig.key. Their encoding is not part of this project, so there is no
 * decoder: decode gives null, and SpeechManager.reInitAuth then leaves AuthUtil unchanged.
 */
object SpeechUtils {
    @JvmStatic
    fun decode(key: String?): String? = null
}
