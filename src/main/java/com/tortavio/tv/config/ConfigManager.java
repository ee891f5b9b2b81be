/*
 * Keeps the app's remote configuration as one merged ConfigModel, filled by three independent
 * requests: cache switch, active and inactive. Alongside it, the manager holds config images,
 * server time, lyric replacements, ad-change data and collected songs. Each config callback either
 * makes its result the base model or merges it into the existing one, then sets that part's
 * responded flag. getInsatance re-requests only the parts whose flag is still false. Among the
 * three, only the inactive request falls back to bundled raw JSON on failure. A successful active
 * response drives CDN rewriting, lyric loading, GimiConfig parsing, a SignEvent and the score
 * style, then runs and clears the weakly held listeners. Ad-change data is persisted in an
 * ObjectBox box that initAdChangeModel must open first.
 */
package com.tortavio.tv.config;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.http.okhttp.callback.StringCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tv.config.model.AdChangeModel;
import com.tortavio.tv.config.model.CollectModel;
import com.tortavio.tv.config.model.CollectSongValue;
import com.tortavio.tv.config.model.ConfigImageModel;
import com.tortavio.tv.config.model.ConfigImageResultModel;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.config.model.ConfigResultModel;
import com.tortavio.tv.config.model.TimeModel;
import com.tortavio.tv.module.account.event.SignEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.funplay.model.LyricJsonBean;
import com.tortavio.tv.module.songlist.helper.CollectHelper;
import com.tortavio.tv.utils.GsonUtil;
import com.tortavio.tv.utils.ObjectBoxHelper;
import com.tortavio.tv.utils.RequestDiskCacheUtils;
import com.tortavio.tvplayer.record.ScoreManager;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConfigManager {

    /**
     * Created eagerly at class load, so the constructor's config-image request fires the first
     * time the class is touched.
     */
    private static ConfigManager mInstance = new ConfigManager();

    /**
     * Merged configuration. It stays null until the first usable response or the raw fallback
     * arrives; until then the getters below return defaults.
     */
    private ConfigModel mConfig;
    private CollectSongValue mCollectSongValue;

    private boolean isCollectOutOfRange;
    private AdChangeModel adChangeModel;
    private ConfigImageModel mConfigImage;
    private OnAdChangeListener onAdChangeListener;
    private Box<AdChangeModel> dataBox;

    /**
     * Lyric replacements keyed by bean id. parseLyricResponse only adds entries, so a later load
     * overwrites matching ids and keeps the others.
     */
    private final Map<String, String> lrcMap = new HashMap<>();
    private final Map<Integer, Integer> channelMap = new HashMap<>();
    private ArrayList<LyricJsonBean> jsonBeanList;
    /**
     * Paired with serverUpdateTime so that getServerTime can extrapolate from the last fetched
     * server clock using the monotonic elapsedRealtime.
     */
    private TimeModel serverTime;
    private long serverUpdateTime;

    // 单例模式
    private ConfigManager() {
        getConfigImage();
    }

    /**
     * Returns the singleton without sending any request, unlike getInsatance.
     */
    public static ConfigManager getInsatanceNoGet() {
        return mInstance;
    }

    /**
     * Retries missing parts on every call. With no model yet, it fetches active and inactive.
     * Otherwise it re-requests only the parts whose responded flag is false, so repeated calls can
     * send duplicate requests while earlier ones are still pending.
     */
    public static ConfigManager getInsatance() {
        if (mInstance != null) {
            if (mInstance.getConfigFile() == null) {
                mInstance.getConfigActive();
                mInstance.getConfigInactive();
            } else {
                if (!mInstance.getConfigFile().isCacheSwitchResponsed()) {
                    mInstance.getConfigCache();
                }
                if (!mInstance.getConfigFile().isActiveResponsed()) {
                    mInstance.getConfigActive();
                }
                if (!mInstance.getConfigFile().isInactiveResponsed()) {
                    mInstance.getConfigInactive();
                }
            }
        }

        return mInstance;
    }

    private void getConfigImage() {
        API.getInstance()
           .getConfigApi()
           .getConfigImage(new ObjectCallback<ConfigImageResultModel>(ConfigImageResultModel.class) {
               @Override
               public void onResponse(ConfigImageResultModel response, int id) {
                   // A response with a null result still replaces the previous image model.
                   mConfigImage = response.getResult();
               }

               @Override
               public boolean onError(HttpCall call, Exception e, int id) {
                   return false;
               }
           });

    }


    /**
     * Only a call made while no model exists fires all four requests. Once any response has
     * created mConfig, later calls return at once.
     */
    public void getConfig() {
        if(getConfigFile() != null) {
            return;
        }
        getConfigCache();
        getConfigActive();
        getConfigInactive();
        getServerTimeFromApi();
    }

    private void getConfigCache() {
        API.getInstance()
                .getConfigApi()
                .getConfigCache(new ObjectCallback<ConfigResultModel>(ConfigResultModel.class) {
            @Override
            public void onResponse(ConfigResultModel response, int id) {
                ConfigModel responseConfig = response.getResult();
                if (responseConfig == null) {
                    return;
                }
                // With a model present, only the cache part and the risk level are copied in, and
                // the risk level is also persisted. When this response arrives first, it becomes
                // the model as is and the risk level is not saved.
                if (mConfig != null) {
                    mConfig.setCacheRespond(responseConfig);
                    mConfig.setRiskLevel(responseConfig.getRiskLevel());
                    SharedPreferenceUtil.saveInt("sp_rist", "sp_risk_level", responseConfig.getRiskLevel());
                } else {
                    mConfig = responseConfig;
                }
                mConfig.setCacheSwitchResponsed(true);

                if (mConfig.isCacheSwitch()) {
                    /**
                     * config接口返回的true则使用缓存加载数据
                     * false则不使用缓存加载数据
                     */
                    HttpUtils.getInstance().setForceNetwork(false);
                } else {
                    // Switching caching off also clears the application cache, so responses cached
                    // earlier are not served later.
                    HttpUtils.getInstance().setForceNetwork(true);
                    TvApplication.getInstance().clearCache();
                }
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                return false;
            }
        });
    }

    /**
     * Listeners are held weakly. A runnable referenced only from here may be collected before it
     * runs, and it is then skipped without notice.
     */
    private ArrayList<WeakReference<Runnable>> activeConfigListener = new ArrayList<>();

    public void addActiveListener(Runnable listener) {
        activeConfigListener.add(new WeakReference<>(listener));
    }

    // 通知仍存活的监听，然后清空
    private void updateActiveListener() {
        for (WeakReference<Runnable> listener : activeConfigListener) {
            Runnable runnable = listener.get();
            if (runnable != null) {
                runnable.run();
            }
        }
        activeConfigListener.clear();
    }

    public void getConfigActive() {
        getConfigActive(null);
    }

    /**
     * 获取 active 配置，返回后通知监听
     *
     * @param runnable
     */
    public void getConfigActive(Runnable runnable) {

        // Registered before the request goes out, so it runs on the next successful active
        // response, even if another call triggered that response.
        if (runnable != null) {
            addActiveListener(runnable);
        }

        API.getInstance()
                .getConfigApi()
                .getConfigActive(new ObjectCallback<ConfigResultModel>(ConfigResultModel.class) {
                    @Override
                    public void onResponse(ConfigResultModel response, int id) {
                        ConfigModel responseConfig = response.getResult();
                        // When a model exists, the response is merged even if its result is null.
                        // The null check only matters before the first model is created.
                        if (mConfig != null) {
                            mConfig.setActiveRespond(responseConfig);
                        } else if (responseConfig != null) {
                            mConfig = responseConfig;
                        } else {
                            return;
                        }
                        mConfig.setActiveResponsed(true);

                        // Post-processing reads mConfig, so it must come after the merge and the
                        // flag update.
                        handleConfigDataActive();

                        // 通知并清空监听
                        updateActiveListener();
                    }

                    // On error the listeners are neither run nor cleared; they wait for a later
                    // successful active response.
                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        return true;
                    }
                });
    }

    private void handleConfigDataActive() {

        // CDN 地址替换规则
        HashMap<String, String> map = mConfig.getReplaceSourceUrl();
        if (map != null) {
            // Rules are replaced only when the map is non-null, so a response without rules keeps
            // the previous rewrite setup.
            CdnRewriteManager.INSTANCE.init(map);
        }

        // 歌词替换列表
        getReLyricList();

        //初始化GimiConfig对象
        GimiConfig.parseGimiConfig(mConfig);

        // Posted after every successful active response, once GimiConfig has been parsed from the
        // merged model.
        EventBus.getDefault().post(new SignEvent(200));


        //根据Config区分评分接口
        initScoreManageSwitch();
    }


    private void getConfigInactive() {
        getConfigInactive(null);
    }

    /**
     * On failure, the bundled raw inactive JSON is merged in its place so that the inactive flag
     * still gets set; onFail is reported afterwards.
     */
    public void getConfigInactive(final ConfigInactiveCallback callback) {

        API.getInstance()
                .getConfigApi()
                .getConfigInactive(new ObjectCallback<ConfigResultModel>(ConfigResultModel.class) {
                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        ConfigModel configModel = getInactiveFromRaw();
                        if (mConfig!= null) {
                            mConfig.setInactiveRespond(configModel);
                        } else {
                            mConfig = configModel;
                        }
                        mConfig.setInactiveResponsed(true);
                        if (callback != null) {
                            callback.onFail();
                        }
                        return true;
                    }

                    @Override
                    public void onResponse(ConfigResultModel response,
                                           int id) {
                        ConfigModel responseConfig = response.getResult();
                        if (responseConfig == null) {
                            return;
                        }

                        // 备案号的获取
                        String value = responseConfig.getIcpRegNum();
                        // The getIcpRegNum value is URL-encoded as UTF-8 before it is stored. An
                        // empty value is stored unchanged, and if encoding throws, the unencoded
                        // value is kept.
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                value = URLEncoder.encode(value, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SharedPreferenceUtil.saveString("sp_filing_config",
                                                        "sp_key_filing_number",
                                                        value);

                        if (mConfig != null) {
                            mConfig.setInactiveRespond(responseConfig);
                        } else {
                            mConfig = responseConfig;
                        }
                        // 存储skipReturn,
                        SharedPreferenceUtil.saveInt("sp_env",
                                                     "skip_return",
                                                     mConfig.getSkipReturn() ? 1 : 2);
                        mConfig.setInactiveResponsed(true);
                        // onSuccess fires whether this response is merged or becomes the base model.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }


    /**
     * Parses the bundled inactivejson resource with the same wrapper class that the network
     * response uses.
     */
    private ConfigModel getInactiveFromRaw() {
        String json = TvUtils.readTextFileFromResource(TvApplication.getInstance(), R.raw.inactivejson);
        ConfigResultModel configInactive = new Gson().fromJson(json, ConfigResultModel.class);
        return configInactive.getResult();
    }

    public ConfigModel getConfigFile() {
        return mConfig;
    }

    public ConfigImageModel getConfigFileImage() {
        return mConfigImage;
    }

    public Map<String, String> getLrcMap() {
        return lrcMap;
    }

    public Map<Integer, Integer> getChannelMap() {
        return channelMap;
    }

    /**
     * Uses the disk-cached body for the lyric URL when one exists. Otherwise it downloads the
     * body, parses it and caches the raw text, so later active responses skip the request.
     */
    private void getReLyricList() {
        if (mConfig != null && !TextUtils.isEmpty(mConfig.getChangeLyricUrl())) {
            final String urlJson = mConfig.getChangeLyricUrl();

            // 通过磁盘缓存获取。
            String cacheResponse = RequestDiskCacheUtils.getInstance().getResponseFromCache(urlJson);
            if (TextUtils.isEmpty(cacheResponse)) {
                API.getInstance().getReLyricApi().getLyricListBean(urlJson, new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseLyricResponse(response);
                        RequestDiskCacheUtils.getInstance().save2Cache(urlJson, response);
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        return false;
                    }
                });
            } else {
                parseLyricResponse(cacheResponse);
            }
        }
    }

    private void getServerTimeFromApi() {
        API.getInstance().getConfigApi().getServerTime(new ObjectCallback<TimeModel>("result", TimeModel.class) {
            @Override
            public void onResponse(TimeModel response, int id) {
                serverTime = response;
                serverUpdateTime = SystemClock.elapsedRealtime();
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                return true;
            }
        });
    }

    /**
     * On a parse failure, the cached body for the current lyric URL is removed, so the next load
     * fetches it again.
     */
    private void parseLyricResponse(String response) {
        try {
            for (LyricJsonBean bean : GsonUtil.jsonToArrayList(response, LyricJsonBean.class)) {
                lrcMap.put(bean.getId(), bean.getLrc());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mConfig != null) {
                RequestDiskCacheUtils.getInstance().removeResponseCache(mConfig.getChangeLyricUrl());
            }
        }
    }

    /**
     * Uploads the device ID only when the config's isDeviceCodeUpdate is true; the response body
     * is ignored.
     */
    private void checkAndUpdateNewDeviceId() {
        if (mConfig.isDeviceCodeUpdate()) {
            API.getInstance()
                    .getConfigApi()
                    .uploadDeviceId(new StringCallback() {
                        @Override
                        public boolean onError(HttpCall call, Exception e, int id) {
                            return true;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                        }
                    });
        }
    }

    public long getServerTime() {
        if (serverTime != null) {
            // Example: a server time of 1,000,000 ms fetched at elapsedRealtime 50,000 gives
            // 1,003,000 at elapsedRealtime 53,000. Before any fetch, the device clock is used.
            return serverTime.getTimeByMillis() + SystemClock.elapsedRealtime() - serverUpdateTime;
        }
        return System.currentTimeMillis();
    }

    public boolean isCollectOutOfRange() {
        return isCollectOutOfRange;
    }

    public void setCollectOutOfRange(boolean collectOutOfRange) {
        isCollectOutOfRange = collectOutOfRange;
    }

    /**
     * 获取校验数据的变化值
     */
    public void getCheckAdChange() {
        API.getInstance()
                .getConfigApi()
                .getCheckAdChange(new ObjectCallback<AdChangeModel>("result", AdChangeModel.class) {
                    @Override
                    public void onResponse(AdChangeModel response, int id) {
                        // The first response is only stored. Later responses are merged by update,
                        // and only then is the listener told.
                        if (adChangeModel == null) {
                            adChangeModel = response;
                        } else {
                            adChangeModel.update(response);
                            if (onAdChangeListener != null) {
                                onAdChangeListener.onChange(adChangeModel);
                            }
                        }

                        // Saving does nothing until initAdChangeModel has opened dataBox.
                        saveAdChangeModel();
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        return true;
                    }
                });
    }

    /**
     * 从数据库恢复广告变化数据
     */
    public void initAdChangeModel() {
        if (dataBox == null) {
            dataBox = ObjectBoxHelper.getBoxStore().boxFor(AdChangeModel.class);
        }

        // Only the first stored row is restored. saveAdChangeModel keeps the box to a single row
        // by clearing it before each put.
        List<AdChangeModel> allData = dataBox.getAll();
        if (allData != null && allData.size() > 0) {
            adChangeModel = allData.get(0);
        }
    }

    private void saveAdChangeModel() {
        if (dataBox != null && adChangeModel != null) {
            dataBox.removeAll();
            dataBox.put(adChangeModel);
        }
    }

    public AdChangeModel getAdChangeModel() {
        return adChangeModel;
    }

    public OnAdChangeListener getOnAdChangeListener() {
        return onAdChangeListener;
    }

    public void setOnAdChangeListener(OnAdChangeListener onAdChangeListener) {
        this.onAdChangeListener = onAdChangeListener;
    }

    /**
     * Skipped while not logged in. The response goes to CollectHelper rather than straight into
     * mCollectSongValue.
     */
    public void getCollectData() {
        if (!MemberManager.getInstance().isLogin()) {
            return;
        }
        API.getInstance()
                .getConfigApi()
                .getCollectSongs(new ObjectCallback<CollectModel>(CollectModel.class) {
                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        return true;
                    }

                    @Override
                    public void onResponse(CollectModel response, int id) {
                        CollectHelper.INSTANCE.handleCollect(response);
                    }
                });
    }

    public void updateCollectDataIfNeed() {
        // Fetches only while mCollectSongValue is null, which depends on whoever calls
        // setCollectSongValue.
        if (mCollectSongValue == null) {
            getCollectData();
        }
    }

    public CollectSongValue getCollectSongValue() {
        return mCollectSongValue;
    }

    public void setCollectSongValue(CollectSongValue mCollectSongValue) {
        this.mCollectSongValue = mCollectSongValue;
    }

    // 试听次数。
    public int getLimitFreeNum() {
        // Default while no config has arrived; the getters below likewise return null, 0 and null
        // in that state.
        if (mConfig == null) {
            return 5;
        }
        return mConfig.getLimitFreeNum();
    }

    public Boolean getSkipReturn() {
        if (mConfig == null) {
            return null;
        }
        return mConfig.getSkipReturn();
    }

    public int getShowFreeSingModule() {
        if (mConfig == null) {
            return 0;
        }
        return mConfig.getShowFreeSingModule();
    }

    public String getFreeSingpicUrl() {
        if (mConfig == null) {
            return null;
        }
        return mConfig.getFreeSingpicUrl();
    }

    /**
     * onSuccess follows a stored network result, and onFail follows the raw fallback. Neither is
     * called when the response result is null.
     */
    public interface ConfigInactiveCallback {

        void onSuccess();

        void onFail();
    }

    /**
     * Receives the merged model after each ad-change response other than the first.
     */
    public interface OnAdChangeListener {

        void onChange(AdChangeModel adChangeModel);
    }

    private void initScoreManageSwitch() {
        // Going through getInsatance here can re-request the cache or inactive part if its flag is
        // still false. A missing model gives style 0; otherwise the switch maps true to 1 and
        // false to 0.
        ConfigManager configData = ConfigManager.getInsatance();
        ConfigModel configModel = configData.getConfigFile();
        int isScoreNewSwitch = 0;
        if (configModel != null) {
            isScoreNewSwitch = configModel.isScoreNewSwitch() ? 1 : 0;
        }
        ScoreManager.getInstance().setScoreStyle(isScoreNewSwitch);
    }

}
