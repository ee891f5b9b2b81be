package com.tortavio.tv.module.sponsorship.manager;

/**
 * The naming (sponsor) animation of the singing screen. While it runs, the picture ad is not shown.
 */
public class RecordNamingManager {
    /** True while the namer's animation is on screen. */
    public static boolean sIsNamingAniming;

    private RecordNamingManager() {
    }
}
