/*
 * Fetches the help-center question categories, and the question-and-answer list for one category,
 * as signed GET requests, each tagged so that its own cancel method can pass that tag to cancel.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class HelpCenterApi extends BaseAPI {
    private static final String CLASSLIST_TAG = "QAList";
    private static final String CLASSLIST_API = "/app/problem/classList";
    private static final String QALIST_API = "/app/problem/QAList";

    private static final String QALIST_TAG = "funplay_tag";
    public <T> void getClassList(Callback<T> callback){
        String url = makeTVUrl(CLASSLIST_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(CLASSLIST_TAG)
                .build()
                .execute(callback);
    }
    /**
     * classid is sent unchanged as class_id, and unlike the home requests, no default parameter
     * map is added.
     */
    public <T> void getQAList(String classid, Callback<T> callback){
        String url = makeTVUrl(QALIST_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(QALIST_TAG)
                .addParams("class_id", classid)
                .build()
                .execute(callback);
    }
    public void cancelClassListRequest() {
        cancel(CLASSLIST_TAG);
    }
    public void cancelQAListRequest() {
        cancel(QALIST_TAG);
    }
}
