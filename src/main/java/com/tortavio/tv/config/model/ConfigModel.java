package com.tortavio.tv.config.model;

import java.util.HashMap;
import java.util.List;

/**
 * The server config. ConfigManager builds one from three answers: /app/common/cacheswitch,
 * /app/common/activeconfig-v2/1 and /app/common/inactiveconfig (or the bundled raw inactivejson).
 * JSON keys are the field names. Each answer carries only some of the fields, so every field is a
 * boxed value or an object, and null means "not in this answer": the first answer becomes the
 * base model and each later one is merged in with the setXxxRespond methods, which copy only the
 * fields the answer carries. The getters give the default for a field no answer has carried yet.
 */
public class ConfigModel {

    // cacheswitch
    /** false forces network loading and clears the application cache; default true. */
    private Boolean cacheSwitch;
    private Integer riskLevel;

    // activeconfig
    /** CDN rewrite rules, "scheme://host" to "scheme://cdn-host". */
    private HashMap<String, String> replaceSourceUrl;
    /** Address of the JSON array [{"id","lrc"}] of replacement lyrics. */
    private String changeLyricUrl;
    /** CDN hosts to try in turn when a resource download fails. */
    private List<String> cdn;
    private Boolean scoreNewSwitch;
    private Boolean deviceCodeUpdate;
    private Boolean showBgVideo;
    private Boolean showSign;
    private Boolean showCoin;
    private Integer signExchangeCount;
    private Integer signExchangeOne;
    private Integer signExchangeTwo;
    private Integer limitFreeNum;
    private Integer showFreeSingModule;
    private String freeSingpicUrl;
    private String weakNetwork;
    private String elderModeBannerUrl;
    private String elderSquareStatus;
    private String pointRecommend;
    private ConfigGuideModel guideModel;
    private SpeechConfigModel speechConfigModel;
    private Integer shopEntry;
    /** Whether songs are recorded by default on this channel (read through GimiConfig). */
    private Boolean gimiRecord;

    // inactiveconfig
    /** ICP filing number shown in the app. */
    private String icpRegNum;
    private Boolean skipReturn;
    private String serviceQrCode;
    /** Channel ids that get the in-app upgrade. */
    private List<Integer> upgradeChannelList;

    // set by ConfigManager, never part of the JSON
    private transient boolean cacheSwitchResponsed;
    private transient boolean activeResponsed;
    private transient boolean inactiveResponsed;

    public ConfigModel() {
    }

    /** Merges the cacheswitch answer. */
    public void setCacheRespond(ConfigModel other) {
        mergeFrom(other);
    }

    /** Merges the active config answer. */
    public void setActiveRespond(ConfigModel other) {
        mergeFrom(other);
    }

    /** Merges the inactive config answer (or the bundled one). */
    public void setInactiveRespond(ConfigModel other) {
        mergeFrom(other);
    }

    /**
     * Copies every field the other model carries (non-null). The responded flags are not copied;
     * ConfigManager sets them itself.
     */
    private void mergeFrom(ConfigModel o) {
        if (o == null || o == this) {
            return;
        }
        if (o.cacheSwitch != null) cacheSwitch = o.cacheSwitch;
        if (o.riskLevel != null) riskLevel = o.riskLevel;
        if (o.replaceSourceUrl != null) replaceSourceUrl = o.replaceSourceUrl;
        if (o.changeLyricUrl != null) changeLyricUrl = o.changeLyricUrl;
        if (o.cdn != null) cdn = o.cdn;
        if (o.scoreNewSwitch != null) scoreNewSwitch = o.scoreNewSwitch;
        if (o.deviceCodeUpdate != null) deviceCodeUpdate = o.deviceCodeUpdate;
        if (o.showBgVideo != null) showBgVideo = o.showBgVideo;
        if (o.showSign != null) showSign = o.showSign;
        if (o.showCoin != null) showCoin = o.showCoin;
        if (o.signExchangeCount != null) signExchangeCount = o.signExchangeCount;
        if (o.signExchangeOne != null) signExchangeOne = o.signExchangeOne;
        if (o.signExchangeTwo != null) signExchangeTwo = o.signExchangeTwo;
        if (o.limitFreeNum != null) limitFreeNum = o.limitFreeNum;
        if (o.showFreeSingModule != null) showFreeSingModule = o.showFreeSingModule;
        if (o.freeSingpicUrl != null) freeSingpicUrl = o.freeSingpicUrl;
        if (o.weakNetwork != null) weakNetwork = o.weakNetwork;
        if (o.elderModeBannerUrl != null) elderModeBannerUrl = o.elderModeBannerUrl;
        if (o.elderSquareStatus != null) elderSquareStatus = o.elderSquareStatus;
        if (o.pointRecommend != null) pointRecommend = o.pointRecommend;
        if (o.guideModel != null) guideModel = o.guideModel;
        if (o.speechConfigModel != null) speechConfigModel = o.speechConfigModel;
        if (o.shopEntry != null) shopEntry = o.shopEntry;
        if (o.gimiRecord != null) gimiRecord = o.gimiRecord;
        if (o.icpRegNum != null) icpRegNum = o.icpRegNum;
        if (o.skipReturn != null) skipReturn = o.skipReturn;
        if (o.serviceQrCode != null) serviceQrCode = o.serviceQrCode;
        if (o.upgradeChannelList != null) upgradeChannelList = o.upgradeChannelList;
    }

