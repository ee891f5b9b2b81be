/*
 * Gives callers a RecordTransferService through a process-wide singleton that must be created and
 * then initialised before use. createInstance stores the context and init builds the service once.
 * The remaining calls (audio parameters, open, close, callback registration) delegate to that
 * service. deinit releases the service and clears the singleton, so createInstance can build a new
 * one.
 */
package com.garlelin.puremic.aidl.client.mgr;

import android.content.Context;

import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.listener.IRecordTransfer;
import com.garlelin.puremic.aidl.client.record.AudioParams;
import com.garlelin.puremic.aidl.client.service.RecordTransferService;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

public class RecordTransferMgr {
    private static final String TAG = "RecordTransferMgr";

    static {
        // Runs once when the class is first initialised, so a missing audioProcess library fails
        // with UnsatisfiedLinkError before any instance exists.
        System.loadLibrary("audioProcess");
    }

    private static RecordTransferMgr mInstance;
    private RecordTransferService recordTransferService;
    private Context mContext;

    public static synchronized RecordTransferMgr createInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RecordTransferMgr(context);
        }
        return mInstance;
    }

    public static RecordTransferMgr getInstance() {
        if (mInstance == null) {
            throw new PuremicPlayerException("please create instance first - RecordTransferMgr");
        }
        return mInstance;
    }

    protected RecordTransferMgr(Context context) {
        mContext = context;
    }

    public void init() {
        // Repeated calls keep the existing service.
        if (recordTransferService == null) {
            recordTransferService = new RecordTransferService(mContext);
            PuremicLog.log(TAG, " ------> Init RecordTransferService");
        }
    }

    public void setAudioParams(AudioParams audioParams) {
        // Every delegating method except isBindSuccess uses the service without a null check, so
        // init must come first and none may follow deinit.
        recordTransferService.setAudioParams(audioParams);
    }

    public int open() {
        return recordTransferService.start();
    }

    public int close() {
        return recordTransferService.stop();
    }

    public boolean isBindSuccess() {
        // Reports false before init or after deinit instead of failing.
        if (recordTransferService != null) {
            return recordTransferService.isBindSuccess();
        }
        return false;
    }

    public void deinit() {
        recordTransferService.release();
        recordTransferService = null;
        mInstance = null;
        mContext = null;
    }

    public void registerListener(IRecordTransfer listener) {
        recordTransferService.registerCallback(listener);
    }

    public void unRegisterListener(IRecordTransfer listener) {
        recordTransferService.unRegisterCallback(listener);
    }
}
