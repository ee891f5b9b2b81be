/*
 * Serves as one shared access point for the app's per-feature API objects and builds the common
 * request parameters. Callers get the single API through getInstance and then call a getter. Each
 * getter creates its feature object the first time it is asked for and returns that same object on
 * every later call. getDefaultParams reads the app, channel, device, login and license state at
 * the moment it is called and puts them into a new string map.
 */
package com.tortavio.tv.api;

import android.text.TextUtils;
import android.util.Log;

import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.app.channels.ChannelManager;
import com.tortavio.tv.app.license.LicenseHelper;
import com.tortavio.tv.common.utils.AppUtils;
import com.tortavio.tv.common.utils.UuidUtils;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.utils.device.DeviceUtils;

import java.util.HashMap;

public class API {
    /**
     * Each of these fields stays null until its getter is first called. After that the getter
     * returns the cached object for as long as this API instance lives. Because of this, all code
     * that goes through getInstance shares one object per feature.
     */
    private HomeApi homeApi;
    private UploadApi uploadApi;
    private UpdateApi updateApi;
    private SongApi songApi;
    private BoardAPI boardAPI;
    private KaraokeApi karaokeApi;
    private ProductListApi productListAPI;
    private LoginApi loginAPI;
    private MainOldApi mainOldApi;
    private ChooseSongApi chooseSongAPI;
    private SplashApi splashApi;
    private ShareApi shareApi;
    private AccountApi memberApi;
    private FeedBackApi feedBackApi;
    private ConfigApi configApi;
    private SignApi signApi;
    private RankApi rankApi;
    private WechatQrcodeApi wechatQrcodeApi;
    private CollectApi collectApi;
    private StatisticsApi statisticsApi;
    private MultispeedApi multispeedApi;
    private HelpCenterApi helpCenterApi;
    private DanceApi danceApi;
    private GimiBoundApi gimiBoundApi;
    private MicApi micApi;
    private MicAndShopApi micAndShopApi;
    private ReLyricApi reLyricApi;
    private ChannelApi channelApi;
    private CarLifeApi carLifeApi;
    private ConcertVideoApi concertVideoApi;
    private TextAdSenseApi textAdSenseApi;
    private VipAreaMvApi vipAreaMvApi;
    private VipZoneApi vipZoneApi;
    private SingTopSongApi singTopSongApi;
    private SpeechApi speechApi;
    private LiveVideoApi liveVideoApi;
    private MicLinkTutorialApi micLinkTutorialApi;
    private AdsenseListApi adsenseListApi;
    private TeachingApi teachingApi;
    private ShopFragmentApi shopFragmentApi;
    private WalletApi walletApi;
    private SponsorApi sponsorApi;
    private SongListRecommendApi songListRecommendApi;

    /**
     * Holds the shared instance that getInstance creates. It is null until getInstance is first
     * called.
     */
    private static API api;

    /**
     * The instance is built the first time the field is found to be null. Every later call returns
     * that same object, so all the cached feature objects below belong to it.
     */
    public static API getInstance() {
        if (api == null) {
            api = new API();
        }
        return api;
    }

    /**
     * Like every getter in this class, this one builds its object on the first call and returns
     * the cached one afterwards. A second call never makes a new BoardAPI.
     */
    public BoardAPI getBoardAPI() {
        if (boardAPI == null) {
            boardAPI = new BoardAPI();
        }
        return boardAPI;
    }

    public LoginApi getLoginApi() {
        if (loginAPI == null) {
            loginAPI = new LoginApi();
        }
        return loginAPI;
    }


    public ChooseSongApi getChooseSongApi() {
        if (chooseSongAPI == null) {
            chooseSongAPI = new ChooseSongApi();
        }
        return chooseSongAPI;
    }

    public ProductListApi getProductListAPI() {
        if (productListAPI == null) {
            productListAPI = new ProductListApi();
        }
        return productListAPI;
    }

    public UploadApi getUploadAPI() {
        if (uploadApi == null) {
            uploadApi = new UploadApi();
        }
        return uploadApi;
    }

    public StatisticsApi getStatisticsApi() {
        if (statisticsApi == null) {
            statisticsApi = new StatisticsApi();
        }
        return statisticsApi;
    }

    /**
     * The same lazy pattern applies here. The blank line before the closing brace has no effect.
     */
    public HomeApi getHomeApi() {
        if (homeApi == null) {
            homeApi = new HomeApi();
        }
        return homeApi;

    }

    public ShareApi getShareApi() {
        if (shareApi == null) {
            shareApi = new ShareApi();
        }
        return shareApi;
    }

