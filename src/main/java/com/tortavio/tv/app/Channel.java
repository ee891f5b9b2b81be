/*
 * Maps the app's distribution channel to a numeric id and answers feature checks from that id.
 * getChannelId reads the id saved in shared preferences under "sp_setting"/"sp_key_channel" on
 * every call. When nothing is saved, it falls back to the CHANNEL_ID meta-data of the application,
 * which getMetaChannelId also saves, so later calls read it from preferences. setChannelId updates
 * both the static cache and the preference. getChannelProcessor reads only the static cache, so it
 * sees a channel only after one of the other methods has loaded or set it.
 */
package com.tortavio.tv.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tortavio.tv.app.channels.ChangHe;
import com.tortavio.tv.app.channels.ChannelManager;
import com.tortavio.tv.app.channels.DefaultChannel;
import com.tortavio.tv.app.channels.IChannel;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;

/**
 * Holds channel names and numeric channel ids. The two sets are matched by name only, so DEFAULT
 * is "TORTAVIO" while DEFAULT_ID is 1.
 */
public class Channel {

    /**
     * Not every name has an id below. For example, CHANGHE, BAIDU, GIMI_NEW, DBSXTV and
     * DALSARIA_YUNTIANSHI have none, and HUANWANG_PAY_ID has no name.
     */
    public static final String XIAOMI = "XIAOMI";
    public static final String WEILAITV = "WEILAITV";
    public static final String CHANGHE = "CHANGHE";
    public static final String TEST = "TEST";

    public static final String HUANWANG = "HUANWANG";
    public static final String HUAWEI = "HUAWEI";
    public static final String HUAWEITV = "HUAWEITV";
    public static final String BAIDU = "BAIDU";
    public static final String GIMI = "GIMI";
    public static final String GIMI_NEW = "GIMI_NEW";
    public static final String HUAWEIBOX = "HUAWEIBOX";
    public static final String PHILIPS = "PHILIPS";
    public static final String DEFAULT = "TORTAVIO";
    public static final String DALSARIA = "DALSARIA";
    public static final String DALSARIA_BOX = "DALSARIA_BOX";
    public static final String DALSARIA_XGIMI = "DALSARIA_XGIMI";
    public static final String DALSARIA_GOME = "DALSARIA_GOME";   //国美
    public static final String CHANGHONG = "CHANGHONG"; //长虹
    public static final String FENGXING = "FENGXING";   //风行
    public static final String KONKA = "KONKA"; //康佳
    public static final String BBK = "BBK"; //步步高
    public static final String DBSXTV = "DBSXTV";
    public static final String DAMAI = "DAMAI"; //大麦
    public static final String SHANGQIDATONG = "SHANGQIDATONG";
    public static final String DALSARIA_BAOFENG = "DALSARIA_BAOFENG"; // 暴风
    public static final String DALSARIA_KONKA = "DALSARIA_KONKA"; //康佳
    public static final String DALSARIA_GEHUA = "DALSARIA_GEHUA"; //歌华
    public static final String DALSARIA_SICHUAN = "DALSARIA_SICHUAN"; // 四川
    public static final String DALSARIA_BAIDU = "DALSARIA_BAIDU";
    public static final String DALSARIA_JMGO = "DALSARIA_JMGO"; //坚果
    public static final String DALSARIA_PPTV = "DALSARIA_PPTV"; //PPTV
    public static final String DALSARIA_SONY = "DALSARIA_SONY"; //索尼
    public static final String DALSARIA_YUNTIANSHI = "DALSARIA_YUNTIANSHI"; //云天视
    public static final String SHAFAGUANJIA = "SHAFAGUANJIA";   //沙发管家
    public static final String TCL = "TCL";                 //TCL
    public static final String TMALL = "TMALL_BOX";
    public static final String SKYWORTH = "SKYWORTH";
    public static final String SANHE = "SANHE";
    public static final String SHARP = "SHARP";


