/*
 * Keeps a persistent queue of HTTP calls that must eventually reach the server. getJobApi and
 * postJobApi turn an API path, a parameter map stored as JSON and an optional body into an ApiJob,
 * add it to the in-memory list and save it in the ObjectBox box. callJobs then sends every job
 * whose status is 0 and marks it 1 while it is in flight. A successful response deletes the job
 * from both the list and the box, while an error sets it back to 0 so the next callJobs sends it
 * again. init must run first: it opens the box, reloads the saved jobs and sends them.
 */
package com.tortavio.tv.api.util;

import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.HasParamsable;
import com.tortavio.http.okhttp.builder.OkHttpRequestBuilder;
import com.tortavio.http.okhttp.builder.PostStringBuilder;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.StringCallback;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.utils.ObjectBoxHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.Box;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobApiManager {
    /**
     * Values for ApiJob.method: callJobs sends 1 as a GET and 2 as a POST with a string body.
     */
    public static int METHOD_GET = 1;
    public static int METHOD_POST = 2;
    private static JobApiManager mInstance;

    private static final String REQUEST_TAG = "JobApiManager";

    /**
     * Null until init runs; both queueing methods return without saving anything while it is null.
     */
    private Box<ApiJob> apiJobBox;
    private List<ApiJob> apiJobs = new ArrayList<>();

    private Gson gson = new Gson();

    private JobApiManager() {
    }

    public static JobApiManager getInstance() {
        if (mInstance == null) {
            mInstance = new JobApiManager();
        }
        return mInstance;
    }

    /**
     * Each call replaces the in-memory list with everything stored in the box, so jobs left over
     * from an earlier run are sent again here.
     */
    public void init() {
        if (apiJobBox == null) {
            apiJobBox = ObjectBoxHelper.getBoxStore().boxFor(ApiJob.class);
        }
        apiJobs.clear();
        apiJobs.addAll(apiJobBox.getAll());

        callJobs();
    }

    /**
     * The job's method is not set here, so callJobs sends it by whichever branch matches ApiJob's
     * own default value. Queuing does not send anything; the job waits for the next callJobs.
     */
    public void getJobApi(String api, Map<String, String> params) {
        if (apiJobBox == null) {
            return;
        }
        ApiJob apiJob = new ApiJob();
        apiJob.api = api;
        if (params != null) {
            apiJob.params = gson.toJson(params);
        }
        apiJobs.add(apiJob);
        // ObjectBox assigns the new entity's id on put, and the later remove calls rely on that
        // id.
        apiJobBox.put(apiJob);
        TvLog.e("JobApiManager add get job " + api);
    }

    public void postJobApi(String api, Map<String, String> params, String body) {
        if (apiJobBox == null) {
            return;
        }
        ApiJob apiJob = new ApiJob();
        apiJob.api = api;
        if (params != null) {
            apiJob.params = gson.toJson(params);
        }
        apiJob.method = METHOD_POST;
        apiJob.body = body;
        apiJobs.add(apiJob);
        apiJobBox.put(apiJob);
        TvLog.e("JobApiManager add post job " + api);
    }

    public void callJobs() {
        // iterate over a copy, jobs are removed from the list inside the loop and in the callbacks
        for (final ApiJob apiJob : new ArrayList<>(apiJobs)) {
            // Status 0 means waiting and 1 means a request is in flight, so a second callJobs
            // during that time does not send the same job twice.
            if (apiJob.status != 0) { //回调状态不为初始状态
                continue;
            }
            String apiUrl = makeTVUrl(apiJob.api);
            OkHttpRequestBuilder builder= null;
            if (apiJob.method == METHOD_GET) {
                builder = HttpUtils.get();
            } else if (apiJob.method == METHOD_POST) {
                builder = HttpUtils.postString();
                if (!TextUtils.isEmpty(apiJob.body)) {
                    ((PostStringBuilder)builder).content(apiJob.body);
                }
            }
            // A method other than GET or POST leaves no builder, and the job is deleted instead of
            // staying in the queue.
            if (builder == null) {
                apiJobs.remove(apiJob);
                apiJobBox.remove(apiJob);
                continue;
            }
            builder.url(apiUrl).isSign(true).tag(REQUEST_TAG);
            if (!TextUtils.isEmpty(apiJob.params)) {
                // Params were saved with gson.toJson of a Map, for example {"k":"v"}, and are read
                // back into a HashMap for the builder.
                Type typeToken = new TypeToken<HashMap<String, String>>(){}.getType();
                HashMap<String, String> params = gson.fromJson(apiJob.params, typeToken);
                ((HasParamsable)builder).params(params);
            }
            // Set before execute so the job counts as in flight at once. Only the in-memory object
            // changes; the stored copy is not updated, so after a restart init sees the status it
            // had when it was queued.
            apiJob.status = 1;
            TvLog.e("JobApiManager call job " + apiJob.api);

            builder.build().execute(new StringCallback() {
                @Override
                public boolean onError(HttpCall call, Exception e, int id) {
                    TvLog.e("JobApiManager call job error" + apiJob.api + "  " + e.getMessage());
                    // No retry is scheduled here; the job is sent again only when callJobs next
                    // runs.
                    apiJob.status = 0;
                    return false;
                }

                @Override
                public void onResponse(String response, int id) {
                    TvLog.e("JobApiManager call job success" + apiJob.api);
                    apiJobs.remove(apiJob);
                    apiJobBox.remove(apiJob);
                }
            });

        }
    }

    /**
     * Joins the host and the path with no separator. For example, host "H" and path "/v1/x" give
     * "H/v1/x".
     */
    protected String makeTVUrl(String apiPath) {
        return TvUrlBuilder.create(BaseAPI.getHost2(), apiPath);
    }
}
