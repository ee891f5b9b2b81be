package com.tortavio.tv.module.choosesong.event;

/**
 * Posted by the search keyboard after every edit of its text; the list pages showing search
 * results search again with key (empty when the input was cleared).
 */
public class ChooseSongSearchEvent {
    public final String key;

    public ChooseSongSearchEvent(String key) {
        this.key = key == null ? "" : key;
    }

    public String getKey() {
        return key;
    }
}
