/*
 * Turns URLs into QR code images and keeps the short URLs it gets back in a map that all callers
 * share. Most public methods look in that map first. On a miss, a long URL is built from one of
 * three things: the phone page plus a source, the feedback page plus device and account details,
 * or the caller's own URL. That URL goes to the config API's short-URL request, and a Runnable
 * stores the answer, then draws it with TVUtility.showQR or hands it to a callback. Every request
 * carries the same tag, so cancel() targets all pending ones, and resetQr() empties the map.
 */
package com.tortavio.tv.config;

import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.AppUtils;
import com.tortavio.tv.common.utils.UuidUtils;
import com.tortavio.tv.config.model.ConfigQrResponseModel;
import com.tortavio.tv.login.LoginManager;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.utils.QrcodeCallBack;
import com.tortavio.tv.utils.TVUtility;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码管理
 */
public class QrManager {

    /**
     * Built on the first getInstance() call; the map below lives as long as this instance does.
     */
    private static QrManager mInstance;
    private static final String TAG = "showqr";
    private static final String KEY_FEEDBACK = "key_feedback";//反馈二维码
    /**
     * Short URLs are keyed by source name, by KEY_FEEDBACK, or by the caller's raw URL in
     * setUrlQr. An entry may hold null or an empty string when the server returned a result with
     * no URL, and such entries count as misses.
     */
    private Map<String, String> mQrResult = new HashMap<>();

    private QrManager() {
    }

    public static QrManager getInstance() {
        if (mInstance == null) {
            mInstance = new QrManager();
        }
        return mInstance;
    }

    /**
     * 重置Map中的Url变量
     */
    public void resetQr() {
        // This also drops the feedback entry, which nothing else removes, so the next
        // setFeedbackQr call asks the server again.
        mQrResult.clear();
    }

    /**
     * 二维码
     * 取消加载二维码网络请求
     */
    public void cancel() {
        // Every request from getConfigQr is sent with TAG, so this one call covers all pending
        // short-URL fetches.
        API.getInstance().getConfigApi().cancel(TAG);
    }


    /**
     * 反馈二维码
     *
     * @param withPx
     * @param heighPx
     * @param imageView
     * @param transformer
     */
    public void setFeedbackQr(final int withPx, final int heighPx, final ImageView imageView, final ObservableTransformer transformer) {
        // The feedback entry stays in the map after it is shown, so repeat calls draw it without a
        // request until resetQr().
        String result = mQrResult.get(KEY_FEEDBACK);
        if (!TextUtils.isEmpty(result)) {
            TVUtility.showQR(result, withPx, heighPx, imageView, transformer);
        } else {
            // If no one is logged in, the fetch below only starts login and returns, so nothing is
            // drawn on this call and the caller must call again after login.
            getConfigQrPhoneFeedback(new Runnable() {
                public void run() {
                    TVUtility.showQR(mQrResult.get(KEY_FEEDBACK), withPx, heighPx, imageView, transformer);
                }
            });
        }
    }


    /**
     * 生成二维码（非互动）
     *
     * @param withPx
     * @param heighPx
     * @param imageView
     * @param transformer
     * @param source
     */
    public void setPhoneQr(final int withPx, final int heighPx, final ImageView imageView, final ObservableTransformer
            transformer, final String source) {
        setPhoneQr(withPx, heighPx, imageView, transformer, source, false);
    }

    /**
     * 生成二维码
     *
     * @param withPx
     * @param heighPx
     * @param imageView
     * @param transformer
     * @param source
     * @param interaction
     */
    public void setPhoneQr(final int withPx, final int heighPx, final ImageView imageView, final ObservableTransformer
            transformer, final String source, final boolean interaction) {
        String result = mQrResult.get(source);
        //互动，直接走服务生成
        if (interaction) {
            result = "";
        }

        if (!TextUtils.isEmpty(result)) {
            TVUtility.showQR(result, withPx, heighPx, imageView, transformer);
        } else {
            getConfigQrPhone(source, new Runnable() {
                public void run() {
                    TVUtility.showQR(mQrResult.get(source), withPx, heighPx, imageView, transformer);
                    // The entry is removed right after drawing, so a URL fetched here serves only
                    // this call; the next setPhoneQr for the same source sends a new request.
                    mQrResult.remove(source);
                }
            });
        }
    }

    /**
     * 取链接
     *
     * @param source
     */
    public void getQrphoneUrl(final String source, boolean interaction, final QrcodeCallBack callBack) {
        // Same lookup as setPhoneQr, but the URL goes to callBack instead of being drawn; on a
        // failed response or one with no URL, callBack is never called.
        String qr = mQrResult.get(source);
        //互动，直接走服务生成
        if (interaction) {
            qr = "";
        }
        if (!TextUtils.isEmpty(qr)) {
            callBack.onUrlCallBack(qr);
        } else {
            getConfigQrPhone(source, new Runnable() {
                public void run() {
                    final String url = mQrResult.get(source);
                    callBack.onUrlCallBack(url);
                    mQrResult.remove(source);
                }
            });
        }

    }


