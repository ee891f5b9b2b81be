package com.tortavio.tv.module.singing.model;

/**
 * Turns the singing screen's clear mode (no lyrics, tips or score over the video) on or off.
 */
public class ClearModelEvent {
    public final boolean isClear;

    public ClearModelEvent(boolean isClear) {
        this.isClear = isClear;
    }
}