    public boolean isCacheSwitchResponsed() {
        return cacheSwitchResponsed;
    }

    public void setCacheSwitchResponsed(boolean cacheSwitchResponsed) {
        this.cacheSwitchResponsed = cacheSwitchResponsed;
    }

    public boolean isActiveResponsed() {
        return activeResponsed;
    }

    public void setActiveResponsed(boolean activeResponsed) {
        this.activeResponsed = activeResponsed;
    }

    public boolean isInactiveResponsed() {
        return inactiveResponsed;
    }

    public void setInactiveResponsed(boolean inactiveResponsed) {
        this.inactiveResponsed = inactiveResponsed;
    }

    public boolean isCacheSwitch() {
        return cacheSwitch == null || cacheSwitch;
    }

    public int getRiskLevel() {
        return riskLevel == null ? 0 : riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public HashMap<String, String> getReplaceSourceUrl() {
        return replaceSourceUrl;
    }

    public String getChangeLyricUrl() {
        return changeLyricUrl;
    }

    public List<String> getCdn() {
        return cdn;
    }

    public boolean isScoreNewSwitch() {
        return scoreNewSwitch != null && scoreNewSwitch;
    }

    public boolean isDeviceCodeUpdate() {
        return deviceCodeUpdate != null && deviceCodeUpdate;
    }

    public boolean isShowBgVideo() {
        return showBgVideo != null && showBgVideo;
    }

    public boolean isShowSign() {
        return showSign != null && showSign;
    }

    public boolean isShowCoin() {
        return showCoin != null && showCoin;
    }

    /** Defaults match SignActivityMamager's values for a missing config: 2, 1 and 1. */
    public int getSignExchangeCount() {
        return signExchangeCount == null ? 2 : signExchangeCount;
    }

    public int getSignExchangeOne() {
        return signExchangeOne == null ? 1 : signExchangeOne;
    }

    public int getSignExchangeTwo() {
        return signExchangeTwo == null ? 1 : signExchangeTwo;
    }

    /** Free tries; defaults to 5 like ConfigManager.getLimitFreeNum without config. */
    public int getLimitFreeNum() {
        return limitFreeNum == null ? 5 : limitFreeNum;
    }

    public int getShowFreeSingModule() {
        return showFreeSingModule == null ? 0 : showFreeSingModule;
    }

    public String getFreeSingpicUrl() {
        return freeSingpicUrl;
    }

    /** Tip shown on a weak network while singing; null keeps the built-in text. */
    public String getWeakNetwork() {
        return weakNetwork;
    }

    public String getElderModeBannerUrl() {
        return elderModeBannerUrl;
    }

    public String getElderSquareStatus() {
        return elderSquareStatus;
    }

    /** Title of the sing-end / leave recommendation; null keeps the built-in text. */
    public String getPointRecommend() {
        return pointRecommend;
    }

    public ConfigGuideModel getGuideModel() {
        return guideModel;
    }

    public SpeechConfigModel getSpeechConfigModel() {
        return speechConfigModel;
    }

    public int getShopEntry() {
        return shopEntry == null ? 0 : shopEntry;
    }

    /** null when no answer carried the value. */
    public Boolean getGimiRecord() {
        return gimiRecord;
    }

    public String getIcpRegNum() {
        return icpRegNum;
    }

    public boolean getSkipReturn() {
        return skipReturn != null && skipReturn;
    }

    public String getServiceQrCode() {
        return serviceQrCode;
    }

    public List<Integer> getUpgradeChannelList() {
        return upgradeChannelList;
    }
}
