package com.garlelin.puremic.aidl.client.control;

import android.content.Context;

import com.garlelin.puremic.aidl.client.util.PuremicLog;

/**
 * Common base of the Puremic controllers: keeps the context and the private key the service
 * checks, and names the controller in the log. deinit() clears both fields in the subclasses.
 */
public abstract class BaseController {
    protected Context context;
    protected String privateKey;
    protected final String name;

    protected BaseController(Context context, String privateKey, String name) {
        this.context = context;
        this.privateKey = privateKey;
        this.name = name;
        PuremicLog.log(name, "create");
    }

    public abstract void init();

    public abstract void deinit();
}