    public ConfigApi getConfigApi() {
        if (configApi == null) {
            configApi = new ConfigApi();
        }
        return configApi;
    }

    /**
     * The getter name, the field memberApi and the type AccountApi all refer to the same cached
     * object. Callers asking for the member API receive an AccountApi.
     */
    public AccountApi getMemberApi() {
        if (memberApi == null) {
            memberApi = new AccountApi();
        }
        return memberApi;

    }

    public FeedBackApi getFeedBackApi() {
        if (feedBackApi == null) {
            feedBackApi = new FeedBackApi();
        }
        return feedBackApi;
    }

    public WechatQrcodeApi getWechatQrcodeApi() {
        if (wechatQrcodeApi == null) {
            wechatQrcodeApi = new WechatQrcodeApi();
        }
        return wechatQrcodeApi;
    }

    public SplashApi getSplashApi() {
        if (splashApi == null) {
            splashApi = new SplashApi();
        }
        return splashApi;
    }

    public SongApi getSongApi() {
        if (songApi == null) {
            songApi = new SongApi();
        }
        return songApi;
    }

    public KaraokeApi getKaraokeApi() {
        if (karaokeApi == null) {
            karaokeApi = new KaraokeApi();
        }
        return karaokeApi;
    }

    public SignApi getSignApi() {
        if (signApi == null) {
            signApi = new SignApi();
        }
        return signApi;
    }


    public RankApi getRankApi() {
        if (rankApi == null) {
            rankApi = new RankApi();
        }
        return rankApi;
    }

    public CollectApi getCollectApi() {
        if (collectApi == null) {
            collectApi = new CollectApi();
        }
        return collectApi;
    }

    public MultispeedApi getMultispeedApi() {
        if (multispeedApi == null) {
            multispeedApi = new MultispeedApi();
        }
        return multispeedApi;
    }

    public HelpCenterApi getHelpCenterApi() {
        if (helpCenterApi == null) {
            helpCenterApi = new HelpCenterApi();
        }
        return helpCenterApi;
    }

    public DanceApi getDanceApi() {
        if (danceApi == null) {
            danceApi = new DanceApi();
        }
        return danceApi;
    }


    public MicApi getMicApi() {
        if (micApi == null) {
            micApi = new MicApi();
        }
        return micApi;
    }

    /**
     * The getter is named getMicConnectAndShopApi, but the object it returns is the cached
     * MicAndShopApi.
     */
    public MicAndShopApi getMicConnectAndShopApi() {
        if (micAndShopApi == null) {
            micAndShopApi = new MicAndShopApi();
        }
        return micAndShopApi;
    }

    public MicLinkTutorialApi getMicLinkTutorialApi() {
        if (micLinkTutorialApi == null) {
            micLinkTutorialApi = new MicLinkTutorialApi();
        }
        return micLinkTutorialApi;
    }

    public TeachingApi getTeachingApi() {
        if (teachingApi == null) {
            teachingApi = new TeachingApi();
        }
        return teachingApi;
    }

    public ReLyricApi getReLyricApi() {
        if (reLyricApi == null) {
            reLyricApi = new ReLyricApi();
        }
        return reLyricApi;
    }

    public UpdateApi getUpdateApi() {
        if (updateApi == null) {
            updateApi = new UpdateApi();
        }
        return updateApi;
    }

    public GimiBoundApi getGimiBoundApi() {
        if (gimiBoundApi == null) {
            gimiBoundApi = new GimiBoundApi();
        }
        return gimiBoundApi;
    }

    public ChannelApi getChannelApi() {
        if (channelApi == null) {
            channelApi = new ChannelApi();
        }
        return channelApi;
    }

    public CarLifeApi getCarLifeApi() {
        if (carLifeApi == null) {
            carLifeApi = new CarLifeApi();
        }
        return carLifeApi;
    }

    public ConcertVideoApi getConcertVideoApi() {
        if (concertVideoApi == null) {
            concertVideoApi = new ConcertVideoApi();
        }
        return concertVideoApi;
    }

    public TextAdSenseApi getTextAdSenseApi() {
        if (textAdSenseApi == null) {
            textAdSenseApi = new TextAdSenseApi();
        }
        return textAdSenseApi;
    }

    /**
     * The getter is named getVipAreaApi and returns the cached VipAreaMvApi. It is a separate
     * object from the one getVipZoneApi returns.
     */
    public VipAreaMvApi getVipAreaApi() {
        if (vipAreaMvApi == null) {
            vipAreaMvApi = new VipAreaMvApi();
        }
        return vipAreaMvApi;
    }


