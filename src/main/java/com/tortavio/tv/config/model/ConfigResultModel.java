package com.tortavio.tv.config.model;

/**
 * Envelope {"result": {...}} of the config answers (cacheswitch, activeconfig, inactiveconfig)
 * and of the bundled raw inactivejson.
 */
public class ConfigResultModel {

    private ConfigModel result;

    public ConfigModel getResult() {
        return result;
    }
}
