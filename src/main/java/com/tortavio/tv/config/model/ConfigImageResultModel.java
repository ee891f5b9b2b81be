package com.tortavio.tv.config.model;

/**
 * Envelope {"result": {"category": [...], "singer": [...]}} of /app/common/getCoverPic.
 */
public class ConfigImageResultModel {

    private ConfigImageModel result;

    public ConfigImageModel getResult() {
        return result;
    }
}