    /**
     * Ids are paired with names only through the shared prefix; the numbers are not in order and
     * have gaps.
     */
    public static final int HUAWEI_ID = 7;
    public static final int DALSARIA_ID = 8;
    public static final int DEFAULT_ID = 1;
    public static final int XIAOMI_ID = 2;
    public static final int TEST_ID = 3;
    public static final int PHILIPS_ID = 13;
    public static final int SHAFAGUANJIA_ID = 12;
    public static final int WEILAITV_ID = 38;
    public static final int DALSARIA_XGIMI_ID = 21;
    public static final int DALSARIA_BOX_ID = 64;
    public static final int TMALL_ID = 47;
    public static final int HUAWEITV_ID = 45;
    public static final int GIMI_ID = 15;
    public static final int HUAWEIBOX_ID = 50;
    public static final int CHANGHONG_ID = 26;
    public static final int KONKA_ID = 25;
    public static final int FENGXING_ID = 42;
    public static final int HUANWANG_ID = 36;
    public static final int HUANWANG_PAY_ID = 106;
    public static final int DALSARIA_GOME_ID = 20;
    public static final int DAMAI_ID = 46;
    public static final int DALSARIA_GEHUA_ID = 18;
    public static final int DALSARIA_BAOFENG_ID = 16;
    public static final int DALSARIA_KONKA_ID = 17;
    public static final int BBK_ID = 14;
    public static final int DALSARIA_SICHUAN_ID = 19;
    public static final int DALSARIA_BAIDU_ID = 29;
    public static final int DALSARIA_JMGO_ID = 22;
    public static final int DALSARIA_PPTV_ID = 23;
    public static final int DALSARIA_SONY_ID = 24;
    public static final int SANHE_ID = 39;
    public static final int SHANGQIDATONG_ID = 33;
    public static final int TCL_ID = 30;
    public static final int SHARP_ID = 49;

    private static boolean isSpecialChannel;
    /**
     * -1 means no id has been loaded or set yet in this process.
     */
    private static int channelId = -1;

    public static boolean isSpecialChannel() {
        return true;
    }

    /**
     * True only when the current id is TEST_ID (3).
     */
    public static boolean isSimpleDrawWave() {
        return getChannelId() == Channel.TEST_ID;
    }

    public static boolean isShowRecordPermissionDialog() {
        return getChannelId() == Channel.TCL_ID;
    }

    public static boolean isTclChannel() {
        return (getChannelId() == Channel.TCL_ID);
    }

    public static boolean isNeedGetChannel() {
        return (GlobalConfig.isDalsaRiaChannel() || ChannelManager.getInstance().isDalsaRiaOSChannel());
    }

    /**
     * The list includes three raw ids (9, 62 and 82) that have no named constant. For example,
     * TCL_ID (30) gives true and XIAOMI_ID (2) gives false. Calling this may trigger the meta-data
     * lookup through getChannelId.
     */
    public static boolean isRewNewChannel() {
        int channelId = getChannelId();
        if (channelId == Channel.DEFAULT_ID ||
                channelId == 9 ||
                channelId == Channel.GIMI_ID ||
                channelId == Channel.CHANGHONG_ID ||
                channelId == Channel.TCL_ID ||
                channelId == Channel.FENGXING_ID ||
                channelId == Channel.SHARP_ID ||
                channelId == 62 ||
                channelId == 82 ||
                channelId == Channel.HUANWANG_PAY_ID ||
                channelId == Channel.SHAFAGUANJIA_ID ||
                channelId == Channel.PHILIPS_ID) {
            return true;
        }
        return false;
    }

    /**
     * Saving to preferences makes the id outlive the process, because getChannelId reads the
     * preference rather than the field.
     */
    public static void setChannelId(int channelId) {
        Channel.channelId = channelId;
        SharedPreferenceUtil.saveInt("sp_setting", "sp_key_channel", channelId);
    }

    /**
     * The field is overwritten from preferences on every call, so a saved value wins over anything
     * cached. A saved 0 is returned as 0; only a negative value, including the -1 default, leads
     * to the meta-data lookup.
     */
    public static int getChannelId() {
        channelId = SharedPreferenceUtil.getInt("sp_setting", "sp_key_channel", -1);
        if (channelId < 0) {
            channelId = getMetaChannelId();
        }
        return channelId;
    }

    /**
     * Reads CHANNEL_ID from the application's manifest meta-data. If the package lookup fails,
     * nothing is saved and 0 is returned. A negative meta value is saved as it is but reported as
     * DEFAULT_ID, so each later getChannelId reads the negative value again and repeats this
     * lookup.
     */
    public static int getMetaChannelId() {
        int channelId = 0;
        try {
            ApplicationInfo appInfo = TvApplication.getInstance().getPackageManager().getApplicationInfo(TvApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is absent, so a missing CHANNEL_ID is saved and
            // returned as channel 0.
            channelId = appInfo.metaData.getInt("CHANNEL_ID");
            setChannelId(channelId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // negative ids fall back to the default channel
        return channelId < 0 ? DEFAULT_ID : channelId;
    }

    /**
     * Switches on the cached field without reloading it, so before any getChannelId or
     * setChannelId call the id is -1 and DefaultChannel is chosen. Only TEST_ID maps to ChangHe.
     * Each call builds a new processor instance.
     */
    public static IChannel getChannelProcessor() {
        switch (channelId) {
            case Channel.TEST_ID:
                return new ChangHe();
            default:
                return new DefaultChannel();
        }
    }

    /**
     * Declared after the methods, but as a compile-time constant it is usable everywhere in the
     * class.
     */
    public static final int SKYWORTH_ID = 27;    //创维
}
