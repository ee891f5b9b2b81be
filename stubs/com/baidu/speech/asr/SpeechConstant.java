// Stand-in for the Baidu speech recognition SDK (com.baidu.speech), which no registry serves:
// only the members the app calls.
package com.baidu.speech.asr;

/** Command, event and parameter names of the recogniser. */
public class SpeechConstant {
    public static final String ASR_START = "asr.start";
    public static final String ASR_STOP = "asr.stop";
    public static final String ASR_CANCEL = "asr.cancel";

    public static final String CALLBACK_EVENT_ASR_READY = "asr.ready";
    public static final String CALLBACK_EVENT_ASR_PARTIAL = "asr.partial";
    public static final String CALLBACK_EVENT_ASR_FINISH = "asr.finish";
    public static final String CALLBACK_EVENT_ASR_EXIT = "asr.exit";

    public static final String APP_ID = "appid";
    public static final String APP_KEY = "key";
    public static final String SECRET = "secret";
    public static final String PID = "pid";
    public static final String VAD_ENDPOINT_TIMEOUT = "vad.endpoint-timeout";
    public static final String ACCEPT_AUDIO_VOLUME = "accept-audio-volume";

    private SpeechConstant() {
    }
}
