/*
 * Loads and caches the text for six fixed ad slots, each known by a numeric slot id string. Most
 * get*AdSense methods hand back the cached model through TextAdSenseCallBack when one exists.
 * Otherwise they request the slot through TextAdSenseApi, report the result to the callback and
 * store it in that slot's field. getAllAdSense prefetches four slots with no callback, and the
 * cancel methods drop pending requests by the tag TextAdSenseApi builds from the same slot id. The
 * cache lives in the single eager instance and changes only through a response or a setter.
 */
package com.tortavio.tv.config;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.api.TextAdSenseApi;
import com.tortavio.tv.config.model.TextadsenseModel;
import com.tortavio.tv.config.model.TextadsenseResultModel;

/**
 * 文字广告位
 */
public class TextAdSenseManager {

    /**
     * Created when the class loads, so getInsatance() never returns null.
     */
    private static TextAdSenseManager mInstance = new TextAdSenseManager();

    /**
     * Each id serves as the request id and, through TextAdSenseApi.getTextAdSenseTag, as the
     * cancel tag, so a slot's request and its cancel must use the same field.
     */
    private static String mHomeAdSenseTag = "101";            //主页广告
    private static String mRecordVipAdSenseTag = "102";       //vip用户录歌页广告
    private static String mRecordNormalAdSenseTag = "103";   //普通用户录歌页广告
    private static String mRecordCodeAdSenseTag = "104";     //评分页广告
    private static String mOpenVipAdSenseTag = "106";        //开通vip页广告
    private static String mMainOldAdSenseTag = "107";     //旧主页广告

    /**
     * One cached model per slot. Null means not loaded, and a response whose result is null puts
     * the slot back into that state.
     */
    private TextadsenseModel mMainOldAdSense;
    private TextadsenseModel mHomeAdSense;
    private TextadsenseModel mOpenVipAdSense;
    private TextadsenseModel mRecordVipAdSense;
    private TextadsenseModel mRecordNormalAdSense;
    private TextadsenseModel mRecordCodeAdSense;

    /**
     * 获取单例
     */
    public static TextAdSenseManager getInsatance() {
        return mInstance;
    }

    /**
     * 获取所有广告位
     */
    public void getAllAdSense() {
        // Only the home, normal-record, vip-record and score slots are prefetched; open-vip and
        // old-main load on their first get call. The null callbacks mean results are only stored.
        if (mInstance.getHomeAdSenseFile() == null) {
            mInstance.getHomeAdSense(null);
        }
        if (mInstance.getRecordNormalAdSenseFile() == null) {
            mInstance.getRecordNormalAdSense(null);
        }
        if (mInstance.getRecordVipAdSenseFile() == null) {
            mInstance.getRecordVipAdSense(null);
        }
        if (mInstance.getRecordCodeAdSenseFile() == null) {
            mInstance.getRecordCodeAdSense(null);
        }
    }

    /**
     * 取消广告位网络请求
     */
    public void getCancelAllAdSense() {
        // Covers five slots; a pending old-main (107) request is not cancelled here.
        cancelRecordCodeAdSense();
        cancelHomeAdSense();
        cancelRecordNormalAdSense();
        cancelRecordVipAdSense();
        cancelOpenVipAdSense();
    }

    /**
     * 取消评分页广告请求
     */
    public void cancelRecordCodeAdSense() {
        HttpUtils.getInstance().cancelTag(TextAdSenseApi.getTextAdSenseTag(mRecordCodeAdSenseTag));
    }

    /**
     * 取消开通vip广告请求
     */
    public void cancelOpenVipAdSense() {
        HttpUtils.getInstance().cancelTag(TextAdSenseApi.getTextAdSenseTag(mOpenVipAdSenseTag));
    }

    /**
     * 取消主页广告请求
     */
    public void cancelHomeAdSense() {
        HttpUtils.getInstance().cancelTag(TextAdSenseApi.getTextAdSenseTag(mHomeAdSenseTag));
    }


    /**
     * 取消普通用户录歌页广告请求
     */
    public void cancelRecordNormalAdSense() {
        HttpUtils.getInstance().cancelTag(TextAdSenseApi.getTextAdSenseTag(mRecordNormalAdSenseTag));
    }


    /**
     * 取消vip用户录歌页广告请求
     */
    public void cancelRecordVipAdSense() {
        HttpUtils.getInstance().cancelTag(TextAdSenseApi.getTextAdSenseTag(mRecordVipAdSenseTag));
    }


