package com.ralnenix.karaoke.micmanager.api;

/**
 * The mic service's effect presets, in the order of the app's four effect choices (HxTrack picks
 * one by its index); getValue() is the code the service takes. The service reports 11 (STANDARD)
 * when it has no effect set.
 */
public enum EffectType {
    /* 原声，不做任何效果 */
    ORIGINAL(10),
    /* 普通混响 */
    STANDARD(11),
    /* 大厅混响 */
    HALL(12),
    /* 音效关闭 */
    OFF(0);

    private final int value;

    EffectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
