package com.tortavio.tv.update.model;

/**
 * Answer of /app/common/upgrade: {"result": {"version", "content", "url", "md5"}}, the newest
 * version the server offers. When there is none the server answers errcode -1002 instead.
 */
public class UpdateModelResult {

    private UpdateModel result;

    public UpdateModel getResult() {
        return result;
    }

    public static class UpdateModel {
        /** Dotted version name, e.g. "2.1.0" or "2.1.beta". */
        private String version;
        /** Release notes; "@" separates lines. */
        private String content;
        /** Download address of the apk. */
        private String url;
        /** Hex MD5 of the apk. */
        private String md5;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }
    }
}
