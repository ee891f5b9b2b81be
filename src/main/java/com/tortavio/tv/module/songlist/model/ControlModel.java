package com.tortavio.tv.module.songlist.model;

import java.util.Collections;
import java.util.Map;

/**
 * An extra control command from the phone (websocket message type 99). Its body has no fixed
 * form, so the map is kept as Gson parsed it (numbers as Double) for the screen that acts on it.
 */
public class ControlModel {

    public final Map data;

    public ControlModel(Map data) {
        this.data = data == null ? Collections.emptyMap() : data;
    }
}
