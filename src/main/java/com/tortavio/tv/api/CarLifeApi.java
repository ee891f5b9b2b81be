/*
 * Fetches car-life lists as signed GET requests to the main API host and uploads a single view
 * record as JSON to a fixed log endpoint. Both list calls share one tag, so cancelRequest stops
 * any of them still in flight. Results reach the caller only through the given callback, while the
 * log upload passes no callback.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;
import com.tortavio.tv.common.utils.UuidUtils;
import com.tortavio.tv.module.main.model.UploadLogParams;
import com.tortavio.tv.utils.HttpsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车生活列表
 */
public class CarLifeApi extends BaseAPI {

    private static final String CARLIFE_API = "/app/other/autohomelist";

    private static final String CARLIFE_LOG_UPLOAD_API = "http://ptback.api.carportal.example/postback/metadata";
    private static final String CARLIFE_LOG_UPLOAD_TEST_API = "http://ptback.api.carportal.example/postback/test/metadata";

    /**
     * Shared by both list requests, so a single cancel covers them.
     */
    private static final String CARLIFE_TAG = "carlife_tag";

    public <T> void getCarLifeList(String type, Callback<T> callback) {
        String host = makeTVUrl(CARLIFE_API);
        // isSign(true) has HttpUtils sign the request; type is the only query parameter.
        HttpUtils.get().url(host).isSign(true).tag(CARLIFE_TAG).addParams("type", type).build().execute(callback);
    }

    public <T> void getCarLifeListByPage(String type, int page, int size, Callback<T> callback) {
        String host = makeTVUrl(CARLIFE_API);
        // Page and size are sent as decimal strings under page and pagesize.
        HttpUtils.get().url(host).isSign(true).tag(CARLIFE_TAG).addParams("type", type)
                .addParams("page", String.valueOf(page)).addParams("pagesize", String.valueOf(size)).build()
                .execute(callback);
    }

    /**
     * Stops every request tagged CARLIFE_TAG, from either list method.
     */
    public void cancelRequest() {
        BaseAPI.cancel(CARLIFE_TAG);
    }

    /**
     * Builds one record with cuid from UuidUtils and ctime as the decimal string of the long, then
     * posts JSON holding a metaData list with that single record and sourceCode songapp.
     */
    public <T> void sendCarLifeStaticLog(String docid, long ctime, String duration, String source) {
        UploadLogParams logParams = new UploadLogParams();
        logParams.setCuid(UuidUtils.getUniquePsuedoID());
        logParams.setDocid(docid);
        logParams.setCtime(String.valueOf(ctime));
        logParams.setDuration(duration);
        logParams.setSource(source);

        List<UploadLogParams> listLog = new ArrayList<>();
        listLog.add(logParams);

        Gson gson = new Gson();
        HashMap hashMap = new HashMap();
        hashMap.put("metaData", listLog);
        hashMap.put("sourceCode", "songapp");
        HttpsUtils.post(CARLIFE_LOG_UPLOAD_API, gson.toJson(hashMap));
    }
}
