// Stand-in for the Baidu speech recognition SDK (com.baidu.speech), which no registry serves:
// only the members the app calls.
package com.baidu.speech;

/** A recogniser: commands go in through send (asr.start, asr.stop, asr.cancel), events come out. */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