    /**
     * 评分页广告
     *
     * @param callBack
     */
    public void getRecordCodeAdSense(final TextAdSenseCallBack callBack) {

        // A cache hit calls onSuccess before this method returns, while a miss answers from the
        // HTTP callback instead, so callers must handle both timings.
        if (getRecordCodeAdSenseFile() != null) {
            if (callBack != null) {
                callBack.onSuccess(getRecordCodeAdSenseFile());
            }
            return;
        }
        getTextAdSense(mRecordCodeAdSenseTag, new ObjectCallback<TextadsenseResultModel>
                (TextadsenseResultModel.class) {

            // An error calls onFail and leaves the cached model unchanged, so the next call
            // requests again.
            @Override
            public boolean onError(HttpCall call, Exception error, int id) {
                if (callBack != null) {
                    callBack.onFail();
                }
                return true;
            }


            // The callback gets the model before it is stored, so a getter called inside onSuccess
            // still returns the old value. A null result is passed on as-is and leaves the slot
            // uncached.
            @Override
            public void onResponse(TextadsenseResultModel response, int id) {
                if (callBack != null) {
                    callBack.onSuccess(response.getResult());
                }
                setRecordCodeAdSenseFile(response.getResult());


            }
        });
    }


    /**
     * vip用户进入歌曲页广告
     *
     * @param callBack
     */
    public void getRecordVipAdSense(final TextAdSenseCallBack callBack) {

        // Same cache-then-request flow as the score slot, keyed by the vip-record slot id.
        if (getRecordVipAdSenseFile() != null) {
            if (callBack != null) {
                callBack.onSuccess(getRecordVipAdSenseFile());
            }
            return;
        }
        getTextAdSense(mRecordVipAdSenseTag, new ObjectCallback<TextadsenseResultModel>
                (TextadsenseResultModel.class) {

            @Override
            public boolean onError(HttpCall call, Exception error, int id) {
                if (callBack != null) {
                    callBack.onFail();
                }
                return true;
            }


            @Override
            public void onResponse(TextadsenseResultModel response, int id) {
                if (callBack != null) {
                    callBack.onSuccess(response.getResult());
                }
                setRecordVipAdSenseFile(response.getResult());


            }
        });
    }


    /**
     * 普通用户进入歌曲页广告
     *
     * @param callBack
     */
    public void getRecordNormalAdSense(final TextAdSenseCallBack callBack) {
        // Same flow for the normal-record slot; a model set beforehand through
        // setRecordNormalAdSenseFile makes this skip the request.
        if (getRecordNormalAdSenseFile() != null) {
            if (callBack != null) {
                callBack.onSuccess(getRecordNormalAdSenseFile());
            }
            return;
        }
        getTextAdSense(mRecordNormalAdSenseTag, new ObjectCallback<TextadsenseResultModel>
                (TextadsenseResultModel.class) {

            @Override
            public boolean onError(HttpCall call, Exception error, int id) {
                if (callBack != null) {
                    callBack.onFail();
                }
                return true;
            }


            @Override
            public void onResponse(TextadsenseResultModel response, int id) {
                if (callBack != null) {
                    callBack.onSuccess(response.getResult());
                }
                setRecordNormalAdSenseFile(response.getResult());


            }
        });
    }


    /**
     * 主页广告
     *
     * @param callBack
     */
    public void getHomeAdSense(final TextAdSenseCallBack callBack) {
        // Unlike the other slots, this one has no cache check: each call sends a request and
        // overwrites mHomeAdSense, even after getAllAdSense has filled it.
        getTextAdSense(mHomeAdSenseTag, new ObjectCallback<TextadsenseResultModel>
                (TextadsenseResultModel.class) {

            @Override
            public boolean onError(HttpCall call, Exception error, int id) {
                if (callBack != null) {
                    callBack.onFail();
                }
                return true;
            }


            @Override
            public void onResponse(TextadsenseResultModel response, int id) {
                if (callBack != null) {
                    callBack.onSuccess(response.getResult());
                }
                setHomeAdSenseFile(response.getResult());


            }
        });
    }


    /**
     * 开通vip文字广告
     *
     * @param callBack
     */
    public void getOpenVipAdSense(final TextAdSenseCallBack callBack) {

        // The cached model can also be read directly through the public getOpenVipAdSenseFile; it
        // stays null until this method or the setter fills it.
        if (getOpenVipAdSenseFile() != null) {
            if (callBack != null) {
                callBack.onSuccess(getOpenVipAdSenseFile());
            }
            return;
        }
        getTextAdSense(mOpenVipAdSenseTag, new ObjectCallback<TextadsenseResultModel>
                (TextadsenseResultModel.class) {

            @Override
            public boolean onError(HttpCall call, Exception error, int id) {
                if (callBack != null) {
                    callBack.onFail();
                }
                return true;
            }


            @Override
            public void onResponse(TextadsenseResultModel response, int id) {
                if (callBack != null) {
                    callBack.onSuccess(response.getResult());
                }
                setOpenVipAdSenseFile(response.getResult());


            }
        });
    }


