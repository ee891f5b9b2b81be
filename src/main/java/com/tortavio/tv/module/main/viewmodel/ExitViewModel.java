package com.tortavio.tv.module.main.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.module.main.model.ExitSheetModel;

/**
 * Loads the songs suggested by the exit and back prompts (HomeApi.requestExitSheetList). A
 * sheet with songs goes to exitLiveData; a failure or an empty list to errorMsg.
 */
public class ExitViewModel extends ViewModel {

    private final MutableLiveData<ExitSheetModel> exitLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMsg = new MutableLiveData<>();
    private boolean cleared;

    public MutableLiveData<ExitSheetModel> getExitLiveData() {
        return exitLiveData;
    }

    public MutableLiveData<String> getErrorMsg() {
        return errorMsg;
    }

    public void loadData() {
        cleared = false;
        API.getInstance().getHomeApi().requestExitSheetList(new ObjectCallback<ExitSheetModel>("result", ExitSheetModel.class) {
            @Override
            public void onResponse(ExitSheetModel response, int id) {
                if (cleared) {
                    return;
                }
                if (response == null || response.list == null || response.list.isEmpty()) {
                    errorMsg.setValue("empty");
                } else {
                    exitLiveData.setValue(response);
                }
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                if (!cleared) {
                    errorMsg.setValue(e != null ? String.valueOf(e.getMessage()) : "error");
                }
                return true;
            }
        });
    }

    /** Public so the prompts can drop late answers when they close. */
    @Override
    public void onCleared() {
        super.onCleared();
        cleared = true;
    }
}
