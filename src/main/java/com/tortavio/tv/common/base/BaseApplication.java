package com.tortavio.tv.common.base;

import android.app.Application;

/**
 * The application base: gives static access to the running application.
 */
public class BaseApplication extends Application {

    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}
