// Stand-in for the Baidu speech recognition SDK (com.baidu.speech), which no registry serves:
// only the members the app calls.
package com.baidu.speech;

/** Receives the recogniser's callback events (asr.ready, asr.partial, asr.finish, asr.exit). */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
