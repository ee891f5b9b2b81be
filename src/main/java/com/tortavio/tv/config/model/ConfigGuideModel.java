package com.tortavio.tv.config.model;

/**
 * Texts of the home first-run guide tip (config "guideModel").
 */
public class ConfigGuideModel {

    private String searchGuide;
    private String karaokeGuide;

    public String getSearchGuide() {
        return searchGuide;
    }

    public String getKaraokeGuide() {
        return karaokeGuide;
    }
}
