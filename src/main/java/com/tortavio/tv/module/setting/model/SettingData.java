package com.tortavio.tv.module.setting.model;

import com.tortavio.tv.app.Channel;
import com.tortavio.tv.common.utils.AppUtils;
import com.tortavio.tv.common.utils.UuidUtils;

/**
 * What the settings screens show about this install: the app version, the device id sent with
 * every request (default_deviceid) and the channel id.
 */
public class SettingData {

    private String versionName;
    private String deviceId;
    private String channelId;

    public SettingData(String versionName, String deviceId, String channelId) {
        this.versionName = versionName;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    /** The values of this install. */
    public static SettingData create() {
        return new SettingData(AppUtils.getAppVersionName(), UuidUtils.getUniquePsuedoID(),
                String.valueOf(Channel.getChannelId()));
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannelId() {
        return channelId;
    }
}
