package com.tortavio.tv.config.model;

/**
 * Answer of the short-link service /app/common/qrcode: {"result": {"url": "..."}}.
 */
public class ConfigQrResponseModel {

    private ConfigQrModel result;

    public ConfigQrModel getResult() {
        return result;
    }

    public static class ConfigQrModel {

        /** The short link to draw as QR code. */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