    /**
     * 旧主页广告
     *
     * @param callBack
     */
    public void getMainOldAdSense(final TextAdSenseCallBack callBack) {

        // The public getMainOldAdSense() getter serves as the cache check; this slot is neither
        // prefetched nor cancelled by the bulk methods.
        if (getMainOldAdSense() != null) {
            if (callBack != null) {
                callBack.onSuccess(getMainOldAdSense());
            }
            return;
        }
        getTextAdSense(mMainOldAdSenseTag, new ObjectCallback<TextadsenseResultModel>
                (TextadsenseResultModel.class) {

            @Override
            public boolean onError(HttpCall call, Exception error, int id) {
                if (callBack != null) {
                    callBack.onFail();
                }
                return true;
            }


            @Override
            public void onResponse(TextadsenseResultModel response, int id) {
                if (callBack != null) {
                    callBack.onSuccess(response.getResult());
                }
                setMainOldAdSense(response.getResult());


            }
        });
    }

    /**
     * 旧主页广告
     *
     * @return
     */
    public TextadsenseModel getMainOldAdSense() {
        return mMainOldAdSense;
    }

    /**
     * 旧主页广告类
     *
     * @param mMainOldAdSense
     */
    public void setMainOldAdSense(TextadsenseModel mMainOldAdSense) {
        // Setters replace a slot's cache. A non-null model makes the matching get method answer
        // without a request, and null forces the next call to fetch.
        this.mMainOldAdSense = mMainOldAdSense;
    }

    /**
     * 主页广告
     *
     * @return
     */
    private TextadsenseModel getHomeAdSenseFile() {
        // The home, normal-record, vip-record and score getters are private and serve only the
        // cache checks in this class.
        return mHomeAdSense;
    }


    /**
     * 主页广告
     *
     * @param mHomeAdSense
     */
    public void setHomeAdSenseFile(TextadsenseModel mHomeAdSense) {
        this.mHomeAdSense = mHomeAdSense;
    }


    /**
     * 普通用户进入歌曲页广告
     *
     * @return
     */
    private TextadsenseModel getRecordNormalAdSenseFile() {
        return mRecordNormalAdSense;
    }


    /**
     * 普通用户进入歌曲页广告
     *
     * @param mRecordNormalAdSense
     */
    public void setRecordNormalAdSenseFile(TextadsenseModel mRecordNormalAdSense) {
        this.mRecordNormalAdSense = mRecordNormalAdSense;
    }


    /**
     * vip用户进入歌曲页广告
     *
     * @return
     */
    private TextadsenseModel getRecordVipAdSenseFile() {
        return mRecordVipAdSense;
    }


    /**
     * vip用户进入歌曲页广告
     *
     * @param mRecordVipAdSense
     */
    public void setRecordVipAdSenseFile(TextadsenseModel mRecordVipAdSense) {
        this.mRecordVipAdSense = mRecordVipAdSense;
    }


    /**
     * 评分页广告
     *
     * @return
     */
    private TextadsenseModel getRecordCodeAdSenseFile() {
        return mRecordCodeAdSense;
    }


    /**
     * 评分页广告
     *
     * @param mRecordCodeAdSense
     */
    public void setRecordCodeAdSenseFile(TextadsenseModel mRecordCodeAdSense) {
        this.mRecordCodeAdSense = mRecordCodeAdSense;
    }


    /**
     * 开通vip文字广告
     */
    public TextadsenseModel getOpenVipAdSenseFile() {
        return mOpenVipAdSense;
    }


    /**
     * 开通vip文字广告
     *
     * @param mOpenVipAdSense
     */
    public void setOpenVipAdSenseFile(TextadsenseModel mOpenVipAdSense) {
        this.mOpenVipAdSense = mOpenVipAdSense;
    }


    /**
     * Private, so the eager instance is the only one.
     */
    private TextAdSenseManager() {
    }

    /**
     * The type parameter only carries the callback's model type through to the API; every caller
     * here passes an ObjectCallback for TextadsenseResultModel.
     */
    private <T> void getTextAdSense(String id, Callback<T> callback) {
        API.getInstance().getTextAdSenseApi().getTextAdSense(id, callback);
    }


    /**
     * 广告位获取回调
     */
    public interface TextAdSenseCallBack {
        //获取成功
        void onSuccess(TextadsenseModel rs);

        //获取失败
        void onFail();
    }

}
