package com.tortavio.tv.config.model;

/**
 * Config "speechConfigModel": the picture shown in the speech dialog and the page it opens.
 */
public class SpeechConfigModel {

    private String picUrl;
    private String picJumpUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicJumpUrl() {
        return picJumpUrl;
    }
}