    /**
     * 根据传入的Url生成二维码
     *
     * @param codeUrl
     * @param withPx
     * @param heighPx
     * @param imageView
     * @param transformer
     */
    public void setUrlQr(final String codeUrl, final int withPx, final int heighPx, final ImageView imageView, final
    ObservableTransformer transformer) {
        String urlOrigin = codeUrl;
        // The raw URL is its own cache key, so two calls with the same codeUrl share one entry; as
        // with the phone QR, that entry is removed once drawn.
        String result = mQrResult.get(urlOrigin);//取缓存
        if (!TextUtils.isEmpty(result)) {
            TVUtility.showQR(result, withPx, heighPx, imageView, transformer);
        } else {
            getConfigQr(urlOrigin, urlOrigin, new Runnable() {
                public void run() {
                    TVUtility.showQR(mQrResult.get(codeUrl), withPx, heighPx, imageView, transformer);
                    mQrResult.remove(codeUrl);
                }
            });
        }
    }

    /**
     * 手机扫码二维码，按source拼接链接
     */
    private void getConfigQrPhone(final String source, final Runnable runnable) {


        // Example: with a configured base "base?a=1" and source "home", the request URL is
        // "base?a=1&source=home&interaction=1". The interaction parameter is appended on every
        // call; the public interaction flag only decides whether the cache is skipped.
        String qrcodePhone = GlobalConfig.getQrcodePhone();
        String url = qrcodePhone + "&source=" + source;
        String url1 = url + "&interaction=1";
        getConfigQr(url1, source, runnable);
    }

    /**
     * 意见反馈二维码，未登录时先登录
     */
    private void getConfigQrPhoneFeedback(final Runnable runnable) {

        // Without an app login, this starts the login flow and returns without sending a request,
        // so the Runnable does not run.
        if (!LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().login();
            return;
        }
        String url;

        // When a member is logged in, the account id goes into the URL, otherwise an empty string
        // takes its place. The device id, channel, model, OS release and app version are sent
        // either way.
        if (MemberManager.getInstance().isLogin()) {
            String accountId = String.valueOf(MemberManager.getInstance().getCurrentUser().getAccountId());
            url = GlobalConfig.getFeedBackQrCode(accountId, UuidUtils.getUniquePsuedoID(), String.valueOf(Channel
                    .getChannelId()), Build.MODEL, Build.VERSION.RELEASE, AppUtils.getAppVersionName());
        } else {
            url = GlobalConfig.getFeedBackQrCode("", UuidUtils.getUniquePsuedoID(), String.valueOf(Channel.getChannelId
                    ()), Build.MODEL, Build.VERSION.RELEASE, AppUtils.getAppVersionName());
        }

        getConfigQr(url, KEY_FEEDBACK, runnable);
    }


    /**
     * vip服务二维码
     *
     * @param withPx
     * @param heighPx
     * @param imageView
     * @param transformer
     */
    public void setVipServiceQr(final int withPx, final int heighPx, final ImageView imageView, final
    ObservableTransformer transformer) {
        // Drawn straight from the configured URL, with no short-URL request and no caching; an
        // empty value leaves imageView untouched.
        String vipServiceQr = GlobalConfig.getVipServiceQrUrl();
        TvLog.e("==vipServiceQr==" + vipServiceQr);
        if (!TextUtils.isEmpty(vipServiceQr)) {
            TVUtility.showQR(vipServiceQr, withPx, heighPx, imageView, transformer);
        }
    }



    /**
     * 短域名转换，结果按key缓存
     *
     * @param url
     * @param runnable
     */
    private void getConfigQr(final String url, final String key, final Runnable runnable) {
        // The TAG on this request is what cancel() uses.
        API.getInstance().getConfigApi().getShortQr(TAG, url, new ObjectCallback<ConfigQrResponseModel>
                (ConfigQrResponseModel.class) {

            // A result with no URL is still stored under key, but runnable runs only for a
            // non-empty URL, so whoever is waiting on it gets nothing.
            @Override
            public void onResponse(ConfigQrResponseModel response, int id) {
                ConfigQrResponseModel.ConfigQrModel result = response.getResult();
                if (result != null) {
                    mQrResult.put(key, result.getUrl());
                    if (!TextUtils.isEmpty(result.getUrl())) {
                        runnable.run();
                    }
                }
            }

            // A failure stores nothing and never calls runnable.
            @Override
            public boolean onError(HttpCall call, Exception error, int id) {
                return false;
            }
        });
    }


}
