package com.tortavio.tv.config;

import com.tortavio.tv.config.model.ConfigModel;

/**
 * Settings of the active config that change the app's defaults on the projector channels. Read
 * again on every active config answer.
 */
public class GimiConfig {

    private static volatile boolean sRecord = true;

    private GimiConfig() {
    }

    /**
     * Takes the values the config carries; a missing value keeps the current one.
     */
    public static void parseGimiConfig(ConfigModel config) {
        if (config == null) {
            return;
        }
        Boolean record = config.getGimiRecord();
        if (record != null) {
            sRecord = record;
        }
    }

    /**
     * Whether singing is recorded by default (the setting's value until the user changes it).
     * true until a config says otherwise.
     */
    public static boolean isRecord() {
        return sRecord;
    }
}
