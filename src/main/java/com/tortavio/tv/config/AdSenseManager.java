package com.tortavio.tv.config;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.main.model.KaraokeOperationModel;

/**
 * Keeps the picture ad shown near the end of a song on the singing screen (adsense slot 12),
 * loaded once per process from the server.
 */
public class AdSenseManager {

    private static final AdSenseManager INSTANCE = new AdSenseManager();

    private KaraokeOperationModel.ResultBean recordAdSense;
    private boolean loading;

    public static AdSenseManager getInstance() {
        return INSTANCE;
    }

    private AdSenseManager() {
    }

    /** Loads the singing screen's ad unless it is loaded or loading. */
    public void loadRecordAdSense() {
        if (recordAdSense != null || loading) {
            return;
        }
        loading = true;
        API.getInstance().getAdsenseListApi().getRecordAdSense(new ObjectCallback<KaraokeOperationModel>(KaraokeOperationModel.class) {
            @Override
            public void onResponse(KaraokeOperationModel response, int id) {
                loading = false;
                if (response != null && response.result != null && !response.result.isEmpty()) {
                    recordAdSense = response.result.get(0);
                }
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                loading = false;
                TvLog.e("record adsense failed: " + e);
                return true;
            }
        });
    }

    /** The singing screen's ad, or null before it is loaded or when there is none. */
    public KaraokeOperationModel.ResultBean getRecordAdSense() {
        return recordAdSense;
    }
}
