package com.tortavio.tv.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the process-wide instance that the code reaches through getInstance.
 */
public class TvApplication extends Application {

    private static TvApplication sInstance;

    public static TvApplication getInstance() {
        return sInstance;
    }

    public static Context getTVApplicationContext() {
        return sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
