package com.tortavio.tv.speech.search.model;

/**
 * Answer of /app/common/baiduvoiceconfig: {"result": {"key": "...", "pid": 1537, "vad_timeout": 0}}.
 * key holds the speech service credentials, encoded (see SpeechUtils); pid picks the recogniser's
 * language model; vad_timeout (ms) ends a session after that much silence, 0 the recogniser's own.
 */
public class BaiduSPConfigModel {

    public SpeechConfig result;

    public static class SpeechConfig {
        /** Mandarin, search model: the default when the server sends none. */
        public static final int DEFAULT_PID = 1537;

        public String key;
        public int pid;
        public int vad_timeout;

        public int getPid() {
            return pid > 0 ? pid : DEFAULT_PID;
        }
    }
}
