package com.obterel.makemoney;

import android.app.Application;

import com.obterel.makemoney.config.ApiUrl;
import com.peltetor.collectionlibrary.config.Config;

/**
 * Gives the library the app's global URL and context before any screen starts.
 */
public class MakeMoneyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the first DataManager.getInstance, which reads URL_DOMAIN once when it
        // builds Retrofit.
        Config.URL_DOMAIN = ApiUrl.URL_DOMAIN;
        Config.CONTEXT = this;
    }
}
