package com.tortavio.tv.module.main.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.main.model.Module;
import com.tortavio.tv.module.main.model.Result;
import com.tortavio.tv.module.main.model.TopAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the recommend tab, loaded from /app/common/getindexinfo (HomeApi.requestNewHomeContent):
 * {"result": {"top_ad": [TopAd], "module": [Module]}}. Ads of type {@link #TYPE_BANNER} make the
 * banner carousel; the other ads, in order, fill the three cells under it.
 */
public class RecommendViewModel extends ViewModel {

    /** top_ad type of a carousel banner. */
    public static final int TYPE_BANNER = 1;
    /** The cells under the banner; the fragment reads exactly this many. */
    private static final int TOP_COUNT = 3;

    private final MutableLiveData<List<TopAd>> mBannerLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<TopAd>> mTopLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Module>> myLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMsg = new MutableLiveData<>();

    public MutableLiveData<List<TopAd>> getmBannerLiveData() {
        return mBannerLiveData;
    }

    public MutableLiveData<List<TopAd>> getmTopLiveData() {
        return mTopLiveData;
    }

    public MutableLiveData<List<Module>> getMyLiveData() {
        return myLiveData;
    }

    public MutableLiveData<String> getErrorMsg() {
        return errorMsg;
    }

    /**
     * Requests the tab's content; force skips the response cache (after an ad change).
     */
    public void loadRecommendContent(boolean force) {
        API.getInstance().getHomeApi().requestNewHomeContent(force,
                new ObjectCallback<Result>("result", Result.class) {
                    @Override
                    public void onResponse(Result result, int id) {
                        if (result == null) {
                            errorMsg.setValue("empty result");
                            return;
                        }
                        applyResult(result);
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        TvLog.e("RecommendViewModel load failed: " + e);
                        errorMsg.setValue(e == null || e.getMessage() == null ? "error" : e.getMessage());
                        return true;
                    }
                });
    }

    private void applyResult(Result result) {
        List<TopAd> banners = new ArrayList<>();
        List<TopAd> tops = new ArrayList<>();
        if (result.getTop_ad() != null) {
            for (TopAd ad : result.getTop_ad()) {
                if (ad == null) {
                    continue;
                }
                if (ad.getType() == TYPE_BANNER) {
                    banners.add(ad);
                } else {
                    tops.add(ad);
                }
            }
        }
        List<Module> modules = new ArrayList<>();
        if (result.getModule() != null) {
            for (Module module : result.getModule()) {
                if (module != null && !module.getSongsheet().isEmpty()) {
                    modules.add(module);
                }
            }
        }
        mBannerLiveData.setValue(banners);
        if (tops.size() >= TOP_COUNT) {
            mTopLiveData.setValue(tops);
        }
        if (modules.isEmpty()) {
            // Nothing to list: the tab shows its error view with a retry button.
            errorMsg.setValue("no module");
        } else {
            myLiveData.setValue(modules);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        API.getInstance().getHomeApi().cancelRequest();
    }
}