    public VipZoneApi getVipZoneApi() {
        if (vipZoneApi == null) {
            vipZoneApi = new VipZoneApi();
        }
        return vipZoneApi;
    }


    public SingTopSongApi getSingTopSongApi() {
        if (singTopSongApi == null) {
            singTopSongApi = new SingTopSongApi();
        }
        return singTopSongApi;
    }

    public SpeechApi getSpeechApi() {
        if (speechApi == null) {
            speechApi = new SpeechApi();
        }
        return speechApi;
    }

    public LiveVideoApi getLiveVideoApi() {
        if (liveVideoApi == null) {
            liveVideoApi = new LiveVideoApi();
        }
        return liveVideoApi;
    }

    public AdsenseListApi getAdsenseListApi() {
        if (adsenseListApi == null) {
            adsenseListApi = new AdsenseListApi();
        }
        return adsenseListApi;
    }

    public ShopFragmentApi getShopFragmentApi() {
        if (shopFragmentApi == null) {
            shopFragmentApi = new ShopFragmentApi();
        }
        return shopFragmentApi;
    }

    public MainOldApi getMainOldApi() {
        if (mainOldApi == null) {
            mainOldApi = new MainOldApi();
        }
        return mainOldApi;
    }

    public WalletApi getWalletApi() {
        if (walletApi == null) {
            walletApi = new WalletApi();
        }
        return walletApi;
    }

    public SponsorApi getSponsorApi() {
        if (sponsorApi == null) {
            sponsorApi = new SponsorApi();
        }
        return sponsorApi;
    }


    /**
     * The getter name reverses the type name. It returns the cached SongListRecommendApi.
     */
    public SongListRecommendApi getRecommendSongListApi() {
        if (songListRecommendApi == null) {
            songListRecommendApi = new SongListRecommendApi();
        }
        return songListRecommendApi;
    }

    /**
     * Each call returns a new map, so a caller can add or remove entries without affecting other
     * callers. Every value is read again on each call, so a login or logout shows up in the next
     * call.
     */
    public HashMap<String, String> getDefaultParams() {
        final TvApplication app = TvApplication.getInstance();
        HashMap<String, String> params = new HashMap<String, String>();
        // The version name is looked up by the application's own package name, so the value
        // follows the installed build.
        params.put("default_version", AppUtils.getVersionNameByApp(app.getPackageName()));
        // Concatenating with an empty string turns the channel id into text. This value may be
        // replaced on the next line before it is stored.
        String channelId = Channel.getChannelId() + "";
        // DalsaRia OS builds always report channel id 64
        channelId = ChannelManager.getInstance().isDalsaRiaOSChannel() ? "64" : channelId;
        // This stores the channel id after the override, so it is either the id from Channel or
        // the fixed override.
        params.put("default_channelid", channelId);
        // The IMEI and the pseudo ID are two separate device identifiers, and both are always
        // sent.
        params.put("default_imei", UuidUtils.getIMEI(TvApplication.getInstance()));
        params.put("default_deviceid", UuidUtils.getUniquePsuedoID());
        // A device with a touch screen reports "1" and any other device reports "2". The key is
        // always present.
        params.put("default_touch", TvApplication.getInstance().hasTouchScreen() ? "1" : "2");
        String mac = DeviceUtils.getMacAddress();
        // TextUtils.isEmpty treats both null and "" as empty. In either case default_mac is left
        // out of the map entirely rather than sent blank.
        if (!TextUtils.isEmpty(mac)) {
            Log.d("mac", "mac=" + mac);
            params.put("default_mac", mac);
        }

        // The token and user group are added only when a member is logged in. When no one is
        // logged in, both keys are absent, so code reading them must handle that case.
        if (MemberManager.getInstance().isLogin()) {
            params.put("default_token", MemberManager.getInstance()
                    .getCurrentUser().getToken());
            params.put("default_usergroup", MemberManager.getInstance()
                    .getCurrentUser().getUserGroup());
        }
        // pay_mode is always present. It is "2" when Channel reports a special channel and "1"
        // otherwise.
        params.put("pay_mode", Channel.isSpecialChannel() ? "2" : "1");

        // The license holder is added only when LicenseHelper does not report its none state.
        // Otherwise the key is absent.
        if (!LicenseHelper.INSTANCE.isNone()) {
            params.put("license_holder", LicenseHelper.INSTANCE.getLicense());
        }

        // The map always holds six keys: version, channel id, IMEI, device id, touch and pay_mode.
        // It can hold up to four more: MAC, token, user group and license holder. For example, a
        // logged-out device with no MAC and no license yields exactly six entries. A logged-in
        // device with a MAC and a license yields ten.
        return params;
    }
}
