/*
 * Wraps one HomeApi.requestZoneContent call per load, tagged with a per-instance tag. Each load
 * first cancels this instance's earlier request under that tag, and onCleared cancels it again. An
 * answer with sections is copied into a list for zoneLiveData; anything else becomes a string on
 * errorMsg. Observers must be registered on the main thread, where setValue delivers.
 */
package com.tortavio.tv.module.main.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.module.main.model.ZoneModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the sections of a zone channel (HomeApi.requestZoneContent, type 2 kids or 3 elders).
 * The sections arrive in getZoneLiveData; a failed or empty answer posts a message (possibly
 * empty) to getErrorMsg.
 */
public class ZoneViewModel extends ViewModel {

    /**
     * identityHashCode makes the tag unique to this instance, so cancelling here does not touch
     * another screen's zone request.
     */
    private final String tag = "zone_view_model_" + System.identityHashCode(this);
    private final MutableLiveData<List<ZoneModel>> zoneLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMsg = new MutableLiveData<>();

    public MutableLiveData<List<ZoneModel>> getZoneLiveData() {
        return zoneLiveData;
    }

    public MutableLiveData<String> getErrorMsg() {
        return errorMsg;
    }

    /** Requests the channel's sections; the request is dropped when lifecycle is destroyed. */
    public void loadZoneContent(Lifecycle lifecycle, int type) {
        // Cancels any request still outstanding under this tag before starting the new one, for
        // example when retry is pressed twice.
        API.getInstance().getHomeApi().cancelRequest(tag);
        API.getInstance().getHomeApi().requestZoneContent(tag, lifecycle, type,
                new ObjectCallback<ZoneModel[]>("result", ZoneModel[].class) {
                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        errorMsg.setValue(e == null || e.getMessage() == null ? "" : e.getMessage());
                        return true;
                    }

                    @Override
                    public void onResponse(ZoneModel[] response, int id) {
                        if (response == null || response.length == 0) {
                            errorMsg.setValue("");
                        } else {
                            // Copies the array into a mutable ArrayList that observers can read or
                            // copy like any list.
                            zoneLiveData.setValue(new ArrayList<>(Arrays.asList(response)));
                        }
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels the tagged request so no answer is posted after the ViewModel is gone.
        API.getInstance().getHomeApi().cancelRequest(tag);
    }
}
